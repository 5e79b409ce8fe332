/*
 * Builds a three-plot window for water-quality profile data: a time-versus-depth colour field with
 * optional contour lines, a single vertical profile, and a time series at one depth or elevation,
 * plus an HTML summary of the source record. setData takes a list of series, splits out one
 * surface-elevation series, parses each other series' depth from its location text, and regroups
 * the values into one (depth, value) profile per timestamp. Those profiles feed an isocline
 * function; when a surface-elevation series exists, depths are converted to elevations (surface
 * minus depth). Hovering the colour field calls ProfilePointOverListener, which rebuilds the
 * profile and time-series plots from the shared profile maps, bounds and units that setData left
 * in the fields.
 */
package hec.dssgui.waterquality;

import com.rma.paint.isoclineg2dplot.IsoclineContoursG2dObject;
import com.rma.paint.isoclineg2dplot.IsoclineG2dObject;
import com.rma.paint.isoclineg2dplot.PointerMouseAdapter;
import com.rma.paint.isoclinepaint.BiFunction;
import com.rma.paint.isoclinepaint.ColorGradient;
import com.rma.paint.isoclinepaint.DepthToElevationFunction;
import com.rma.paint.isoclinepaint.DoubleArrayFunction;
import com.rma.paint.isoclinepaint.Function;
import com.rma.paint.isoclinepaint.IsoclineFunction;

import hec.data.Parameter;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.PairedDataSet;
import hec.gfx2d.TimeSeriesDataSet;
import hec.gfx2d.TitleDrawProp;
import hec.gfx2d.ToolbarButtonProp;
import hec.gfx2d.ViewportToolbar;
import hec.gfx2d.ViewportToolbarProp;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Call setData before any pointer event can reach the listener, because the listener reads the
 * maps, bounds and units that setData fills in.
 */
public class WaterQualityProfilePlotWindow extends JFrame
{
	/**
	 * Its state is read again each time setData builds a new contour object, so a choice survives
	 * loading new data.
	 */
	private JCheckBox showContourLines;

	//title: value parameter at <depth, wse, elev>: <time>
	private String waterQualityValueParameter = "";
	/**
	 * Holds the HTML location summary that setData writes last.
	 */
	private JEditorPane htmlPane;
	private JPanel legendPanel;
	/**
	 * Colour-field plot; the legend pane and profile plot size themselves from its preferred size.
	 */
	private G2dPanel tempGradientPanel;
	private G2dPanel depthTempPanel;
	private G2dPanel tempTimeSeriesPanel;

	/**
	 * Replaced on each setData call that finds at least one depth series; null until then, so the
	 * checkbox does nothing before data arrives.
	 */
	private IsoclineContoursG2dObject contours;
	/**
	 * Smallest and largest parsed depth, set in setData.
	 */
	private double minDepthBounds;
	private double maxDepthBounds;


	/**
	 * Vertical range of the profile plot: equal to the depth bounds in depth mode, or to the
	 * elevation range (lowest surface minus deepest depth up to highest surface) in elevation
	 * mode.
	 */
	private double minDepthElevationBounds;
	private double maxDepthElevationBounds;

	/**
	 * Range of valid values over all depth series; fixes the colour stops and the value axis of
	 * both hover plots so they keep one scale as the pointer moves.
	 */
	private double minZValue;
	private double maxZValue;
	/**
	 * One entry per distinct timestamp, kept in time order; row 0 holds the depths and row 1 the
	 * values, with one column per depth series in ascending depth order.
	 */
	private NavigableMap<LocalDateTime, double[][]> dateToDepthTemperature = new TreeMap<LocalDateTime, double[][]>();
	/**
	 * The raw integer time each profile came from, so a derived time series can reuse the source's
	 * time encoding.
	 */
	private Map<LocalDateTime, Integer> dateToRawTime = new TreeMap<LocalDateTime, Integer>();
	/**
	 * Depth series keyed by parsed depth and sorted ascending; a second series with the same depth
	 * replaces the first.
	 */
	private NavigableMap<Double, TimeSeriesContainer> depthTempTs;


