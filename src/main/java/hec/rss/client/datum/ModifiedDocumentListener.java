/*
 * Marks the parent of the given component as modified through RMAUtil.setParentModified whenever a
 * watched document gets an insert, a removal or an attribute change.
 */
package hec.rss.client.datum;

import java.awt.Component;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rma.util.RMAUtil;

class ModifiedDocumentListener implements DocumentListener {

    /**
     * The component whose parent is flagged; events are not inspected, so one listener can be
     * added to any number of documents.
     */
    Component component;

    final VerticalDatumPanel panel;

    public ModifiedDocumentListener(VerticalDatumPanel verticalDatumPanel, Component comp) {
      this.panel = verticalDatumPanel;
      component = comp;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
      RMAUtil.setParentModified(component);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      RMAUtil.setParentModified(component);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
      RMAUtil.setParentModified(component);
    }
  }
