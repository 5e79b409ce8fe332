/*
 * Holds the settings and shared working state for a layered layout of an ElementGraph and runs the
 * layout phases over it. The phases live in this package and reach the private state through the
 * static accessors that take the layout as argument, so they all work on one node list,
 * element-to-node map, layer array and max layer. Each performGraphLayout call creates a fresh
 * node list, map and visited set and rebuilds everything from the element graph; getNodes then
 * returns the placed nodes.
 */
package hec.rss.client.graph.hierarchical;

import hec.rss.client.graph.NodeFilter;
import hec.rss.client.graph.filter.AcceptAllFilter;
import hec.rss.model.Element;
import hec.rss.model.ElementGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Implementation of Sugiyama's method, as modifed by Gansner et al for drawing directed graphs in layers.
 *
 *    1) Make graph acyclic 
 *
 *    2) Layer Assignment / Ranking vertices 
 *    3) Insert dummy nodes
 *
 *    4) Crossing reduction
 *    5) Position reduction and width assignment
 *
 *    6) Vertical Placement / y-values 
 *
 *    7) Edge routing
 *    
 **/

public class HierarchicalLayout<N> extends AnimatedBase<N> {

    public static final boolean TRACE = false;

    /**
     * Run long integrity checks. This will run in linear time
     * with respect to the number of nodes/edges.
     */
    public static final boolean CHECK = false;
    /**
     * CoordinateAssigner runs this many down-and-up sweep pairs, then one extra pair.
     */
    public static final int SWEEP_ITERATIONS = 3;
    public static final int CROSSING_ITERATIONS = 3;
    /**
     * Width given to dummy nodes; at 1, the width / 2 edge offsets at dummies come out as 0.
     */
    public static final int DUMMY_WIDTH = 1;
    /**
     * Horizontal gap added after each node when packing a layer; used when the constructor gets a
     * non-positive value.
     */
    public static final int X_OFFSET = 20;
    /**
     * Vertical gap VerticalPositioner leaves between consecutive layers; also the fallback for a
     * non-positive constructor value.
     */
    public static final int LAYER_OFFSET = 30;

    private int dummyWidth;
    private int xOffset;
    private int layerOffset;

    /**
     * Set by LayerAssigner to the number of layers, one more than the highest layer number: layers
     * 0, 1 and 2 give 3.
     */
    private int maxLayer;

    private ElementGraph elementGraph;
    private List<GraphNode> nodes;
    private Collection<Element> elements = null;
    /**
     * Maps each element to its single GraphNode; GraphBuilder uses it to avoid duplicating
     * elements.
     */
    private HashMap<Element, GraphNode> nodeByElement;
    private Set visitedNodes;
    /**
     * Node lists indexed by layer number, installed through setLayers and read by later phases.
     */
    private List<GraphNode>[] layers;

    private boolean compact = false;
    private boolean routeEdges = true;

    /**
     * Defaults to accepting everything; GraphBuilder drops rejected elements but keeps walking
     * past them.
     */
    private NodeFilter nodeFilter = new AcceptAllFilter();
    /**
     * Orders nodes by ascending weight.
     */
    private Comparator<GraphNode> positionComparator = new PositionComparator(this);
    private final Comparator<GraphNode> indexComparator =new IndexComparator(this);
    /**
     * The in- and out-degree comparators fix the per-layer node order CoordinateAssigner uses for
     * down and up sweeps.
     */
    private final Comparator<GraphNode> inDegreeComparator = new InDegreeComparator(this);
    private final Comparator<GraphNode> outDegreeComparator = new OutDegreeComparator(this);

    /**
     * Non-positive offsets fall back to the defaults, so an xOffset of 0 becomes 20 and a
     * layerOffset of -5 becomes 30.
     */
    public HierarchicalLayout(ElementGraph elementGraph, boolean compact, boolean routeEdges,
                              int xOffset, int layerOffset) {

        dummyWidth = DUMMY_WIDTH;
        this.elementGraph = elementGraph;
        this.compact = compact;
        if (xOffset > 0){
            this.xOffset = xOffset;
        } else {
            this.xOffset = X_OFFSET;
        }

        if (layerOffset > 0){
            this.layerOffset = layerOffset;
        } else {
            this.layerOffset = LAYER_OFFSET;
        }
        this.routeEdges = routeEdges;
    }

    public HierarchicalLayout(ElementGraph elementGraph, boolean compact, boolean routeEdges) {
        this(elementGraph, compact, routeEdges, X_OFFSET, LAYER_OFFSET);
    }

    /**
     * Edge routing is switched off in this form.
     */
    public HierarchicalLayout(ElementGraph elementGraph, boolean compact) {
        this(elementGraph, compact, false);
    }

    /**
     * Without an element graph, GraphBuilder builds no nodes.
     */
    public HierarchicalLayout() {
        this(null, false);
    }

    public void setNodeFilter(NodeFilter nodeFilter) {
        this.nodeFilter = nodeFilter;
    }

    public List<GraphNode> getNodes() {
        return nodes;
    }

    /**
     * Order matters, because each phase reads what the earlier ones left: DummyNodeInserter's
     * checks expect the layering LayerAssigner produced, and CoordinateAssigner needs the layer
     * lists already filled.
     */
    public void performGraphLayout() {

        nodeByElement = new HashMap<>();
        visitedNodes = new HashSet<>();
        nodes = new ArrayList<>();

        LayoutPhase phase;
        phase = new GraphBuilder(this, null);
        phase.start();
        phase = new CycleRemover(this, null);
        phase.start();
        phase = new LayerAssigner(this, null);
        phase.start();
        phase = new DummyNodeInserter(this, null);
        phase.start();
        phase = new CrossingReducer(this, null);
        phase.start();
        phase = new CoordinateAssigner(this, null);
        phase.start();
        phase = new VerticalPositioner(this, null);
        phase.start();
        phase = new EdgeRouter(this, null);
        phase.start();
    }

    static NodeFilter getNodeFilter(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.nodeFilter;
    }

    static HashMap getNodeByElement(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.nodeByElement;
    }

    static List getNodeList(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.nodes;
    }

    static ElementGraph getElementGraph(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.elementGraph;
    }

    static Set getVisitedNodes(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.visitedNodes;
    }

    /**
     * Returns the value just stored, like setLayers.
     */
    static int setMaxLayer(HierarchicalLayout hierarchicalLayout, int l) {
        hierarchicalLayout.maxLayer = l;
        return hierarchicalLayout.maxLayer;
    }

    static int getMaxLayer(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.maxLayer;
    }

    static int getDummyWidth(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.dummyWidth;
    }

    static List[] getLayers(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.layers;
    }

    static List[] setLayers(HierarchicalLayout hierarchicalLayout, List[] l) {
        hierarchicalLayout.layers = l;
        return hierarchicalLayout.layers;
    }

    static Comparator getPositionComparator(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.positionComparator;
    }

    static int getXOffset(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.xOffset;
    }

    static Comparator getInDegreeComparator(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.inDegreeComparator;
    }

    static Comparator getOutDegreeComparator(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.outDegreeComparator;
    }

    static Comparator getIndexComparator(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.indexComparator;
    }

    static int getLayerOffset(HierarchicalLayout hierarchicalLayout) {
        return hierarchicalLayout.layerOffset;
    }
}
