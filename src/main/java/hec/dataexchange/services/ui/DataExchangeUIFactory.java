/*
 * Lets a plug-in data store supply its own label and text field and say whether the user panel
 * shows. It fills the user, password, filter and text fields from a store and saves their contents
 * back to it.
 */
package hec.dataexchange.services.ui;

import hec.dataexchange.services.data.DataStore;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJTextField;

/**
 * Fields of a plug-in data store in the datastore panel (registered under
 * dataexchange/ui/ELEMENT-NAME).
 */
public interface DataExchangeUIFactory {
    boolean isUserPanelVisible();

    void fillUserPanelField(RmaJTextField userField, JPasswordField passwordField, RmaJComboBox filterCombo, DataStore dataStore);

    JLabel createDataStoreLabel();

    RmaJTextField createTextField();

    void fillTextField(RmaJTextField textField, DataStore dataStore);

    void save(DataStore dataStore, RmaJTextField textField);

    void saveUser(DataStore dataStore, RmaJTextField userField, JPasswordField passwordField);
}