	/**
	 * Surface elevation over epoch seconds; non-null only when an ELEV series was supplied, and
	 * that switches every plot to elevation mode.
	 */
	private DoubleArrayFunction wseFunction = null;
	private String waterQualityValueUnits;
	private String waterQualityLocationUnits;
	PairedDataSet depthTempPDC = null;
	TimeSeriesDataSet tempTimeSeries = null;
	public WaterQualityProfilePlotWindow()
	{
		initLayout();
	}

	/**
	 * The top of the split holds the legend (HTML pane above the checkbox) and, below it, the
	 * profile plot; the bottom holds the time-series plot above the colour field.
	 */
	private void initLayout()
	{
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());


		JSplitPane split = new JSplitPane();
		split.setDividerLocation(.33d);

		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.gridwidth = 1;
		gbc1.gridheight = 1;
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.fill = GridBagConstraints.BOTH;
		gbc1.weightx = 1.0d;
		gbc1.weighty = 1.0d;
		gbc1.insets = new Insets(0, 0, 0, 0);

		contentPane.add(split, gbc1);

		JPanel splitTop = new JPanel(new GridBagLayout());
		JPanel splitBottom = new JPanel(new GridBagLayout());

		split.setTopComponent(splitTop);
		split.setBottomComponent(splitBottom);

		// Reads tempGradientPanel only at layout time, after that panel has been assigned further
		// down this method.
		legendPanel = new JPanel()
		{
			@Override
			public Dimension getPreferredSize()
			{
				return tempGradientPanel.getPreferredSize();
			}
		};

		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.gridwidth = 1;
		gbc2.gridheight = 1;
		gbc2.anchor = GridBagConstraints.NORTHWEST;
		gbc2.fill = GridBagConstraints.BOTH;
		gbc2.weightx = 1.0d;
		gbc2.weighty = 1.0d;
		gbc2.insets = new Insets(5, 5, 0, 0);

		splitTop.add(legendPanel, gbc2);
		legendPanel.setLayout(new GridBagLayout());

		htmlPane = new JEditorPane();
		JScrollPane scrollPane = new JScrollPane(htmlPane);

		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.gridx = 0;
		gbc3.gridy = 0;
		gbc3.gridwidth = 1;
		gbc3.gridheight = 1;
		gbc3.anchor = GridBagConstraints.NORTHWEST;
		gbc3.fill = GridBagConstraints.BOTH;
		gbc3.weightx = 1.0d;
		gbc3.weighty = 1.0d;
		gbc3.insets = new Insets(5, 5, 0, 5);

		legendPanel.add(scrollPane, gbc3);

		htmlPane.setContentType("text/html");

