package hec.map.appInterface;

import hec.map.MapPanel;

/**
 * An application main window that shows a map.
 */
public interface MapApplicationFrame {

   MapPanel getMapPanel();
}
