/*
 * Shows a label beside a combo box of store ids. Selection is read and set by id, and an item
 * listener built with this panel reacts to changes of choice.
 */
package hec.dataexchange.services.ui;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.lang.Modifiable;

/**
 * Picks the data store of a set; a change of choice marks the owner modified.
 */
public class StoragePanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private final Modifiable _owner;
    private final JComboBox<String> _storeCombo = new JComboBox<>();

    public StoragePanel(Modifiable owner, String label, String[] storeIds) {
        super(new BorderLayout(4, 4));
        _owner = owner;
        // Items are added before the listener is attached, so the selection that adding the first
        // item causes does not reach the listener.
        for (String id : storeIds) {
            _storeCombo.addItem(id);
        }
        _storeCombo.addItemListener(new StoragePanelItemListener(this, new PrivateAccessTag()));
        add(new JLabel(label), BorderLayout.WEST);
        add(_storeCombo, BorderLayout.CENTER);
    }

    /**
     * Static and package-level, so code in this package can reach a panel's owner without a public
     * getter.
     */
    static Modifiable getOwner(StoragePanel panel) {
        return panel._owner;
    }

    public String getSelectedStore() {
        return (String) _storeCombo.getSelectedItem();
    }

    public void setSelectedStore(String id) {
        // An id that is not among the items leaves the selection unchanged, because the combo is
        // not editable.
        _storeCombo.setSelectedItem(id);
    }
}
