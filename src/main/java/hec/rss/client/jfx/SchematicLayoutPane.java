/*
 * Draws a hierarchical graph layout as JavaFX shapes. setModel runs the layout once, and each
 * layoutChildren pass rebuilds every child from the computed node positions. Node coordinates are
 * mapped into the pane through two linear scales fitted to the nodes' bounding box. Each element
 * type gets its own outline, and the fill color comes from a palette that setTime regenerates from
 * a seed, picked per node by its branch number.
 */
package hec.rss.client.jfx;

import hec.rss.client.graph.hierarchical.GraphEdge;
import hec.rss.client.graph.hierarchical.GraphNode;
import hec.rss.client.graph.hierarchical.HierarchicalLayout;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Shape;
import javafx.scene.text.Text;

public class SchematicLayoutPane extends Region{

	private HierarchicalLayout layout;
	/**
	 * Palette indexed by branch modulo 100. The constructor calls setTime(0), so the palette is
	 * filled before any layout pass reads it.
	 */
	private Color[] nodeColors = new Color[100];
	/**
	 * Both scales are rebuilt on every layout pass from the current node bounds and pane size.
	 */
	Scale xScale;
	Scale yScale;
	
	public SchematicLayoutPane() {
		super();
		setTime(0);
	}
	
	public void setModel(HierarchicalLayout g) {
		layout = g;
		// The layout is computed here, once per model, rather than on each pass; layoutChildren
		// only reads the node positions it produced.
		if (layout != null)
			layout.performGraphLayout();
	}
	
