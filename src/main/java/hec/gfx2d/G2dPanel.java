package hec.gfx2d;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Plain x-y line plot: a title, an optional toolbar, one or more viewports stacked top to bottom
 * and a legend. Plot objects (G2dData or other G2dObjects) go into the first viewport, each drawn
 * with a line property of its own.
 */
public class G2dPanel extends JPanel {
	private final G2dTitle _title;
	private final ViewportToolbar _toolbar;
	private final G2dLegend _legend;
	private final JPanel _viewportPanel = new JPanel();
	private G2dViewport[] _viewports;
	private Vector _plotObjects = new Vector();
	private Vector _lineProperties = new Vector();
	private PlotDefaults _defaults;
	private int _displayUnitsSystem = 1;
	private TimeZone _timeZone = TimeZone.getDefault();

	public G2dPanel() {
		super(new BorderLayout());
		_defaults = PlotDefaultsManager.getDefaults();
		_title = new G2dTitle(this);
		_toolbar = new ViewportToolbar(this);
		_legend = new G2dLegend(this);
		JPanel top = new JPanel(new BorderLayout());
		top.setOpaque(false);
		top.add(_title, BorderLayout.CENTER);
		top.add(_toolbar, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		add(_viewportPanel, BorderLayout.CENTER);
		add(_legend, BorderLayout.SOUTH);
		_toolbar.setVisible(false);
		configurePanel(new G2dPanelProp());
	}

	/**
	 * Lays the panel out from the properties, with the plot defaults in force now. The plot objects
	 * are kept and placed again.
	 */
	public void configurePanel(G2dPanelProp prop) {
		_defaults = PlotDefaultsManager.getDefaults();
		setBackground(_defaults.backgroundColor);
		_title.setVisible(prop.hasTitle);
		_toolbar.setVisible(prop.hasToolbar && _toolbar.getComponentCount() > 0);
		_legend.setVisible(prop.hasLegend);
		Vector<G2dPlotProp> plots = new Vector<G2dPlotProp>(prop.plotProps);
		if (plots.isEmpty()) {
			plots.add(new G2dPlotProp());
		}
		_viewportPanel.removeAll();
		_viewportPanel.setLayout(new GridLayout(plots.size(), 1));
		_viewports = new G2dViewport[plots.size()];
		for (int i = 0; i < plots.size(); i++) {
			_viewports[i] = new G2dViewport(this, plots.get(i));
			_viewportPanel.add(_viewports[i]);
		}
		placeObjects();
	}

	PlotDefaults getPlotDefaults() {
		return _defaults;
	}

	/**
	 * Replaces the plot objects. Each gets a line property with the next default colour.
	 */
	public void setPlotObjects(Vector plotObjects) {
		_plotObjects = plotObjects == null ? new Vector() : plotObjects;
		_lineProperties = new Vector();
		for (int i = 0; i < _plotObjects.size(); i++) {
			_lineProperties.add(new G2dLineProperties(_defaults.getLineColor(i), _defaults.lineWidth));
		}
		placeObjects();
	}

	/** Shows the given objects, as setPlotObjects does. */
	public void buildComponents(List plotObjects) {
		setPlotObjects(plotObjects == null ? null : new Vector(plotObjects));
	}

	private void placeObjects() {
		for (G2dViewport vp : _viewports) {
			vp.getGlyphVector().clear();
		}
		for (int i = 0; i < _plotObjects.size(); i++) {
			Object o = _plotObjects.get(i);
			if (o instanceof G2dObject) {
				_viewports[0].getGlyphVector().add(new G2dGlyph((G2dObject) o, (G2dLineProperties) _lineProperties.get(i)));
			}
		}
		revalidate();
		repaint();
	}

	public Vector getPlotObjects() {
		return _plotObjects;
	}

	/** Line properties lined up index for index with getPlotObjects. */
	public Vector getLinePropertyObjects() {
		return _lineProperties;
	}

	public void clearPanel() {
		setPlotObjects(new Vector());
	}

	public void paintGfx() {
		revalidate();
		repaint();
	}

	public void setTitle(String title) {
		_title.setText(title);
	}

	public G2dTitle getTitlePanel() {
		return _title;
	}

	public ViewportToolbar getViewportToolbar() {
		_toolbar.setVisible(true);
		return _toolbar;
	}

	public G2dViewport[] getViewports() {
		return _viewports;
	}

	/** Axis 1 is the viewport's x1 axis, 2 its y1 axis. */
	public G2dAxis getViewportAxis(G2dViewport viewport, int axis) {
		return viewport.getAxis(axis);
	}

	public boolean isLegendVisible() {
		return _legend.isVisible();
	}

	public void setLegendVisible(boolean visible) {
		_legend.setVisible(visible);
		revalidate();
		repaint();
	}

	public void setDisplayUnitsSystem(int unitSystem) {
		_displayUnitsSystem = unitSystem;
		repaint();
	}

	public int getDisplayUnitsSystem() {
		return _displayUnitsSystem;
	}

	public void setTimeZone(TimeZone timeZone) {
		_timeZone = timeZone;
	}

	public TimeZone getTimeZone() {
		return _timeZone;
	}

	/** Whether a viewport may be collapsed; subclasses say no for single-plot editors. */
	protected boolean canMinimize() {
		return true;
	}

	/** Whether dragging in a viewport zooms; read when viewports are made. */
	public boolean canRubberBand() {
		return false;
	}

	/** Header shown above the legend entries; none by default. */
	public String getLegendName() {
		return null;
	}

	/** Title shown when the title has no text of its own. */
	public String getPlotName() {
		return null;
	}
}
