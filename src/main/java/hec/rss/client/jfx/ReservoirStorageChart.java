/*
 * Draws a stacked JavaFX chart with one row per reservoir, each row plotting that reservoir's
 * balance curve against system storage, together with system zone boundary lines, zone markers,
 * shading up to the reservoir's current value and axes. Every layout pass throws all nodes away
 * and rebuilds them in layoutChildren in a fixed order: pick the display mode, measure the zone
 * labels, size the plot area and rows, build one pair of scales per row, then draw. The later
 * steps read state left by earlier ones, chiefly scales, plotArea, rowHeight, topMargin,
 * zoneEndIndexes and colorIndex. Time changes go to the model and show up on the next layout pass.
 */
package hec.rss.client.jfx;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.geometry.Point3D;
import javafx.geometry.Side;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.chart.NumberAxis;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Ellipse;
import javafx.scene.shape.Line;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

import hec.rss.client.graph.hierarchical.HierarchicalLayout;
import hec.rss.client.jfx.PlotCanvas.ZoneDisplayMode;
import rma.lang.RmaMath;

public class ReservoirStorageChart extends Region {

    /**
     * Index of the x scale in each reservoir's scale pair, and of the x row in a curve array; Y is
     * the same for the y scale and y values.
     */
    public static final int X = 0;
    public static final int Y = 1;
    /**
     * Vertical pixel gap between two reservoir rows.
     */
    private static final int ROW_GAP = 15;
    /**
     * One list per reservoir row holding its x scale at index X and its y scale at index Y,
     * rebuilt on every layout pass.
     */
    List<List<Scale>> scales = new ArrayList<>();
    List<Rectangle2D> balanceBounds = new ArrayList<>();
    SystemStoragePlotModel model;
    private HierarchicalLayout layout;
    private List<Line> markerLines;
    private List<Ellipse> markers;
    private List<Text> reservoirLabels;
    /**
     * For each zone, the index of its last value in the flattened zone value sequence, filled at
     * the start of layoutChildren.
     */
    private int[] zoneEndIndexes;
    private List<Line> zoneLines;
    private List<Text> zoneLabels;
    private double labelOffset = 0.0;
    /**
     * Widest zone label seen so far; it is not reset between passes, so the top margin never
     * shrinks.
     */
    private double maxLabelWidth = 0;
    private double lastLabelWidth = 0;
    double leftMargin = 25;
    double rowHeight;
    /**
     * Row height used when the control is too short to give each row more space.
     */
    private static final double ROW_HEIGHT = 50;
    /**
     * Width and height of the world square each row uses in percent mode, 100 units per zone.
     */
    double plotSize;
    double percentScale;
    double topMargin = 0;
    Rectangle2D.Double plotArea;
    Scale xScale;
    Scale yScale;
    Color[] zoneColors = {Color.AQUA, Color.AQUAMARINE, Color.SKYBLUE, Color.STEELBLUE};

    /**
     * Index into zoneColors for the next curve drawn; it advances only for reservoirs that have a
     * curve and wraps after the fourth color.
     */
    int colorIndex;
    /**
     * Controls both the current value shading in each row and the vertical current system storage
     * line.
     */
    boolean showCurrent = true;
    Color[] reservoirColors = {Color.DARKBLUE, Color.GREEN, Color.YELLOW, Color.RED, Color.PURPLE};
    private ZoneDisplayMode displayMode = ZoneDisplayMode.STORAGE;

    /**
     * The graph layout is run before the model is stored; neither setModel requests a new layout
     * pass.
     */
    public void setModel(SystemStoragePlotModel model, HierarchicalLayout graphLayout) {
        this.layout = graphLayout;
        layout.performGraphLayout();
        this.model = model;
    }

    public void setModel(SystemStoragePlotModel model) {
        this.model = model;
    }

    public void setShowCurrent(boolean showCurrent) {
        this.showCurrent = showCurrent;
    }

