/*
 * Holds one row of the element selection table: the element shown, whether it is checked, and the
 * table model that owns the row.
 */
package hec.rss.client;

import hec.rss.model.Element;

class ElementRow
{
   final SelectElementsWizardPanel.ElementTableModel model;
   /**
    * Starts false, so a new row is unchecked until the table or a select-all action sets it.
    */
   boolean selected;
   Element e;
   ElementRow(SelectElementsWizardPanel.ElementTableModel elementTableModel, Element element)
   {
      model = elementTableModel;
      e = element;
   }
}
