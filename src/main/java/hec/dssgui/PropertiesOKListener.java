package hec.dssgui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * On OK of the title properties dialog, gives the edited text back to the title, which passes it
 * with its alignment to the table's print title.
 */
public class PropertiesOKListener implements ChangeListener {

   private final Title _title;

   public PropertiesOKListener(Title title) {
      _title = title;
   }

   public void stateChanged(ChangeEvent e) {
      _title.setText(_title.getProperties().text);
      _title.revalidate();
      _title.repaint();
   }
}