    /**
     * Rebuilds the whole chart from the model; it is empty when there is no model or no reservoir.
     */
    protected void layoutChildren() {
        getChildren().clear();
        scales.clear();
        balanceBounds.clear();
       if (model == null ){
           return;
       }
        // Must run before any sizing, since the display mode picks the row bounds and axis titles.
        applyDisplayUnits();
        int model_n = model.getReservoirCount();
        if (model_n < 1) {
            return;
        }
        plotArea = new Rectangle2D.Double();
        colorIndex = 0;
        //each curve has its own x scale with respect to reservoir index or plot position
        int[] numValPerZone = model.getNumValPerZone();
        int numZones = numValPerZone.length;
        zoneEndIndexes = new int[numZones];
        int offset = 0;
        // Running sum of the zone sizes, e.g. sizes {3, 4, 2} give end indexes {2, 6, 8}, and
        // offset ends at 9, the total number of values.
        for (int i = 0; i < numZones; i++) {
            offset += numValPerZone[i];
            zoneEndIndexes[i] = offset - 1;
        }
        // Labels are measured first because the top margin and plot width depend on their widths,
        // and rows need the plot area before layoutZoneLines can read the first row's x scale.
        buildZoneLabels();
        layoutPlotArea();
        buildReservoirRects(rowHeight);
        layoutZoneLines();

        // Children added later are painted on top, so zone lines, marker lines and markers sit
        // above the curve fills and the current line above them.
        getChildren().addAll(zoneLabels);
        drawReservoirs(model_n, numZones, offset);
        getChildren().addAll(zoneLines);
        getChildren().addAll(markerLines);
        getChildren().addAll(markers);
        if (model_n > 0) {
            addCurrentLine();
        }
        buildReservoirLabels(rowHeight, topMargin);
        buildAxes();


    }

    private void layoutPlotArea() {
        // Leaves room above the plot for the zone labels, which are drawn at 45 degrees.
        topMargin = maxLabelWidth * .85 + 5;
        double plotHeight = computeRowHeight();
        plotArea.y = topMargin;
        //set this to total height of plots area
        plotArea.height = plotHeight;
        // The 60 pixels to the right of leftMargin hold the reservoir y axes drawn to the left of
        // the plot.
        plotArea.x = leftMargin + 60;
        //set this to total width of plot area
        plotArea.width = getWidth() - (plotArea.getX() + lastLabelWidth * 0.9);
        buildAxisTitles();
    }

    /**
     * Returns the total height of all rows and gaps and sets rowHeight; e.g. with 3 reservoirs, a
     * 400 pixel control and a topMargin of 50, chartHeight is 400 - 50 - 55 = 295 and rowHeight is
     * (295 - 30) / 3 = 88.3.
     */
    private double computeRowHeight() {
        int model_n = model.getReservoirCount();
        double chartHeight = ROW_HEIGHT * model_n + ROW_GAP * (model_n-1);
        double height = getHeight();
        double totalH = chartHeight + topMargin + 55;
        if (height < totalH) {
            //we don't have any guarantees how the application will realize this control
            //so at the very least we set a minimum height for the control that accounts for
            //the plot area, the axis and axis labels
            setMinHeight(totalH);
            rowHeight = ROW_HEIGHT;
        } else {
            // The 55 pixels below the rows hold the bottom axis and its title.
            chartHeight = height - topMargin - 55;
            //when there is space, split the plot area height among the reservoir rows
            rowHeight = (chartHeight-ROW_GAP*(model_n-1))/model_n;
        }
        return chartHeight;
    }

    /**
     * Maps the model's unit string to a display mode; any other string keeps the previous mode. In
     * percent mode 4 zones give plotSize (4 - 1) * 100 = 300.
     */
    private void applyDisplayUnits() {
        String displayUnits = model.getDisplayUnits();
        if (displayUnits.equals("%")) {
            int storageZones = model.getSystemStorageZoneCount()-1;
            percentScale = 100;
            plotSize = storageZones * percentScale;
            displayMode = ZoneDisplayMode.PERCENT;
        } else if (displayUnits.equals("ft")) {
            displayMode = ZoneDisplayMode.ELEV;
        } else if (displayUnits.equals("ac-ft")) {
            displayMode = ZoneDisplayMode.STORAGE;

        }
    }


