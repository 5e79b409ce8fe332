/*
 * Forwards text edits in any of the conditional panel's three value constant fields to the panel's
 * change handler, passing the field whose document changed. Insert and remove events are handled
 * the same way, and attribute changes are ignored. While the panel's ignore flag is set, no edit
 * is forwarded, so text written into the fields at such times does not reach the change handler.
 */
package hec.rss.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class ConditionalDocumentListener implements DocumentListener {
    final ConditionalPanel panel;

    ConditionalDocumentListener(ConditionalPanel conditionalpanel) {
        panel = conditionalpanel;
    }

    public void insertUpdate(DocumentEvent documentevent) {
        if(ConditionalPanel.isIgnoreDocumentChanges(panel))
            return;
        Document document = documentevent.getDocument();
        // Fields are matched by document identity; an event from a document that none of the three
        // fields owns is dropped.
        if(document == ConditionalPanel.getValueConstantField1(panel).getDocument())
            panel.valueConstantFldChanged(ConditionalPanel.getValueConstantField1(panel));
        else if(document == ConditionalPanel.getValueConstantField2(panel).getDocument())
            panel.valueConstantFldChanged(ConditionalPanel.getValueConstantField2(panel));
        else if(document == ConditionalPanel.getValueConstantField3(panel).getDocument())
            panel.valueConstantFldChanged(ConditionalPanel.getValueConstantField3(panel));
    }

    public void removeUpdate(DocumentEvent documentevent) {
        if(ConditionalPanel.isIgnoreDocumentChanges(panel))
            return;
        Document document = documentevent.getDocument();
        if(document == ConditionalPanel.getValueConstantField1(panel).getDocument())
            panel.valueConstantFldChanged(ConditionalPanel.getValueConstantField1(panel));
        else if(document == ConditionalPanel.getValueConstantField2(panel).getDocument())
            panel.valueConstantFldChanged(ConditionalPanel.getValueConstantField2(panel));
        else if(document == ConditionalPanel.getValueConstantField3(panel).getDocument())
            panel.valueConstantFldChanged(ConditionalPanel.getValueConstantField3(panel));
    }

    /**
     * Attribute-only changes carry no new text, so nothing is forwarded.
     */
    public void changedUpdate(DocumentEvent documentevent) {
    }
}