	@Override
	protected void layoutChildren()
	{
		double panelHeight = getHeight();
		double panelWidth = getWidth();
		// Skip until the pane has a size; a zero width or height leaves nothing to fit the scales
		// to.
		if (panelHeight == 0 || panelWidth == 0)
			return;
		
		// Destroy old children		
		getChildren().clear();				
		// Clearing before this check means a null model leaves the pane empty instead of showing
		// the previous drawing.
		if (layout == null)
			return;

		// Produce a set of nodes and lines representing the layout model
		List<GraphNode> nodes = layout.getNodes();
				
		// Bounding box of all node positions. With no nodes the loops below do nothing, so no
		// shapes are drawn.
		double minX = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		for (GraphNode node : nodes) {
			if (node.x > maxX)
				maxX = node.x;
			if (node.x < minX)
				minX = node.x;
			if (node.y > maxY)
				maxY = node.y;
			if (node.y < minY)
				minY = node.y;
		}
		// A single node or a vertical column of nodes would give a zero-width range; widen it by
		// 10 on each side, so all x at 50 becomes 40..60.
		if (minX == maxX) {
			minX = minX - 10;
			maxX = maxX + 10;
		}
		if (minY == maxY){
			minY = minY - 10;
			maxY = maxY + 10;
		}
				
		xScale = new LinearScale(minX, maxX, 10, panelWidth - 20);
		// The bounds are passed as maxY, minY, the reverse of the order in the x call.
		yScale = new LinearScale(maxY, minY, 10, panelHeight - 20);
				
		List<Shape> nodeEls = new ArrayList<Shape>();
		// Edges and node shapes are kept in separate lists so the edges can be added to the
		// children first.
		List<Line> lineEls = new ArrayList<Line>();
				
				
		for (GraphNode node : nodes) {
			
			// draw el
			if (node.element != null) {
				Shape el = null;
				
				
				// r is the half-size of every symbol. x1, y1 is where the name label starts, 5
				// pixels past the symbol's right edge.
				double r = 10;
				double x = 0;
				double y = 0;
				double x1 = 0;
				double y1 = 0;
				
				if (node.element instanceof ReservoirElement) {
					x = xScale.w2l(node.x);
					y = yScale.w2l(node.y);
					
					Polygon p = new Polygon();
					p.getPoints().addAll(new Double[]{
							x, y - r,
							x - r, y + r,
						    x + r, y + r });
					x1 = x + (r + 5);
					y1 = y;
					el = p;
				}
				else if (node.element instanceof DiversionElement) {
					x = xScale.w2l(node.x);
					y = yScale.w2l(node.y);
					
					Polygon p = new Polygon();
					p.getPoints().addAll(new Double[]{
							x, y - r,
							x + r, y,
						    x, y + r,
						    x, y + r / 2,
						    x - r, y + r / 2,
						    x - r, y - r / 2,
						    x, y - r / 2
							});
					x1 = x + (r + 5);
					y1 = y;
					el = p;
				}
				else if (node.element instanceof ReachElement) {
					x = xScale.w2l(node.x);
					y = yScale.w2l(node.y);
					
					Polygon p = new Polygon();
					p.getPoints().addAll(new Double[]{
							x - r / 2, y - r,
							x + r / 2, y - r,
						    x + r / 2, y + r,
						    x - r / 2, y + r
							});
					// A reach symbol is only r wide, so its label starts r/2 + 5 to the right of
					// center, which is 10 pixels.
					x1 = x + (r / 2 + 5);
					y1 = y;
					el = p;
				}
				else if (node.element instanceof JunctionElement && ((JunctionElement)node.element).isDownstreamControlLocation()) {
					x = xScale.w2l(node.x);
					y = yScale.w2l(node.y);
					
					Polygon p = new Polygon();
					p.getPoints().addAll(new Double[]{
							x - r, y - r,
							x + r, y - r,
						    x + r, y + r,
						    x - r, y + r
							});
					x1 = x + (r + 5);
					y1 = y;
					el = p;
				}
				else {
					Circle c = new Circle();
					c.setRadius(r);
					c.setCenterX(xScale.w2l(node.x));
					c.setCenterY(yScale.w2l(node.y));
					
					el = c;
					
					x1 = c.getCenterX() + r + 5;
					y1 = c.getCenterY();
				}
									
				el.setStrokeWidth(2);
				el.setStroke(Color.BLUE);
				 	
				int c_id = node.branch;
				// Nodes on the same branch share a color, and branch 105 reuses the color of
				// branch 5. The fill is drawn at 0.8 opacity.
				Color c = nodeColors[c_id % 100];
				el.setFill(new Color(c.getRed(), c.getGreen(), c.getBlue(), 0.8));
				
				nodeEls.add(el);
				
				Text name_n = new Text();
				Element name_el = (Element)node.element;
				name_n.setText(name_el != null? name_el.getName():"");
				name_n.setX(x1);
				name_n.setY(y1);
				nodeEls.add(name_n);

				
				Text c_n = new Text();
				// Second label line under the name, such as "B:3, D:2" for branch 3 at depth 2.
				String def_s = name_el != null? ("B:" + Integer.toString(c_id) + ", D:" + Integer.toString(node.depth)):"";
				c_n.setText(def_s);
				c_n.setX(x1);
				c_n.setY(y1 + 10);
				nodeEls.add(c_n);
				
				
			}
			
			// Edges are drawn for every node, including nodes with no element, using the edge's
			// own end points.
			for (int i = 0; i < node.edges.size(); i++) {
				
				GraphEdge edge = (GraphEdge) node.edges.get(i);
				
				Line line = new Line();
				line.setStartX(xScale.w2l(edge.from.x));
				line.setEndX(xScale.w2l(edge.to.x));
				line.setStartY(yScale.w2l(edge.from.y));
				line.setEndY(yScale.w2l(edge.to.y));
				line.setFill(Color.BLACK);
				line.setStrokeWidth(1);
				line.setStroke(Color.BLACK);
				
				lineEls.add(line);
					
			}			 
						
		}
		
		getChildren().addAll(lineEls);
		// These are added after the lines, so JavaFX paints symbols and labels on top of the
		// edges.
		getChildren().addAll(nodeEls);
		
	}

	public void setTime(long t) {
		// A fixed seed makes the palette repeatable: the same t always yields the same 100 colors.
		Random rd = new Random(t);
		for (int i = 0; i < 100; i++) {
			// Each channel is in (0, 1], because nextDouble() returns [0, 1).
			double red = 1.0 - rd.nextDouble();
			double green = 1.0 - rd.nextDouble();
			double blue = 1.0 - rd.nextDouble();
			
			
		    nodeColors[i] = new Color(red, green, blue, 1);
			
		}
		
	}
}
