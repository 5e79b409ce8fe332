/*
 * Hands every action event to the add-location dialog's addLocation method and ignores the event
 * itself; the owning panel is only stored.
 */
package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddLocationActionListener implements ActionListener
{
final OptionsDirectoryPanel.AddLocationDialog dialog;
final OptionsDirectoryPanel owner;

AddLocationActionListener(OptionsDirectoryPanel.AddLocationDialog dialog, OptionsDirectoryPanel owner)
{
    this.dialog = dialog;
    this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent ae)
{
    dialog.addLocation();
    
}

}
