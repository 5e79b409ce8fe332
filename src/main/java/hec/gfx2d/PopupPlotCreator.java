package hec.gfx2d;

/**
 * Makes a stand-alone plot dialog from the contents of a plot panel.
 */
public interface PopupPlotCreator {
	G2dDialog createPopupPlot(G2dPanel panel);
}