    /**
     * Vertical line at the current system storage, from the top of the first row to the bottom of
     * the last row. Each end uses the y bounds of its own row's reservoir, mapped through that
     * row's scale. The line is always built but only added when showCurrent is true.
     */
    private void addCurrentLine() {
        Line currentLine = new Line();
        int model_n = model.getReservoirCount();
        //first reservoir has x
        Scale xScaleStorage = scales.get(0).get(0);
        //first reservoir has y
        Scale yScaleZones = scales.get(0).get(1);
        //last has y as well
        Scale yForLastReservoir = scales.get(model_n - 1).get(1);
        // The x position comes from the first row's x scale only, while each end's y uses its own
        // row's y scale.
        double val = model.getCurrentSystemStorage();
        currentLine.setStartX(xScaleStorage.w2l(val));
        currentLine.setEndX(xScaleStorage.w2l(val));
        currentLine.setStartY(yScaleZones.w2l(model.getReservoirBalanceBoundsAt(0).getMaxY()));
        currentLine.setEndY(yForLastReservoir.w2l(model.getReservoirBalanceBoundsAt(model_n - 1).getMinY()));
        currentLine.setFill(Color.DARKORCHID);
        currentLine.setStrokeWidth(1);
        currentLine.setStroke(Color.DARKORCHID);

        if (showCurrent) {
            getChildren().add(currentLine);
        }
    }

    /**
     * Each label's x is set to its zone boundary value in world units; layoutZoneLines later
     * converts it to pixels. The minimum width is the sum of label widths plus 5 pixels each, plus
     * 150.
     */
    private void buildZoneLabels() {
        int zones = model.getSystemStorageZoneCount();
        zoneLabels = new ArrayList<>();
        double totalWidth = 0;
        for (int i = 0; i < zones; i++) {
            String valName = model.getSystemStorageZoneNameAt(i);
            Text text = new Text(valName);
            Bounds bnds = text.getBoundsInParent();
            if (bnds.getWidth() > maxLabelWidth) {
                maxLabelWidth = bnds.getWidth();
            }
            if (i == zones - 1) {
                lastLabelWidth = bnds.getWidth();
            }
            // Uses the value at the zone's last index, i.e. the upper boundary of that zone.
            double xVal = zoneX(zoneEndIndexes[i]);
            text.setX(xVal);
            text.setY(5 + bnds.getHeight());
            zoneLabels.add(text);
            totalWidth += text.getBoundsInParent().getWidth() + 5;
        }
        labelOffset /= 2.0;
        double ww = totalWidth + 100 + 50;
        setMinWidth(ww);
    }


    /**
     * Returns the system storage zone value at a flat index, as a world x value.
     */
    private double zoneX(int j) {
        return model.getSystemStorageZoneValueAt(j);
    }


    /**
     * Draws a full height line at each zone boundary using the first row's x scale; it needs
     * scales built and the labels' x still in world units, which positionZoneLabel then replaces
     * with pixels.
     */
    private void layoutZoneLines() {
        zoneLines = new ArrayList<>();
        if (scales.size() > 0) {
            Scale scale = scales.get(0).get(0);

            for (int i = 0; i < zoneLabels.size(); i++) {
                Color color = getColor(i);

                Text zoneLabel = zoneLabels.get(i);
                double xVal = scale.w2l(zoneLabel.getX());
                positionZoneLabel(zoneLabel, xVal);
                Line line = new Line();
                line.setStartX(xVal);
                line.setEndX(xVal);
                line.setStartY(plotArea.getMinY());
                line.setEndY(plotArea.getMaxY());
                line.setFill(color);
                line.setStrokeWidth(2.5);
                line.setStroke(color);
                zoneLines.add(line);
            }
        }
    }

    /**
     * The modulus is length minus one, so colors cycle through the first four entries, e.g. i = 5
     * gives index 1, GREEN.
     */
    public Color getColor(int i) {
        return reservoirColors[i % (reservoirColors.length - 1)];
    }

