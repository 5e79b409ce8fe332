/*
 * Each action event on the report editor calls the static ReleaseDecisionReportEditor.resetEditor
 * for the editor this listener holds.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReleaseDecisionReportEditorActionListener implements ActionListener {
    final ReleaseDecisionReportEditor editor;

    ReleaseDecisionReportEditorActionListener(ReleaseDecisionReportEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        ReleaseDecisionReportEditor.resetEditor(this.editor);
    }
}
