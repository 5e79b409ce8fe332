package hec.rss.client;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A check box with an "Edit..." button beside it. Item listeners hear only the user's clicks on
 * the box, not setSelected; action listeners hear the button, which is enabled while the box is
 * checked.
 */
public class RssCheckBoxEditPanel extends JPanel
{
    protected final JCheckBox _checkBox;
    protected final JButton _editButton = new JButton("Edit...");
    private final List<ItemListener> _itemListeners = new ArrayList<>();
    private boolean _setting;

    public RssCheckBoxEditPanel(String label)
    {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
        _checkBox = new JCheckBox(label);
        add(_checkBox);
        add(_editButton);
        _checkBox.addItemListener(e -> {
            updateButton();
            if (_setting) return;
            ItemEvent ev = new ItemEvent(_checkBox, e.getID(), this, e.getStateChange());
            for (ItemListener l : new ArrayList<>(_itemListeners)) l.itemStateChanged(ev);
        });
        updateButton();
    }

    private void updateButton()
    {
        _editButton.setEnabled(isEnabled() && _checkBox.isSelected());
    }

    public void addActionListener(ActionListener l)
    {
        _editButton.addActionListener(l);
    }

    public void addItemListener(ItemListener l)
    {
        _itemListeners.add(l);
    }

    public boolean isSelected()
    {
        return _checkBox.isSelected();
    }

    /** Sets the box without telling the item listeners. */
    public void setSelected(boolean b)
    {
        _setting = true;
        try
        {
            _checkBox.setSelected(b);
        }
        finally
        {
            _setting = false;
        }
        updateButton();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _checkBox.setEnabled(enabled);
        updateButton();
    }
}