    /**
     * Rotates the label to 315 degrees about its center so it rises to the right from the boundary
     * line; shifting it left by 15 percent of its width and up by 40 percent keeps its lower end
     * near the line and within the top margin.
     */
    private void positionZoneLabel(Text zoneLabel, double xVal) {
        double width = zoneLabel.getBoundsInParent().getWidth();
        zoneLabel.setX(xVal - width * .15);
        zoneLabel.setY(zoneLabel.getLayoutY() + topMargin - width * .4);
        zoneLabel.setRotate(315);
    }

    /**
     * Adds one background rectangle per reservoir and builds its scales from the row's world
     * bounds to the rectangle's pixels.
     */
    private void buildReservoirRects(double rowHeight) {
        int model_n = model.getReservoirCount();
        for (int i = 0; i < model_n; i++) {
            Rectangle2D bnds = reservoirBounds(i);
            balanceBounds.add(bnds);
            // e.g. rowHeight 50 and plot top 90 place rows at y 90, 155 and 220.
            double yOffset = i * (rowHeight + ROW_GAP) + plotArea.y;
            Rectangle rectangle = new Rectangle(plotArea.x, yOffset, plotArea.width, rowHeight);
            getChildren().add(rectangle);
            rectangle.setStrokeWidth(1);
            rectangle.setStroke(Color.BLUE);
            Color usc = Color.SKYBLUE;
            rectangle.setFill(new Color(usc.getRed(), usc.getGreen(), usc.getBlue(), .5));
            List<Scale> aReservoir = new ArrayList<>();
            Scale xScale = new LinearScale(bnds.getMinX(), bnds.getMaxX(), rectangle.getX(), rectangle.getX() + rectangle.getWidth());
            aReservoir.add(xScale);
            // The pixel range runs from bottom to top so larger values are drawn higher.
            Scale yScale = new LinearScale(bnds.getMinY(), bnds.getMaxY(), rectangle.getY() + rectangle.getHeight(), rectangle.getY());
            aReservoir.add(yScale);
            scales.add(aReservoir);
        }
    }

    /**
     * Percent mode uses the same square for every row, so all rows share one x range; other modes
     * use each reservoir's own balance bounds.
     */
    private Rectangle2D reservoirBounds(int n) {
        switch (displayMode) {

            case PERCENT:
                return new Rectangle2D.Double(0, 0, plotSize, plotSize);
            case ELEV:
            case STORAGE:
            default:
                return model.getReservoirBalanceBoundsAt(n);
        }
    }

    private void buildReservoirLabels(double rowHeight, double rowOffset) {
        reservoirLabels = new ArrayList<>();
        int model_n = model.getReservoirCount();
        for (int i = 0; i < model_n; i++) {
            Text label = new Text(model.getReservoirNameAt(i));
            label.setFill(Color.BLACK);
            reservoirLabels.add(label);
            label.setX(plotArea.getX() + 5);
            // Puts each name 15 pixels below the top of its row, matching the row offsets in
            // buildReservoirRects when rowOffset is the plot top.
            label.setY(i * rowHeight + 15 + rowOffset + (ROW_GAP) * i);
        }
        getChildren().addAll(reservoirLabels);
    }

