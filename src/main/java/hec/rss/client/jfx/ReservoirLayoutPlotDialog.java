/*
 * Shows a Swing frame holding a JavaFX scene: a reservoir storage chart beside a schematic of the
 * system's element graph, combos for the reservoir system, plot type and schematic detail, and a
 * time-step slider. A caller calls fillPanel or setRssSystem. Both build the element graph and the
 * layout, then call setData, which shows the frame and queues the scene build on the JavaFX thread
 * through PanelSceneRunnable. The queued createScene builds the controls, the chart model and the
 * panes from the fields as they stand then, so settings such as setSystemBalance count only if
 * made before it runs. The listener classes write the package-private fields and read the private
 * ones through the static accessors at the bottom.
 */
package hec.rss.client.jfx;

import hec.heclib.util.HecTime;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;
import hec.rss.client.CommonNodeFilter;
import hec.rss.client.KeyElementNodeFilter;
import hec.rss.client.KeyDetailNodeFilter;
import hec.rss.client.DetailElementNodeFilter;
import hec.rss.client.ReachElementNodeFilter;
import hec.rss.client.ReservoirNodeFilter;
import hec.rss.client.graph.filter.OrFilter;
import hec.rss.client.graph.hierarchical.HierarchicalLayout;
import hec.rss.model.DownstreamOpRule;
import hec.rss.model.Element;
import hec.rss.model.ElementGraph;
import hec.rss.model.OpRule;
import hec.rss.model.ResSystemOpSet;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirSysOp;
import hec.rss.model.RssSystem;
import hec.rss.model.SystemHydropowerRule;
import hec.rss.model.SystemStorageDefinition;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import javax.swing.JFrame;

import rma.swing.RmaImage;
import rma.swing.RmaJFrame;

public class ReservoirLayoutPlotDialog extends JFrame {
	
	/**
	 * RES_ONLY_1YEAR does five things: it drops the schematic pane, turns off the chart's
	 * setShowCurrent, lowers the minimum frame width, turns a null run window into a default
	 * one-year window, and cuts the slider label to five characters. DEFAULT does none of these.
	 */
	public enum ResPlotMode{
		DEFAULT,
		RES_ONLY_1YEAR;
	}

	private static final long serialVersionUID = 3329265041536287056L;
	public static final String SCHEMATIC_RESONLY = "Reservoirs Only"; 
	public static final String SCHEMATIC_KEYELEM = "Key Elements";
	public static final String SCHEMATIC_ALLELEM = "All Elements";
	public static final String SYSTEM_ALLIMPLICIT = "All Reservoirs";
	public static final String PLOTTYPE_STOR = "Storage";
	public static final String PLOTTYPE_ELEV = "Elevation";
	public static final String PLOTTYPE_PERCENTZONE = "Percent of Zone";
	
	/**
	 * Minimum frame size for RES_ONLY_1YEAR; DEFAULT mode uses a width of 650 instead, with both
	 * panes shown.
	 */
	private final static int MIN_FRAME_WIDTH = 500;
	private final static int MIN_FRAME_HEIGHT = 500;
	
	/**
	 * Created once with the frame and reused by each scene build; the listeners reach these
	 * package-private fields directly.
	 */
	final JFXPanel 					_fxPanel = new JFXPanel();
	final Slider                	_timeSlider = new Slider();
	final SchematicLayoutPane 		_resCanvas = new SchematicLayoutPane();
	final ReservoirStorageChart 	_plotCanvas = new ReservoirStorageChart();
	
	/**
	 * Current combo selections, used as the combos' starting values; the initial strings equal
	 * SYSTEM_ALLIMPLICIT, PLOTTYPE_STOR and SCHEMATIC_KEYELEM.
	 */
	String 							_systemSelection = "All Reservoirs";
	String 							_plotType = "Storage";
	String 							_schematicType = "Key Elements";
	
	private RssSystem 				_system;
	private ReservoirSysOp			_sysOp;
	private ResSystemOpSet 			_systemBalance;
	private RunTimeWindow 			_rtw;
	private ElementGraph 		_elemGraph;
	private ReservoirElement[] 		_resArray;
	private boolean 				_showResTree = true;
	private boolean                 _showTimeSlider = true;
	private Insets                  _labelInsets = new Insets(5, 5, 5, 5);
	/**
	 * Maps each system rule's name to its OpRule. It is filled by createSystemCombo and read by
	 * updateReservoirArray, so it stays empty until the scene is built.
	 */
	private Map<String, Object> 	_systemSourceMap = new HashMap<String, Object>();
	private ResPlotMode             _plotMode = ResPlotMode.DEFAULT;
	private Label 					_timeLabel;
	/**
	 * Kept as one instance so createTimeSlider can remove it before adding it again.
	 */
	private final TimeSliderListener _timeSliderListener = new TimeSliderListener(this);
	
