package rma.swing;

import org.fife.rsta.ui.search.SearchEvent;
import org.fife.rsta.ui.search.SearchListener;
import org.fife.ui.rtextarea.SearchEngine;
import org.fife.ui.rtextarea.SearchResult;

/**
 * Applies find and replace events from the search dialog to the panel's text area.
 */
class AbstractTextEditorPanel$2 implements SearchListener {
    final AbstractTextEditorPanel panel;

    AbstractTextEditorPanel$2(AbstractTextEditorPanel panel) {
        this.panel = panel;
    }

    public void searchEvent(SearchEvent e) {
        if (e.getType() == SearchEvent.Type.REPLACE_ALL) {
            SearchResult result = org.fife.ui.rtextarea.SearchEngine.replaceAll(this.panel._txtArea, e.getSearchContext());
            // Marks the panel modified only if something was replaced, so a replace with no match
            // leaves the flag as it was.
            if (result.getCount() > 0) {
                this.panel.setModified(true);
            }
        } else if (e.getType() == SearchEvent.Type.REPLACE) {
            SearchResult result = org.fife.ui.rtextarea.SearchEngine.replace(this.panel._txtArea, e.getSearchContext());
            if (result.getCount() > 0) {
                this.panel.setModified(true);
            }
        } else if (e.getType() == SearchEvent.Type.FIND) {
            // Finding changes no text, so the modified flag is left alone.
            SearchEngine.find(this.panel._txtArea, e.getSearchContext());
        }
    }

    public String getSelectedText() {
        return this.panel._txtArea.getSelectedText();
    }
}