    private void buildAxisTitles() {
        Text label = new Text();
        Text label2 = new Text();
        label.setFill(Color.BLACK);
        label2.setFill(Color.BLACK);
        // A -90 degree rotation pivots on the text's center, so a longer title sits further right
        // of its origin; the negative offset per mode pulls it back left of the axes.
        double off = -45;
        switch (displayMode) {
            case ELEV:
                label.setText("Reservoir Elevation (ft)");
                label2.setText("System Storage (ac-ft)");
                off = -40;
                break;
            case STORAGE:
                label.setText("Reservoir Storage (ac-ft)");
                label2.setText("System Storage (ac-ft)");
                off = -45;
                break;
            case PERCENT:
                label.setText("Reservoir Zone Percent Full (%)");
                label2.setText("System Storage (%)");
                off = -62;
                break;
        }

        label.setTextAlignment(TextAlignment.CENTER);
        label.setRotate(-90);
        // Wrapping the rotated label in a Group makes the group's bounds include the rotation.
        Group group = new Group(label);
        group.setLayoutX(off);
        group.setLayoutY(plotArea.getY() + plotArea.getHeight() / 2d - group.getBoundsInParent().getWidth() / 2);
        label2.setTextAlignment(TextAlignment.CENTER);
        label2.setRotationAxis(getCenterPoint(label2));
        label2.setLayoutX(plotArea.getX() + plotArea.getWidth() / 2d - label2.getBoundsInParent().getWidth() / 2);
        label2.setLayoutY(plotArea.getY() + plotArea.getHeight() + 45);
        getChildren().add(group);
        getChildren().add(label2);
    }


    /**
     * Returns half of the node's width, height and depth in parent coordinates.
     */
    private Point3D getCenterPoint(Node node) {
        Bounds boundsInParent = node.getBoundsInParent();
        double width = boundsInParent.getMaxX() - boundsInParent.getMinX();
        double height = boundsInParent.getMaxY() - boundsInParent.getMinY();
        double depth = boundsInParent.getMaxZ() - boundsInParent.getMinZ();
        return new Point3D(width / 2, height / 2, depth / 2);
    }

    /**
     * Every mode, including ELEV, returns the model's balance curve, where row 0 holds x values
     * and row 1 holds y values.
     */
    private double[][] getReservoirCurve(int i) {
        switch (displayMode) {
            case STORAGE:
            case PERCENT:
            default:
                return model.getReservoirBalanceCurveAt(i);
        }

    }

    /**
     * Skips reservoirs whose curve is null; for the rest it adds zone markers, the curve fill, the
     * optional current shading, the outline and the row's y axis in that order.
     */
    private void drawReservoirs(int model_n, int numZones, int offset) {
        markerLines = new ArrayList<>();
        markers = new ArrayList<>();
        for (int model = 0; model < model_n; model++) {
            double[][] zoneCurvePoints = getReservoirCurve(model);
            if (zoneCurvePoints != null) {
                drawZoneMarkers(model, numZones, zoneCurvePoints[0].length, zoneCurvePoints);
                Polygon polygon = buildCurvePolygon(model, zoneCurvePoints, offset);
                getChildren().add(polygon);
                if (showCurrent) {
                    Polygon currentPolygon = buildCurrentPolygon(model, zoneCurvePoints, zoneCurvePoints[0].length);
                    getChildren().add(currentPolygon);
                }
                Path path = buildCurveLine(model, zoneCurvePoints, offset);
                getChildren().add(path);
                buildReservoirAxis(model);
                colorIndex++;
                if (colorIndex == zoneColors.length) {
                    colorIndex = 0;
                }
            }
        }
    }

    /**
     * Draws the curve outline through the first offset points, converted to pixels with the row's
     * scales.
     */
    private Path buildCurveLine(int model, double[][] zoneCurvePoints, int offset) {
        Path pathCurve = new Path();
        pathCurve.setStrokeWidth(0.2);
        pathCurve.setStroke(Color.BLACK);
        pathCurve.setSmooth(true);
        Scale scaleX = scales.get(model).get(X);
        Scale scaleY = scales.get(model).get(Y);
        for (int i = 0; i < offset; i++) {
            if (i == 0)
                pathCurve.getElements().add(new MoveTo(scaleX.w2l(zoneCurvePoints[0][i]), scaleY.w2l(zoneCurvePoints[1][i])));

            pathCurve.getElements().add(new LineTo(scaleX.w2l(zoneCurvePoints[0][i]), scaleY.w2l(zoneCurvePoints[1][i])));

        }
        return pathCurve;
    }