   /**
    * Layout of the schematic now shown; set by setData and replaced by the schematic and system
    * listeners.
    */
   HierarchicalLayout mRoot = null;
	
	private final Label 					_systemComboLabel = new Label("Reservoir System Selection: ");
	private final Label 					_plotcomboLabel = new Label("Plot As: ");
	private Label 					_schematicComboLabel;
	private ComboBox<String> 		_schematicCombo;
	private ComboBox<String> 		_systemCombo;
	private ComboBox<String> 		_plotCombo;
	
	
	
	public ReservoirLayoutPlotDialog(Frame frame, String s) {
		super(s);
		configureFrame(frame);
	}
	
	/**
	 * The mode must be set before configureFrame, which reads it to choose the minimum width.
	 */
	public ReservoirLayoutPlotDialog(Frame frame, String s, ResPlotMode plotMode) {
		super(s);
		_plotMode = plotMode;
		if(_plotMode == ResPlotMode.RES_ONLY_1YEAR) {
			_showResTree = false;
		}
		configureFrame(frame);
	}
	
	
	private void configureFrame(Frame frame) {
		applyIcon();
		if(_plotMode == ResPlotMode.RES_ONLY_1YEAR) {
			this.setMinimumSize(new Dimension(MIN_FRAME_WIDTH, MIN_FRAME_HEIGHT));
		}
		else {
			this.setMinimumSize(new Dimension(650, MIN_FRAME_HEIGHT));
		}
	}
	
	public void setSystemBalance(ResSystemOpSet systemBalance) {
		_systemBalance = systemBalance;
	}
	
	private void applyIcon() {
		Image image = RmaImage.loadURLImage(this, "Images/rss.gif");
		if (image != null) {
			setIconImage(image);
			RmaJFrame.setDefaultIconImage(image);
		}
	}
	
	/**
	 * Takes the reservoirs from the operation set. When that list is non-empty, rebuildGraph keeps
	 * this array instead of deriving one from the system selection.
	 */
	public void fillPanel(ReservoirSysOp sysOp) {
		_sysOp = sysOp;
		_system = _sysOp.getSystem();
		
		List reservoirVector = _sysOp.getReservoirList();
		_resArray = new ReservoirElement[reservoirVector.size()];
		reservoirVector.toArray(_resArray);
		
		rebuildGraph();
		setData(getLayout(_schematicType));
	}
	
	/**
	 * A null window is ignored in DEFAULT mode, so any earlier window stays; in RES_ONLY_1YEAR
	 * mode it is replaced by a default one-year window.
	 */
	public void setRunTimeWindow(RunTimeWindow window) {
		if(window != null) {
			_rtw = window;
		}
		else {
			if(_plotMode == ResPlotMode.RES_ONLY_1YEAR) {
				createDefaultWindow();
			}
		}
	}