		showContourLines = new JCheckBox("Show Contour Lines");
		showContourLines.setSelected(false);
		GridBagConstraints gbc4 = new GridBagConstraints();
		gbc4.gridx = 0;
		gbc4.gridy = 1;
		gbc4.gridwidth = 1;
		gbc4.gridheight = 1;
		gbc4.anchor = GridBagConstraints.SOUTHWEST;
		gbc4.fill = GridBagConstraints.NONE;
		gbc4.weightx = 0d;
		gbc4.weighty = 0d;
		gbc4.insets = new Insets(5, 5, 0, 5);
		legendPanel.add(showContourLines, gbc4);
		showContourLines.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				setContourLinesVisible(showContourLines.isSelected());
			}
		});

		// Keeps its own width but matches the colour field's height so the two plots line up.
		depthTempPanel = new G2dPanel()
		{
			@Override
			public Dimension getPreferredSize()
			{
				Dimension pref = super.getPreferredSize();
				pref.height = tempGradientPanel.getPreferredSize().height;
				return pref;
			}
		};
		depthTempPanel.setTitle("");

		GridBagConstraints gbc5 = new GridBagConstraints();
		gbc5.gridx = 0;
		gbc5.gridy = 1;
		gbc5.gridwidth = 1;
		gbc5.gridheight = 1;
		gbc5.anchor = GridBagConstraints.SOUTHWEST;
		gbc5.fill = GridBagConstraints.BOTH;
		gbc5.weightx = 1.0d;
		gbc5.weighty = 1.0d;
		gbc5.insets = new Insets(5, 5, 5, 0);
		splitTop.add(depthTempPanel, gbc5);

		tempGradientPanel = new G2dPanel();
		GridBagConstraints gbc6 = new GridBagConstraints();
		gbc6.gridx = 1;
		gbc6.gridy = 1;
		gbc6.gridwidth = 1;
		gbc6.gridheight = 1;
		gbc6.anchor = GridBagConstraints.NORTHEAST;
		gbc6.fill = GridBagConstraints.BOTH;
		gbc6.weightx = 1.0d;
		gbc6.weighty = 1.0d;
		gbc6.insets = new Insets(5, 5, 5, 5);
		splitBottom.add(tempGradientPanel, gbc6);

		tempTimeSeriesPanel = new G2dPanel();
		GridBagConstraints gbc7 = new GridBagConstraints();
		gbc7.gridx = 1;
		gbc7.gridy = 0;
		gbc7.gridwidth = 1;
		gbc7.gridheight = 1;
		gbc7.anchor = GridBagConstraints.SOUTHEAST;
		gbc7.fill = GridBagConstraints.BOTH;
		gbc7.weightx = 1.0d;
		gbc7.weighty = 1.0d;
		gbc7.insets = new Insets(5, 5, 0, 5);
		splitBottom.add(tempTimeSeriesPanel, gbc7);

	}

	/**
	 * Opens an empty window without data, useful only for checking the layout.
	 */
	public static void main(String[] args)
	{
		WaterQualityProfilePlotWindow testClass = new WaterQualityProfilePlotWindow();
		testClass.setLocation(500, 500);
		testClass.setSize(750, 300);
		testClass.setVisible(true);
	}

	private void setContourLinesVisible(boolean contourLinesVisible)
	{
		if( contours != null)
			contours.setShowContourLines(contourLinesVisible);
	}

	/**
	 * Returns without changing anything when no series has a parseable depth, so the previous plot
	 * stays up.
	 */
	public void setData( List<TimeSeriesContainer> data )
	{
		TimeSeriesContainer wseTsc = null;

		depthTempTs = new TreeMap<Double, TimeSeriesContainer>();
		String branch = "";
		String depthUnits = "";
		// location + sub-location: <branch><D|H|E><depth value><location units>
		Pattern pattern = Pattern.compile("(.*)([D|H|E])(\\d+\\,?\\d*)(.*)");
		double[] userDepths = new double[0];
		List<Double> depthsFromTsc = new ArrayList<Double>();
		for( TimeSeriesContainer tsc : data )
		{
			String depth = tsc.location + tsc.subLocation;
			// Only the first series whose parameter is ELEV, ignoring case, becomes the surface
			// series; any later ELEV series is handled like a value series.
			if( "ELEV".equalsIgnoreCase(tsc.parameter) && wseTsc == null)
			{
				wseTsc = tsc;
			}
			else
			{
				this.waterQualityValueParameter = tsc.parameter;
				this.waterQualityValueUnits = tsc.units;
				Matcher matcher = pattern.matcher(depth);
				Double depthValue = 0d;
				if( matcher.matches() && matcher.groupCount() == 4)
				{
					branch = matcher.group(1);
					depthUnits = matcher.group(2);
					depthValue = Double.valueOf(matcher.group(3).replace(',', '.'));
					this.waterQualityLocationUnits = matcher.group(4);
					// The list keeps every parsed depth, repeats included, and drives the contour
					// lines, while the map keeps one series per depth.
					depthsFromTsc.add(depthValue);
					this.depthTempTs.put(depthValue,tsc);
				}

			}
		}
		userDepths = new double[depthsFromTsc.size()];
		for(int i = 0; i < userDepths.length;i++)
		{
			userDepths[i] = depthsFromTsc.get(i);
		}

		if( this.depthTempTs.isEmpty())
			return;
		// Cleared only after the early return, so profiles from an earlier call never mix with the
		// new ones.
		dateToDepthTemperature.clear();
		dateToRawTime.clear();
		wseFunction = null;

		// Caches the conversion of each raw time to LocalDateTime; being sorted by raw time, it
		// also gives the time order of the x axis.
		NavigableMap<Integer,LocalDateTime> javaTimes = new TreeMap<Integer,LocalDateTime>();
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("ddMMMyyyy, HH:mm");
		// Column of the current series in every profile array; it grows once per map entry, so
		// columns follow ascending depth.
		int index = 0;
		minDepthBounds = Integer.MAX_VALUE;
		maxDepthBounds = Integer.MIN_VALUE;
		minZValue = Double.MAX_VALUE;
		maxZValue = -Double.MAX_VALUE;

		for( Map.Entry<Double,TimeSeriesContainer> entry : depthTempTs.entrySet())
		{
			TimeSeriesContainer tsc = entry.getValue();
			String depth = tsc.location + tsc.subLocation;
			Matcher matcher = pattern.matcher(depth);
			Double depthValue = 0d;
			// The depth is parsed again from the series' own text, which gives the same value as
			// its map key.
			if( matcher.matches() && matcher.groupCount() >= 3)
			{
				depthValue = Double.valueOf(matcher.group(3).replace(',', '.'));
			}
			minDepthBounds = Math.min(depthValue, minDepthBounds);
			maxDepthBounds = Math.max(depthValue, maxDepthBounds);
			minDepthElevationBounds = minDepthBounds;
			maxDepthElevationBounds = maxDepthBounds;
			for( int i = 0; i < tsc.numberValues; ++i)
			{
				LocalDateTime javaTime = javaTimes.get(tsc.times[i]);
				if( javaTime == null)
				{
					HecTime hecTime = new HecTime();
					hecTime.set(tsc.times[i],tsc.getTimeGranularitySeconds(),tsc.getJulianBaseDate());
					// The text from dateAndTime(4) is parsed with the pattern above, and both are
					// taken as UTC when turned into epoch seconds.
					javaTime = LocalDateTime.parse(hecTime.dateAndTime(4),dtf);
					javaTimes.put(tsc.times[i], javaTime);
				}
				double[][] depthTemp = (double[][])dateToDepthTemperature.get(javaTime);
				if( depthTemp == null)
				{
					// Sized for every depth series at once, so a series with no value at this time
					// leaves its column at the array's default.
					depthTemp = new double[2][depthTempTs.size()];
					dateToDepthTemperature.put(javaTime, depthTemp);
					dateToRawTime.put(javaTime, tsc.times[i]);
				}
				depthTemp[0][index] = depthValue;
				depthTemp[1][index] = tsc.values[i];
				// Invalid values are still stored in the profile but kept out of the value range.
				if( RMAConst.isValidValue(tsc.values[i]))
				{
					minZValue = Math.min(tsc.values[i], minZValue);
					maxZValue = Math.max(tsc.values[i], maxZValue);
				}
			}
			index++;
		}


		List<double[][]> yaxis = new ArrayList<double[][]>();
		List<LocalDateTime> xaxis = new ArrayList<LocalDateTime>();
		for( Map.Entry<Integer,LocalDateTime> entry : javaTimes.entrySet())
		{
			xaxis.add(entry.getValue());
			yaxis.add(dateToDepthTemperature.get(entry.getValue()));
		}

		// With no times both ends are 0, which gives a zero-width bounds rectangle.
		long startSeconds = !xaxis.isEmpty() ? xaxis.get(0).toEpochSecond(ZoneOffset.UTC) : 0l;
		long endSeconds = !xaxis.isEmpty() ? xaxis.get(xaxis.size() - 1).toEpochSecond(ZoneOffset.UTC) : 0l;

		// Arguments run west, north, east, south: time runs west to east, and the largest depth is
		// north.
		WorldRect bounds = new WorldRect(startSeconds,maxDepthBounds,endSeconds,minDepthBounds);









		IsoclineFunction isoclineFunction = new IsoclineFunction(xaxis,yaxis);

		BiFunction zFunction = isoclineFunction;


		if( wseTsc != null)
		{
			// Only valid surface values count toward the range, but every point, invalid ones
			// included, goes into wsePoints.
			double minWse = Integer.MAX_VALUE;
			double maxWse = Integer.MIN_VALUE;
			double[][] wsePoints = new double[2][wseTsc.numberValues];
			for( int i = 0; i < wseTsc.numberValues; ++i)
			{
				if( RMAConst.isValidValue(wseTsc.values[i]))
				{
					minWse = Math.min(wseTsc.values[i], minWse);
					maxWse = Math.max(wseTsc.values[i], maxWse);
				}
				LocalDateTime javaTime = javaTimes.get(wseTsc.times[i]);
				if( javaTime == null)
				{
					HecTime hecTime = new HecTime();
					hecTime.set(wseTsc.times[i],wseTsc.getTimeGranularitySeconds(),wseTsc.getJulianBaseDate());
					javaTime = LocalDateTime.parse(hecTime.dateAndTime(4),dtf);
					javaTimes.put(wseTsc.times[i], javaTime);
				}
				// Row 0 holds epoch seconds so the surface function shares the colour field's x
				// coordinate.
				wsePoints[0][i] = javaTime.toEpochSecond(ZoneOffset.UTC);
				wsePoints[1][i] = wseTsc.values[i];
			}

			wseFunction = new DoubleArrayFunction(wsePoints);
			zFunction = new DepthToElevationFunction(wseFunction,isoclineFunction);
			// Example: surface between 100 and 105 with a deepest depth of 20 gives north 105 and
			// south 80.
			bounds = new WorldRect(bounds.w,maxWse,bounds.e,minWse-maxDepthBounds);
			minDepthElevationBounds = bounds.s;
			maxDepthElevationBounds = bounds.n;
		}

		IsoclineG2dObject isoclineG2dObject = new IsoclineG2dObject();
		isoclineG2dObject.setYAxisName( wseFunction != null ? "Elevation ("+waterQualityLocationUnits+")" : "Depth("+waterQualityLocationUnits+")");
		isoclineG2dObject.setYParameterId( wseFunction != null ? Parameter.PARAMID_ELEV : Parameter.PARAMID_DEPTH);
		ProfilePointOverListener profilePointOverListener = new ProfilePointOverListener();
		isoclineG2dObject.addPointOverListener(profilePointOverListener);
		isoclineG2dObject.setData(zFunction,bounds);

		List<Double> zValues = new ArrayList<Double>();
		double lowerZBounds = minZValue;
		double higherZBounds = maxZValue;
		zValues.add(lowerZBounds);
		// Four evenly placed colour stops; for values from 10 to 20 they fall at 10, 13.3, 16.6
		// and 20, running blue, green, yellow, red.
		zValues.add(lowerZBounds + .33*(higherZBounds-lowerZBounds));
		zValues.add(lowerZBounds + .66*(higherZBounds-lowerZBounds));
		zValues.add(lowerZBounds + 1.0*(higherZBounds-lowerZBounds));

		isoclineG2dObject.setColorGradient(new ColorGradient(zValues,Arrays.asList(new Color[]{Color.BLUE,Color.GREEN,Color.YELLOW,Color.RED})));

		this.contours = new IsoclineContoursG2dObject();
		contours.setYAxisName(isoclineG2dObject.getYAxisName());
		contours.setYParameterId(isoclineG2dObject.getYParameterId());
		List<Function> contourFunctions = new ArrayList<Function>();
		// Each contour follows one recorded depth: a flat line in depth mode, or surface minus
		// depth in elevation mode, so it follows the water level.
		for( double depth : userDepths)
		{
			if( wseFunction != null )
			{
				contourFunctions.add(new DepthToElevationTimeSeries(depth,wseFunction));
			}
			else
			{
				contourFunctions.add(new ConstantDepthFunctionTimeSeries(depth));
			}
		}
		contours.setData(contourFunctions,bounds);
		contours.setShowContourLines(showContourLines.isSelected());
		// Fills the hover plots at once with the latest profile, taken at the surface in elevation
		// mode or at the shallowest depth otherwise.
		Map.Entry<LocalDateTime, double[][]> myEntry = dateToDepthTemperature.lastEntry();
		if( myEntry != null)
		{
			LocalDateTime time = myEntry.getKey();
			double[][] depthTempReverse = myEntry.getValue();
			long myTime = time.toEpochSecond(ZoneOffset.UTC);
			double depth = 0d;
			if( wseFunction != null)
			{
				depth = wseFunction.compute(Double.valueOf(myTime));
			}
			else
			{
				depth = depthTempReverse[0][0];
			}
			profilePointOverListener.pointOver(Double.valueOf(myTime),Double.valueOf(depth));
		}
		Vector VisWindows = new Vector();
		VisWindows.add(isoclineG2dObject);
		VisWindows.add(contours );
		// Hidden while its components are rebuilt and shown again once toolbar and axes are
		// configured.
		tempGradientPanel.setVisible(false);
		tempGradientPanel.buildComponents(VisWindows);
		tempGradientPanel.setLegendVisible(false);
		TitleDrawProp fac= new TitleDrawProp();
		fac.setLabel(waterQualityValueParameter);
		fac.setFontSize(14);
		fac.setMaxFontSize(14);
		fac.setMinFontSize(14);
		fac.setDrawTitle(true);

		tempGradientPanel.getTitlePanel().setProperties(fac);
		ViewportToolbar toolbar = tempGradientPanel.getViewportToolbar();
		ViewportToolbarProp toolbarProps = new ViewportToolbarProp();
		ToolbarButtonProp button = new ToolbarButtonProp();
		// Two tool buttons are set up: the pointer, whose adapter sends hover positions to the
		// listener, and zoom.
		button.up = "Images/Point.gif";
		button.down = "Images/Point.gif";
		button.over = "Images/Point.gif";
		button.on = "Images/Point.gif";
		button.adapter = PointerMouseAdapter.class.getName();
		toolbarProps.addButtonProp(button);

		button = new ToolbarButtonProp();
		button.up = "Images/ZoomUp.gif";
		button.down = "Images/ZoomDown.gif";
		button.over = "Images/ZoomUp.gif";
		button.on = "Images/ZoomDown.gif";
		button.adapter = "hec.gfx2d.G2dZoomAdapter";
		toolbarProps.addButtonProp(button);
		toolbar.configureToolbar(toolbarProps);
		// Viewport axis 2 is reversed only in elevation mode.
		tempGradientPanel.getViewportAxis(tempGradientPanel.getViewports()[0],2).setReversed(wseFunction != null);
		tempGradientPanel.setVisible(true);

		StringBuilder sb = new StringBuilder();
		sb.append("<html><head><style>div.a {     text-indent: 10px;    white-space: nowrap}</style></head><body>");
		sb.append("<h2>")
		  .append("Location: ")
		  .append("</h2>");
		// Pathname parts come from the shallowest depth series; the branch shown comes from the
		// last series whose location matched the pattern.
		DSSPathname IF = depthTempTs.size() > 0 ? new DSSPathname(depthTempTs.firstEntry().getValue().fullName) : new DSSPathname();
		if( !IF.aPart().isEmpty())
		{
			sb.append("<div class=\"a\">").append(IF.aPart()).append("</div>");
		}
		if( !IF.bPart().isEmpty())
		{
			sb.append("<div class=\"a\">").append(branch).append("</div>");
		}
		// The label follows the kind letter of the last matched series: D gives Depth, E gives
		// Elevation, and anything else gives Height; the depths follow in ascending order.
		if( depthUnits != null && depthUnits.length() > 0)
		{
			String units = "Height";
			if( depthUnits.equals("D"))
			{
				units = "Depth";
			}
			if( depthUnits.equals("E"))
			{
				units = "Elevation";
			}
			sb.append("<div class=\"a\">").append(units).append(" ");
			boolean first = true;
			for( Double dv : depthTempTs.keySet())
			{
				if( !first)
				{
					sb.append(", ");
				}
				sb.append(dv);
				first = false;
			}
			sb.append("</div>");
		}
		if( !IF.cPart().isEmpty())
		{
			sb.append("<div class=\"a\">").append(IF.cPart()).append("</div>");
		}
		if( !IF.ePart().isEmpty())
		{
			sb.append("<div class=\"a\">").append(IF.ePart()).append("</div>");
		}
		if( !IF.fPart().isEmpty())
		{
			sb.append("<div class=\"a\">").append(IF.fPart()).append("</div>");
		}
		// Names the full pathname of the surface series when one was used.
		if( wseTsc != null)
		{
			sb.append("<h3><u>").append("Water Surface Elevation").append("</u></h3>")
					.append(wseTsc.fullName);
		}
		sb.append("</body></html>");
		htmlPane.setText(sb.toString());
	}

	/**
	 * Contour line for depth mode: the same depth at every time.
	 */
	static class ConstantDepthFunctionTimeSeries implements Function<Double,Double>
	{
		private final double depth;

		public ConstantDepthFunctionTimeSeries(double depth )
		{
			this.depth = depth;
		}

		@Override
		public Double compute(Double myTime)
		{
			return depth;
		}
	}

	/**
	 * Contour line for elevation mode: example, surface 105 at a time and depth 20 give 85.
	 */
	static class DepthToElevationTimeSeries implements Function<Double,Double>
	{
		private final double depth;
		private final Function<Double,Double> elevationFunction;

		public DepthToElevationTimeSeries(double depth,Function<Double,Double> elevationFunction)
		{
			this.depth = depth;
			this.elevationFunction = elevationFunction;
		}

		@Override
		public Double compute(Double myTime)
		{
			return elevationFunction.compute(myTime) - depth;
		}


	}
	/**
	 * x arrives as epoch seconds, and y as a depth in depth mode or an elevation in elevation
	 * mode.
	 */
	class ProfilePointOverListener implements IsoclineG2dObject.PointOverListener
	{
		@Override
		public void pointOver(Double x, Double y)
		{
			LocalDateTime myTime = LocalDateTime.ofEpochSecond(x.longValue(),0,ZoneOffset.UTC);
			double depth = y.doubleValue();
			boolean isDepth = wseFunction == null;
			String units = "Depth";
			// Uses the latest stored profile at or before the pointed time, so between samples the
			// earlier profile is shown.
			Map.Entry<LocalDateTime, double[][]> myEntry = dateToDepthTemperature.floorEntry(myTime);
			double[][] depthTempReverse = myEntry.getValue();


			// Works on a copy so the stored profile, which still holds depths, is never changed.
			double[][] depthTemp = new double[2][depthTempReverse[0].length];
			if( wseFunction != null)
			{
				Double wse = wseFunction.compute(Double.valueOf(myTime.toEpochSecond(ZoneOffset.UTC)));
				// Turns the pointed elevation into a depth below the surface at that time;
				// example, surface 105 and pointer 98 give depth 7.
				depth = wse - y;
				units = "Elevation";
				for( int i = 0; i < depthTemp[0].length; ++i)
				{
					// Turns each stored depth into an elevation using the surface at the pointed
					// time, not at the profile's own time.
					depthTemp[0][i] = wse - depthTempReverse[0][i];
					depthTemp[1][i] = depthTempReverse[1][i];
				}
			}
			else
			{
				System.arraycopy( depthTempReverse[0],0,depthTemp[0],0,depthTemp[0].length );
				System.arraycopy( depthTempReverse[1],0,depthTemp[1],0,depthTemp[1].length );
			}
			PairedDataContainer myPDC = new PairedDataContainer();
			// Values go on the x axis and depths or elevations on the y axis, so the profile is
			// drawn upright.
			myPDC.xOrdinates = depthTemp[1];
			myPDC.yOrdinates = new double[][]{depthTemp[0]};
			LocalDateTime actualJavaTime = myEntry.getKey();
			myPDC.xunits = waterQualityValueParameter+" ("+waterQualityValueUnits+")";
			myPDC.yunits = units+" ("+waterQualityLocationUnits+")";
			myPDC.curveVisible = new boolean[]{true};
			myPDC.numberCurves = 1;
			myPDC.numberOrdinates = depthTemp[0].length;

			depthTempPanel.setVisible(false);
			// Fixed bounds keep every hovered profile on the same value and vertical scales, so
			// changes between times show up as movement.
			depthTempPDC = new PairedDataSet(myPDC)
			{
				@Override
				public WorldRect getBounds() {
					WorldRect bounds = super.getBounds();
					bounds.w = minZValue;
					bounds.e = maxZValue;
					bounds.n = maxDepthElevationBounds;
					bounds.s = minDepthElevationBounds;
					return bounds;
				}
			};
			depthTempPDC.setName(actualJavaTime.toString());
			depthTempPanel.buildComponents(Collections.singletonList(depthTempPDC));
			depthTempPanel.getViewportAxis(depthTempPanel.getViewports()[0],2).setReversed(!isDepth);
			depthTempPanel.setLegendVisible(false);
			depthTempPanel.setVisible(true);

			TitleDrawProp fac= new TitleDrawProp();

			fac.setLabel(units+" vs "+waterQualityValueParameter+" at Time: "+actualJavaTime.toString());
			fac.setFontSize(14);
			fac.setMaxFontSize(14);
			fac.setMinFontSize(14);
			fac.setDrawTitle(true);
			depthTempPanel.getTitlePanel().setProperties(fac);

			tempTimeSeriesPanel.setVisible(false);

			TimeSeriesContainer tsc = null;

			// In elevation mode the series is rebuilt at the fixed pointed elevation, because the
			// depth at that elevation changes as the surface rises and falls.
			if( wseFunction != null)
			{
				int timeIndex = 0;
				int[] times = new int[dateToDepthTemperature.size()];
				double[] values = new double[dateToDepthTemperature.size()];
				Set<Map.Entry<LocalDateTime, double[][]>> entrySet = dateToDepthTemperature.entrySet();
				timeIndex = 0;
				Map.Entry<Double,TimeSeriesContainer> templateEntry = depthTempTs.firstEntry();
				for( Map.Entry<LocalDateTime, double[][]> mm : entrySet)
				{
					LocalDateTime mytime = mm.getKey();
					// Depth that the pointed elevation has below the surface at this profile's
					// time; a negative result means it lies above the water at that time.
					double mydepth = wseFunction.compute( Double.valueOf(mytime.toEpochSecond(ZoneOffset.UTC))) - y;
					double[][] depthTempReverseLocal = mm.getValue();
					if( mydepth >= 0 )
					{
						// Evaluates the profile's depth-to-value table at that depth; undefined
						// results and times above the surface both become negative infinity.
						DoubleArrayFunction mydoubleArrayFunction = new DoubleArrayFunction(depthTempReverseLocal);
						values[timeIndex] = mydoubleArrayFunction.compute(Double.valueOf(mydepth));
						if( RMAConst.isUndefinedValue( values[timeIndex]))
							values[timeIndex] = Double.NEGATIVE_INFINITY;
					}
					else
					{
						values[timeIndex] = Double.NEGATIVE_INFINITY;
					}

					// Times are the raw times recorded with each stored profile.
					times[timeIndex] = dateToRawTime.get(mytime);
					timeIndex++;
				}

				tsc = new TimeSeriesContainer();
				// Copies the metadata of the shallowest depth series and then replaces its times
				// and values with the derived ones.
				templateEntry.getValue().clone(tsc);
				tsc.times = times;
				tsc.values = values;
			}
			else if( depthTempTs.size() == 1 )
			{
				tsc = depthTempTs.firstEntry().getValue();
			}
			else if( depthTempTs.isEmpty() )
			{
				tsc = new TimeSeriesContainer();
			}
			else
			{
				// greatest recorded depth not exceeding the pointed depth; above the first depth, the first
				Map.Entry<Double,TimeSeriesContainer> depthEntry = depthTempTs.floorEntry(depth);
				tsc = depthEntry != null ? depthEntry.getValue() : depthTempTs.firstEntry().getValue();
			}


			// Fixed to the overall value range so the vertical scale stays the same from one hover
			// to the next.
			tempTimeSeries = new TimeSeriesDataSet(tsc)
			{
				@Override
				public WorldRect getBounds() {
					WorldRect bounds = super.getBounds();
					bounds.s = minZValue;
					bounds.n = maxZValue;
					return bounds;
				}
			};

			tempTimeSeriesPanel.buildComponents(Collections.singletonList(tempTimeSeries));
			// The label shows the pointer's own y value, the elevation in elevation mode; "###.00"
			// prints 5 as "5.00" and 0.5 as ".50".
			tempTimeSeries.setName(waterQualityValueParameter + " at "+units+": "+new DecimalFormat("###.00").format(y)+" "+waterQualityLocationUnits );
			tempTimeSeriesPanel.setLegendVisible(false);
			TitleDrawProp fac1 = new TitleDrawProp();
			fac1.setLabel(waterQualityValueParameter + " at "+units+": "+new DecimalFormat("###.00").format(y)+" "+waterQualityLocationUnits);
			fac1.setFontSize(14);
			fac1.setMaxFontSize(14);
			fac1.setMinFontSize(14);
			fac1.setDrawTitle(true);
			tempTimeSeriesPanel.getTitlePanel().setProperties(fac1);


			tempTimeSeriesPanel.setVisible(true);
		}
	}
}