    /**
     * Shades the area under the curve from its first point up to this reservoir's current value,
     * the parameter being the curve length.
     */
    private Polygon buildCurrentPolygon(int model, double[][] zoneCurvePoints, int offset) {
        double[] triangleEdge = new double[2];
        double[] triangleEdge2 = new double[2];
        // this.model is needed because the int parameter shadows the field.
        double systemStorage = this.model.getReservoirValueAt(model);
        // When no point reaches the value, the shading is clamped to the last curve point.
        int end = 0;
        // Finds the first segment whose upper y reaches the value; e.g. y {0, 10, 20, 30} and
        // value 15 stop at i = 2 with the segment between points 1 and 2.
        for (int i = 1; i < offset; i++) {
            if (!(zoneCurvePoints[1][i] >= systemStorage))
                continue;
            end = i;
            triangleEdge[0] = zoneCurvePoints[0][i - 1];
            triangleEdge[1] = zoneCurvePoints[1][i - 1];
            triangleEdge2[0] = zoneCurvePoints[0][i];
            triangleEdge2[1] = zoneCurvePoints[1][i];
            break;
        }
        // With a single curve point end stays 0 and the polygon reduces to two corners.
        if (end == 0 && offset > 1) {
            end = offset - 1;
            triangleEdge[0] = zoneCurvePoints[0][end - 1];
            triangleEdge[1] = zoneCurvePoints[1][end - 1];
            triangleEdge2[0] = zoneCurvePoints[0][end];
            triangleEdge2[1] = zoneCurvePoints[1][end];
            systemStorage = triangleEdge2[1];
        }
        // Arguments are the two points' y values, then their x values, then the value.
        double percentFull = RmaMath.linearInterpolate(triangleEdge[1], triangleEdge2[1], triangleEdge[0], triangleEdge2[0], systemStorage);
        // Holds points 0 to end, then point end is replaced by (percentFull, value) and a last
        // corner drops to the first point's y; in the example above the corners are (0,0),
        // (x1,10), (percentFull,15), (percentFull,0).
        double[] corners = new double[(end + 2) * 2];
        int idx = 0;
        for (int i = 0; i < (end + 1) * 2; i += 2) {

            corners[i] = zoneCurvePoints[0][idx];
            corners[i + 1] = zoneCurvePoints[1][idx];
            idx++;
        }

        corners[corners.length - 4] = percentFull;
        corners[corners.length - 3] = systemStorage;
        corners[corners.length - 2] = percentFull;
        corners[corners.length - 1] = zoneCurvePoints[1][0];
        for (int i = 0; i < corners.length - 1; i += 2) {
            corners[i] = scales.get(model).get(X).w2l(corners[i]);
            corners[i + 1] = scales.get(model).get(Y).w2l(corners[i + 1]);
        }

        Polygon polygonCurrent = new Polygon(corners);

        polygonCurrent.setStrokeWidth(0.5);
        polygonCurrent.setStroke(Color.LIGHTGREEN);
        polygonCurrent.setFill(Color.LIGHTGREEN);
        polygonCurrent.setSmooth(true);
        return polygonCurrent;

    }

    /**
     * The fill is the curve's first offset points plus a corner at the last point's x and the
     * first point's y, e.g. (0,0), (10,5), (20,8) close through (20,0).
     */
    private Polygon buildCurvePolygon(int model, double[][] zoneCurvePoints, int offset) {
        double[] coords = new double[(offset * 2) + 2];
        int idx = 0;
        for (int i = 0; i < offset * 2; i += 2) {
            coords[i] = zoneCurvePoints[0][idx];
            coords[i + 1] = zoneCurvePoints[1][idx];
            idx++;
        }


        // The polygon closes itself from this corner back to the first point.
        coords[coords.length - 2] = zoneCurvePoints[0][(offset) - 1];
        coords[coords.length - 1] = zoneCurvePoints[1][0];
        for (int i = 0; i < coords.length - 1; i += 2) {
            coords[i] = scales.get(model).get(X).w2l(coords[i]);
            coords[i + 1] = scales.get(model).get(Y).w2l(coords[i + 1]);
        }

        Polygon polygon = new Polygon(coords);
        polygon.setStrokeWidth(0.5);
        polygon.setSmooth(true);
        polygon.setStroke(zoneColors[colorIndex]);
        polygon.setFill(zoneColors[colorIndex]);
        return polygon;
    }