	/**
	 * The end is one day before the same day a year later, so the window runs from January 2 to
	 * January 1 of the next year, with the lookback set to the start.
	 */
	private void createDefaultWindow() {
		Calendar cal = GregorianCalendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		// one-year window starting January 2 of the current year
		cal.set(curYear, Calendar.JANUARY, 2, 0, 0, 0);
		HecTime curTime = new HecTime(cal);
		cal.set(Calendar.YEAR, curYear + 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		HecTime endTime = new HecTime(cal);				
		_rtw = new RunTimeWindow(curTime, endTime, null);
		_rtw.setLookbackTime(curTime);
		_rtw.setTimeStep(1, 3);
		_rtw.computeSteps();
	}
	
	/**
	 * Unlike fillPanel, this leaves _resArray as it is, so a null or empty array is derived in
	 * rebuildGraph from the system selection.
	 */
	public void setRssSystem(RssSystem system, RunTimeWindow rtw)
	{
		_system = system;
		setRunTimeWindow(rtw);
		rebuildGraph();
		setData(getLayout(_schematicType));
	}
	
	/**
	 * Builds the full element graph from the system. Unless all reservoirs are selected, it then
	 * trims the graph with trimGraphToContaining on the reservoir array.
	 */
	void rebuildGraph() {
		if(_system == null) {
			_elemGraph = null;
			return;
		}
		_elemGraph = _system.buildElementGraph(0, true, false);
		// An array already set, for example by fillPanel, is kept; only a null or empty one is
		// refilled from the selection.
		if(_resArray == null || _resArray.length == 0) {
			updateReservoirArray();
		}
		// Compared by reference: the field's initial literal and the combo entry are both the
		// interned SYSTEM_ALLIMPLICIT, so choosing "All Reservoirs" skips the trim.
		if(_systemSelection != SYSTEM_ALLIMPLICIT) {
			_elemGraph.trimGraphToContaining(_resArray);
		}
		
	}

	/**
	 * With all reservoirs selected, fills _resArray from every ReservoirElement in the system.
	 * Otherwise it fills it from the selected rule when that rule is a DownstreamOpRule or
	 * SystemHydropowerRule. An empty list, or any other rule, leaves the array null.
	 */
	private void updateReservoirArray() {
		if(_systemSelection == SYSTEM_ALLIMPLICIT) {
			Vector resVector = _system.getElementVectorByClass(ReservoirElement.class);
			if(resVector != null && resVector.size() >= 1) {
				_resArray = new ReservoirElement[resVector.size()];
				for(int i = 0; i < resVector.size(); i++) {
					// A null entry leaves its slot null, so the array keeps the vector's length.
					if((ReservoirElement)resVector.get(i) != null) {
						_resArray[i] = (ReservoirElement)resVector.get(i);
					}
				}
			}
			else {
				_resArray = null;
			}
		}
		else {
			// Returns null until createSystemCombo has filled the map, which leaves the array
			// null.
			Object rule = _systemSourceMap.get(_systemSelection);
			if(rule instanceof DownstreamOpRule) {
				List resVector = ((DownstreamOpRule)rule).getReservoirs(null);
				if(resVector != null && resVector.size() >= 1) {
					_resArray = new ReservoirElement[resVector.size()];
					for(int i = 0; i < resVector.size(); i++) {
						_resArray[i] = (ReservoirElement)resVector.get(i);
					}
				}
				else {
					_resArray = null;
				}
			}
			else if(rule instanceof SystemHydropowerRule) {
				List resVector = ((SystemHydropowerRule)rule).getReservoirs(null);
				if(resVector != null && resVector.size() >= 1) {
					_resArray = new ReservoirElement[resVector.size()];
					for(int i = 0; i < resVector.size(); i++) {
						_resArray[i] = (ReservoirElement)resVector.get(i);
					}
				}
				else {
					_resArray = null;
				}
			}
			else {
				_resArray = null;
			}
		}
		
	}

	/**
	 * Also records str as the current schematic type, even when there is no graph and null is
	 * returned.
	 */
	public HierarchicalLayout<Element> getLayout(String str)
   {
       _schematicType = str;
       if (_elemGraph == null)
       {
           return null;
       }

       HierarchicalLayout layout = new HierarchicalLayout(_elemGraph, false, true, 0, 0);

       // Any string other than the two element options, SCHEMATIC_RESONLY included, gets the
       // reservoir-only filter.
       if (SCHEMATIC_ALLELEM.equals(str))
       {
           layout.setNodeFilter(new OrFilter(new ReservoirNodeFilter(), new ReachElementNodeFilter(), new DetailElementNodeFilter(), new CommonNodeFilter()));
       }
       else if(SCHEMATIC_KEYELEM.equals(str))
       {
           layout.setNodeFilter(new OrFilter(new ReservoirNodeFilter(), new KeyElementNodeFilter(), new KeyDetailNodeFilter(), new CommonNodeFilter()));
       }
       else {
        	layout.setNodeFilter(new OrFilter(new ReservoirNodeFilter()));
       }
       return layout;
   }

	/**
	 * Each call adds the panel again, sizes the frame to 1000 by 500, shows it and queues a new
	 * scene build. The scene is made later on the JavaFX application thread, so fields read by
	 * createScene can still change until then.
	 */
	public void setData(HierarchicalLayout model)
	{
		this.mRoot = model;
		
		this.add(_fxPanel);
		this.setSize(1000, 500);
		this.setLocationByPlatform(true);
		this.setVisible(true);
		this.setAlwaysOnTop(true);
	
		Platform.runLater(new PanelSceneRunnable(this));
	}

	private void setPanelScene(JFXPanel panel) {
		Scene scene = createScene();
		panel.setScene(scene);
	}
	
	/**
	 * Controls come first because createOptionsBox places them. The run window is defaulted before
	 * updatePlotModel and the slider read it.
	 */
	private Scene createScene() {
		createControls();
		if(_rtw == null) {
			createDefaultWindow();
		}
		updatePlotModel();
		VBox container = new VBox();
		container.setPadding(new Insets(10, 10, 10, 10));
		Scene scene = new Scene(container, Color.ALICEBLUE);
		HBox controlBox = createOptionsBox();
		Accordion accordion = new Accordion();
		TitledPane pane = new TitledPane("System Plot Options", controlBox);
		pane.setExpanded(false);
		accordion.getPanes().add(pane);
		container.getChildren().add(accordion);
		createTimeSlider();
		SplitPane splitPane = createSplitPane();
		container.getChildren().add(splitPane);
		VBox.setVgrow(splitPane, Priority.ALWAYS);
		HBox.setHgrow(splitPane, Priority.ALWAYS);
		if(_showTimeSlider) {
			HBox timeBox = new HBox();
			timeBox.setPadding(new Insets(5, 0, 0, 75));
			HBox.setHgrow(_timeSlider, Priority.ALWAYS);
			_timeLabel.setMinSize(75, 25);
			timeBox.getChildren().add(_timeSlider);
			timeBox.getChildren().add(_timeLabel);
			container.getChildren().add(timeBox);
		}
		container.layout();
		return scene;
     }

	/**
	 * Both models take the fields as they stand; with a system balance set, the chart model also
	 * gets its storage definition.
	 */
	private void updatePlotModel() {
		if(_plotMode == ResPlotMode.RES_ONLY_1YEAR) {
			_plotCanvas.setShowCurrent(false);
		}
		else {
			_plotCanvas.setShowCurrent(true);
		}
		if(_systemBalance != null) {
			SystemStorageDefinition sysStorageRule = _systemBalance.getSystemStorageDefinition();
			_plotCanvas.setModel(new SystemStorageModel(_system, _elemGraph, _rtw, _plotType, _resArray, sysStorageRule, false));
		}
		else {
			_plotCanvas.setModel(new SystemStorageModel(_system, _elemGraph, _rtw, _plotType, _resArray));
		}
		_resCanvas.setModel(mRoot);
	}

	private SplitPane createSplitPane() {
		SplitPane splitPane = new SplitPane();
		StackPane plotPaneStack = new StackPane();
		StackPane resPaneStack = new StackPane();
		ScrollPane scroll = new ScrollPane();
		scroll.setFitToWidth(true);
		scroll.setFitToHeight(true);
		scroll.setContent(_plotCanvas);
		plotPaneStack.getChildren().add(scroll);
		// In RES_ONLY_1YEAR mode only the chart pane is added, so no divider is set.
		if(_showResTree) {
			resPaneStack.getChildren().add(_resCanvas);
			splitPane.getItems().addAll(plotPaneStack, resPaneStack);
			splitPane.setDividerPositions(.5);
		}
		if(!_showResTree) {
			splitPane.getItems().add(plotPaneStack);
		}
		_plotCanvas.layoutChildren();
		_resCanvas.layoutChildren();
		return splitPane;
	}
	
	private HBox createOptionsBox() {
		HBox controlBox = new HBox();
		controlBox.setPadding(new Insets(10,10,10,10));
		// With a system balance set, only the plot type combo is shown, though createControls
		// still creates all three.
		if(_systemBalance == null) {
		controlBox.getChildren().add(_systemComboLabel);
		controlBox.getChildren().add(_systemCombo);
		
		controlBox.getChildren().add(_plotcomboLabel);
		controlBox.getChildren().add(_plotCombo);
		
		controlBox.getChildren().add(_schematicComboLabel);
		controlBox.getChildren().add(_schematicCombo);
		}
		else {
			controlBox.getChildren().add(_plotcomboLabel);
			controlBox.getChildren().add(_plotCombo);
		}
		return controlBox;
	}

	private void createControls() {
		createSystemCombo();
			
		createPlotCombo();
		
		createSchematicCombo();
	}


	private void createSchematicCombo() {	
		_schematicComboLabel  = new Label("Schematic Drawing Option: ");
		ObservableList<String> options = 
		    FXCollections.observableArrayList(SCHEMATIC_RESONLY, SCHEMATIC_KEYELEM, SCHEMATIC_ALLELEM);
		_schematicCombo = new ComboBox(options);
		_schematicCombo.setValue(_schematicType);
		_schematicCombo.valueProperty().addListener(new SchematicChangeListener(this));
		_schematicComboLabel.setAlignment(Pos.CENTER);
		_schematicComboLabel.setPadding(_labelInsets);
	}

	private void createPlotCombo() {	
		ObservableList<String> options = 
		    FXCollections.observableArrayList(PLOTTYPE_STOR, PLOTTYPE_PERCENTZONE, PLOTTYPE_ELEV);
		_plotCombo = new ComboBox(options);
		_plotCombo.setValue(_plotType);
		_plotCombo.valueProperty().addListener(new PlotTypeChangeListener(this));
		_plotcomboLabel.setAlignment(Pos.CENTER);
		_plotcomboLabel.setPadding(_labelInsets);
	}

	/**
	 * Options are the rule names in the system's order, followed by "All Reservoirs". Clearing the
	 * map first drops rules from an earlier build. A duplicate name appears twice in the options
	 * but maps to the later rule.
	 */
	private void createSystemCombo() {
		List<OpRule> rules = _system.getSystemRules();
		ObservableList<String> options = FXCollections.observableArrayList();
		_systemSourceMap.clear();
		for(OpRule rule: rules)
		{
			_systemSourceMap.put(rule.getName(), rule);
			options.add(rule.getName());
		}
		options.add(SYSTEM_ALLIMPLICIT);
		_systemCombo = new ComboBox(options);
		_systemCombo.setValue(_systemSelection);
		_systemCombo.valueProperty().addListener(new SystemChangeListener(this));
		_systemComboLabel.setAlignment(Pos.CENTER);
		_systemComboLabel.setPadding(_labelInsets);
	}

	private void createTimeSlider() {
		if(_rtw == null) {
			createDefaultWindow();
		}
		// Slider positions are step indices from 0 to the window's step count, starting at its
		// lookback step count.
		int max = _rtw.getNumSteps();
		int current = _rtw.getNumLookbackSteps();
		_timeSlider.setMin(0);
		_timeSlider.setMax(max);
		_timeSlider.setValue(current);
		_timeSlider.setShowTickLabels(true);
		_timeSlider.setShowTickMarks(true);
		// the slider rejects a tick unit of zero, which short windows would give
		_timeSlider.setMajorTickUnit(Math.max(1, max/30));
		_timeSlider.setMinorTickCount(10);
		// A tenth of the steps: 365 steps give a block increment of 36, and the major tick unit
		// above gives 12.
		_timeSlider.setBlockIncrement(max/10);
		// Sized from the frame width, which setData sets to 1000 before this runs: 125 minimum and
		// 500 preferred.
		_timeSlider.setMinWidth(this.getWidth()/8);
		_timeSlider.setPrefWidth(this.getWidth()/2);
		// Overwritten at once with the date of the slider's starting step.
		_timeLabel = new Label(Double.toString(_timeSlider.getValue()));
		RunTimeStep rtw = new RunTimeStep(_rtw);
		_timeLabel.setText(rtw.dateTimeString(current));
		// Removing first keeps the shared listener registered only once if a scene is built again.
		_timeSlider.valueProperty().removeListener(_timeSliderListener);
		_timeSlider.valueProperty().addListener(_timeSliderListener);
		TimeStepStringConverter converter = new TimeStepStringConverter(this);
		_timeSlider.setLabelFormatter(converter);
	}

	/**
	 * These static accessors give the listener classes access to the dialog's private state.
	 */
	static void setPanelScene(ReservoirLayoutPlotDialog dialog, JFXPanel panel) {
		dialog.setPanelScene(panel);
	}

	static ResSystemOpSet getSystemBalance(ReservoirLayoutPlotDialog dialog) {
		return dialog._systemBalance;
	}

	static RssSystem getSystem(ReservoirLayoutPlotDialog dialog) {
		return dialog._system;
	}

	static ElementGraph getElemGraph(ReservoirLayoutPlotDialog dialog) {
		return dialog._elemGraph;
	}

	static RunTimeWindow getRunTimeWindow(ReservoirLayoutPlotDialog dialog) {
		return dialog._rtw;
	}

	static ReservoirElement[] getResArray(ReservoirLayoutPlotDialog dialog) {
		return dialog._resArray;
	}

	static ResPlotMode getPlotMode(ReservoirLayoutPlotDialog dialog) {
		return dialog._plotMode;
	}

	static Label getTimeLabel(ReservoirLayoutPlotDialog dialog) {
		return dialog._timeLabel;
	}

}
