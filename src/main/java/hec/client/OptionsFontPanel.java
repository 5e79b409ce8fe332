/*
 * Lets the user pick a font family, style and size, then puts it into every Swing font default and
 * refreshes all open windows. applyFont stores the choice as "family,style,size" under
 * client.font, and applySavedFont reads that string back at start; both go through setUIFont. The
 * chooser opens on the current Label.font.
 */
package hec.client;

import hec.properties.HECProperties;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Options tab that sets the font of every window of the program; the choice is kept in the
 * settings (client.font) and applied again at start.
 */
public class OptionsFontPanel extends JPanel
{
	static final String FONT_KEY = "client.font";
	/**
	 * The order matches the Font style values: index 0 PLAIN, 1 BOLD, 2 ITALIC, 3 BOLD|ITALIC, so
	 * the selected index is used directly as the style.
	 */
	private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};

	final FontChooser fontChooser = new FontChooser();

	public OptionsFontPanel()
	{
		super(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 5, 5);
		add(fontChooser, c);
		c.gridy = 1;
		c.gridwidth = 1;
		JButton apply = new JButton("Apply");
		apply.addActionListener(new FontPanelActionListener(this));
		add(apply, c);
		c.gridx = 1;
		c.weightx = 1;
		c.weighty = 1;
		JButton reset = new JButton("Reset");
		reset.addActionListener(new ResetFontActionListener(this));
		add(reset, c);
		Font current = UIManager.getFont("Label.font");
		if (current != null)
			fontChooser.setSelectedFont(current);
	}

	public Font getSelectedFont()
	{
		return fontChooser.getSelectedFont();
	}

	/** Uses the chosen font in every window and stores it in the settings. */
	void applyFont()
	{
		Font font = fontChooser.getSelectedFont();
		setUIFont(font);
		// Without a running app the font is applied but not stored.
		HECProperties props = ClientApp.app() != null ? ClientApp.app().getProperties() : null;
		if (props != null)
		{
			// E.g. bold 14-point Dialog is stored as "Dialog,1,14".
			props.setProp(FONT_KEY, font.getFamily() + "," + font.getStyle() + "," + font.getSize());
			props.save();
		}
	}

	/** Applies the font stored in the settings, if any. */
	public static void applySavedFont(HECProperties props)
	{
		String value = props.getProp(FONT_KEY, null);
		if (value == null)
			return;
		String[] parts = value.split(",");
		// A value with fewer than three parts or non-numeric ones throws; it is reported and the
		// current fonts are kept. Extra parts are ignored.
		try
		{
			setUIFont(new Font(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
		}
		catch (RuntimeException e)
		{
			System.out.println("applySavedFont: bad " + FONT_KEY + " " + value);
		}
	}

	private static void setUIFont(Font font)
	{
		FontUIResource resource = new FontUIResource(font);
		Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			// Only FontUIResource entries are replaced, so defaults holding a plain Font are left
			// as they are.
			if (UIManager.get(key) instanceof FontUIResource)
				UIManager.put(key, resource);
		}
		// updateComponentTreeUI makes existing components pick up the new defaults; without it
		// only components made later would change.
		for (Window w : Window.getWindows())
			SwingUtilities.updateComponentTreeUI(w);
	}

	/** Font family, style and size fields. */
	static class FontChooser extends JPanel
	{
		private final JComboBox<String> _family = new JComboBox<>(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		private final JComboBox<String> _style = new JComboBox<>(STYLES);
		/**
		 * Sizes run from 6 to 48 points in steps of 1, starting at 12.
		 */
		private final JSpinner _size = new JSpinner(new SpinnerNumberModel(12, 6, 48, 1));

		FontChooser()
		{
			add(new JLabel("Font:"));
			add(_family);
			add(_style);
			add(_size);
		}

		void setSelectedFont(Font font)
		{
			_family.setSelectedItem(font.getFamily());
			// A family this machine does not list is added so it can still be shown as selected.
			if (!font.getFamily().equals(_family.getSelectedItem()))
			{
				_family.addItem(font.getFamily());
				_family.setSelectedItem(font.getFamily());
			}
			// Masking with 3 keeps only the bold and italic bits, giving an index from 0 to 3 into
			// STYLES.
			_style.setSelectedIndex(font.getStyle() & 3);
			_size.setValue(font.getSize());
		}

		Font getSelectedFont()
		{
			return new Font((String) _family.getSelectedItem(), _style.getSelectedIndex(), (Integer) _size.getValue());
		}
	}
}