    /**
     * Here offset is the curve length. Each zone gets a marker at the curve's last x and at the y
     * of the zone's last index, plus a horizontal line back to the curve's first x.
     */
    private void drawZoneMarkers(int model, int numZones, int offset, double[][] zoneCurvePoints) {
        for (int i = 0; i < numZones; i++) {
            double[] balance = {zoneCurvePoints[0][offset - 1], zoneCurvePoints[1][zoneEndIndexes[i]]};
            Scale xScale = scales.get(model).get(X);
            Scale yScale = scales.get(model).get(Y);
            Color color = getColor(i);
            Ellipse ellipse = new Ellipse();
            ellipse.setCenterX(xScale.w2l(balance[0]));
            ellipse.setCenterY(yScale.w2l(balance[1]));
            ellipse.setRadiusX(3);
            ellipse.setRadiusY(2);
            ellipse.setStroke(color);
            ellipse.setFill(color);
            markers.add(ellipse);
            ellipse.toFront();
            Line line = new Line();
            line.setStartX(xScale.w2l(balance[0]));
            line.setEndX(xScale.w2l(zoneCurvePoints[0][0]));
            line.setStartY(yScale.w2l(balance[1]));
            line.setEndY(yScale.w2l(balance[1]));
            line.setFill(color);
            line.setStrokeWidth(0.4);
            line.setStroke(color);
            markerLines.add(line);
        }
    }


    private void buildAxes() {
        //if units are in percent, need to build x axis for each zone.
        if (model.getDisplayUnits().equals("%")) {
            buildPercentAxes();
        } else {
            buildValueAxis();
        }

    }

    /**
     * Percent mode lays one 0 to 100 axis per zone side by side under the plot, matching the 100
     * units per zone in plotSize.
     */
    private void buildPercentAxes() {
        double[][] reservoirCurve = getReservoirCurve(0);
        int numZones = model.getSystemStorageZoneCount() - 1;

        double width = plotArea.width;
        double end = reservoirCurve == null ? 0 : reservoirCurve[X][numZones];
        double start = reservoirCurve == null ? 0 : reservoirCurve[X][0];
        double range = end - start;
        double xPos = plotArea.getX();
        double yPos = plotArea.getY() + plotArea.getHeight();
        for (int i = 0; i < numZones; i++) {
            // e.g. a 600 pixel plot with 3 zones gives 200 pixel axes, which get a tick every 10.
            double rel = 1.0 / numZones * width;
            //%
            double upperBounds = 100;
            double unitInterval = chooseTickCount(rel);
            NumberAxis axis = new NumberAxis("", 0, upperBounds, unitInterval);
            axis.setAutoRanging(false);
            axis.setSide(Side.BOTTOM);
            axis.setLayoutX(xPos);
            axis.setLayoutY(yPos);
            axis.setManaged(true);
            axis.setTickLabelsVisible(true);
            axis.resize(rel, 45);
            getChildren().addAll(axis);
            xPos += rel;
        }

    }

    /**
     * Returns a tick interval in axis units, not a count: 25 below 200 pixels, otherwise 10, i.e.
     * 5 or 11 ticks on a 0 to 100 axis.
     */
    private double chooseTickCount(double rel) {
        double unitInterval = 10;
        if (rel < 200) {
            unitInterval = 25;
        }
        return unitInterval;
    }

    /**
     * The x range comes from the first reservoir that has a curve and is split into 10 ticks.
     */
    private void buildValueAxis() {
        double[][] reservoirCurve = firstReservoirCurve();
        if (reservoirCurve == null) {
            return;
        }
        double start;
        start = reservoirCurve[X][0];
        double end;
        end = reservoirCurve[X][reservoirCurve[X].length - 1];
        // The axis is 45 pixels high, the space kept below the rows.
        NumberAxis axis = new NumberAxis("", start, end, (end - start) / 10);
        axis.setAutoRanging(false);
        axis.setSide(Side.BOTTOM);
        axis.setLayoutX(plotArea.getX());
        axis.setLayoutY(plotArea.getY() + plotArea.getHeight());
        axis.setManaged(true);
        axis.setTickLabelsVisible(true);
        axis.resize(plotArea.width, 45);
        getChildren().addAll(axis);

    }


