package rma.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;

import rma.util.RMAIO;

public class RmaSteppedComboBox extends JComboBox
{
	protected int _popupWidth;

	public RmaSteppedComboBox(ComboBoxModel aModel)
	{
		super(aModel);
		setCorrectUI();
	}

	public RmaSteppedComboBox(Object[] items)
	{
		super(items);
		setCorrectUI();
	}

	public RmaSteppedComboBox(Vector items)
	{
		super(items);
		setCorrectUI();
	}

	protected void setCorrectUI()
	{
		// Reset so the next getPopupSize call measures the items again under the newly set UI.
		_popupWidth = 0;
		String curREt = UIManager.getLookAndFeel().getClass().getName();
		boolean isN = UIManager.getSystemLookAndFeelClassName().equals(curREt);
		// OS type 1 with the system look and feel active gets the Windows UI
		if ((RMAIO.getOSType() == 1) && isN)
		{
			setUI(new RmaSteppedComboBox$WindowsSteppedComboBoxUI(this));
		}
		else
		{
			setUI(new RmaSteppedComboBox$MetalSteppedComboBoxUI(this));
		}
	}
	
	public void setPopupWidth( int width )
	{
		_popupWidth = width;
	}

	/**
	 * Get popup preferred size.
	 * @return Popup preferred size.
	 */
	public Dimension getPopupSize()
	{
		Dimension size = getSize();
		// A width below 1 means measuring the items; the result is stored, so later model changes
		// are not measured.
		if( _popupWidth < 1 )
		{
			FontMetrics metrics = getFontMetrics( getFont() );
			ComboBoxModel model = getModel();
			int modelSize = model.getSize();
			int maxWidth = 0;
			for (int i = 0; i < modelSize; i++)
			{
				Object value = model.getElementAt(i);
				if (value != null)
				{
					int width = 0;
					if (value instanceof JComponent)
					{
						// Use preferred size of components for width.
						Dimension d = ((JComponent)value).getPreferredSize();
						width = d.width;
					} 
					else 
					{
						// Use string width for width.
						width = metrics.stringWidth(value.toString());
					}
					maxWidth = Math.max(width, maxWidth);
				}
			}
			// Add a little extra space.
			_popupWidth = maxWidth + 5;			
		} 
		// Never narrower than the box: a 120-wide widest item gives 125, but a 200-wide box yields
		// 200 for this call only.
		return new Dimension(Math.max(_popupWidth, getWidth()), size.height );
	}
}
