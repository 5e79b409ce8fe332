/*
 * Calls updateSelection on the editor's selection table with row and column 0, then re-enables the
 * editor's form.
 */
package hec.rss.client;

class EditorUpdateRunnable implements Runnable {
    final AlternativeEditor editor;

    EditorUpdateRunnable(AlternativeEditor alternativeeditor) {
        editor = alternativeeditor;
    }

    public void run() {
        AlternativeEditor.getSelectionTable(editor).updateSelection(0, 0, false, false);
        editor.setFormEnabled(true);
    }
}