    /**
     * Returns null when no reservoir has a curve.
     */
    private double[][] firstReservoirCurve() {
        for (int i = 0; i < model.getReservoirCount(); i++) {
            double[][] curve = getReservoirCurve(i);
            if (curve != null) {
                return curve;
            }
        }
        return null;
    }

    /**
     * Percent mode stacks one axis per zone beside the row; other modes use a single axis spanning
     * the curve's y range.
     */
    private void buildReservoirAxis(int model) {
        if (this.model.getDisplayUnits().equals("%")) {
            buildPercentZoneAxes(model);
        } else {
            buildElevationAxis(model);
        }
    }

    /**
     * Splits the row height evenly among the zones, e.g. rowHeight 90 with 3 zones gives 30 pixel
     * axes.
     */
    private void buildPercentZoneAxes(int model) {
        double[][] reservoirCurve = getReservoirCurve(model);
        String resName = this.model.getReservoirNameAt(model);
        double yOffset = rowHeight * (model + 1);
        int numZones = this.model.getSystemStorageZoneCount() - 1;
        double height = rowHeight / (numZones);
        double x = plotArea.getX() - 45;

        // Starts at the bottom of this row, e.g. row 1 with plot top 90 and rowHeight 90 starts at
        // 90 + 180 + 15 = 285, so its axes sit at 255, 225 and 195, the row's top.
        double y = plotArea.getY() + yOffset + model * ROW_GAP;
        for (int i = 0; i < numZones; i++) {
            //we want lower zone axis below and higher zone axis above.
            //therefore we walk from the bottom up
            int zoneIdx = i + 1;
            // Zone 0 gets no axis; axis i is named for zone i + 1.
            String zone = this.model.getSystemStorageZoneNameAt(zoneIdx);
            StringBuilder sb = new StringBuilder();
            sb.append(zone);
            double range = 100;
            double unitInterval = chooseTickCount(height);
            y -= height;
            NumberAxis axis = new NumberAxis(sb.toString(), 0, range, unitInterval);
            axis.setAutoRanging(false);
            axis.setSide(Side.LEFT);
            axis.setLayoutX(x);
            axis.setLayoutY(y);
            axis.setManaged(true);
            axis.setTickLabelsVisible(true);
            axis.resize(45, height);
            getChildren().addAll(axis);
        }

    }

    /**
     * Called only for reservoirs whose curve is not null.
     */
    private void buildElevationAxis(int model) {
        double[][] reservoirCurve = getReservoirCurve(model);
        double start;
        start = reservoirCurve[Y][0];
        double end;
        end = reservoirCurve[1][reservoirCurve[Y].length - 1];
        // Runs from the curve's first to last y value with a tick every fifth of that range.
        NumberAxis axis = new NumberAxis("", start, end, (end - start) / 5);
        axis.setSide(Side.LEFT);
        // The 65 pixel wide axis fits within the 60 pixels kept left of the plot plus part of
        // leftMargin.
        axis.setLayoutX(plotArea.getX() - 65);
        double yOffset = rowHeight * model;
        axis.setLayoutY(plotArea.getY() + yOffset + model * ROW_GAP);
        axis.resize(65, rowHeight);
        getChildren().add(axis);
    }


    /**
     * Unlike setTime, this expects a model to be set; nothing here requests a layout pass.
     */
    public void loadTimeStep(int tIdx) {
        model.refreshZoneValues(tIdx);
    }


    public void setTime(long value) {
        if (model == null) {
            return;
        }
        // The cast keeps only the low 32 bits, so values outside the int range wrap.
        model.setTime((int) value);
    }
}
