/*
 * Splits every edge that spans more than one layer into a chain of one-layer edges by inserting a
 * dummy node on each skipped layer. The original edge stays in its source's out-edge list but is
 * redirected to the first dummy, and the target's in-edge list ends up holding only the last link
 * of the chain. The checks in preCheck and postCheck throw only when assertions are enabled for
 * HierarchicalLayout.
 */
package hec.rss.client.graph.hierarchical;

import java.util.ArrayList;
import java.util.Iterator;

class DummyNodeInserter extends LayoutPhase {
  private int nodeCountBefore;
  /**
   * True when assertions are disabled for HierarchicalLayout, which turns every check in this
   * class into a no-op.
   */
  static final boolean assertionsDisabled = !HierarchicalLayout.class.desiredAssertionStatus();
  final HierarchicalLayout layout;

  private DummyNodeInserter(HierarchicalLayout hierarchicallayout) {
    super(hierarchicallayout, null);
    layout = hierarchicallayout;
  }

  @Override
  protected void preCheck() {
    for (Iterator iterator = HierarchicalLayout.getNodeList(layout).iterator(); iterator.hasNext();) {
      GraphNode p = (GraphNode)iterator.next();
      for (Iterator iterator2 = p.outEdges.iterator(); iterator2.hasNext();) {
        GraphEdge graphedge = (GraphEdge)iterator2.next();
        if (!assertionsDisabled && graphedge.from == null) {
          throw new AssertionError();
        }
        if (!assertionsDisabled && graphedge.from != p) {
          throw new AssertionError();
        }
        // Edges must already point from a lower to a higher layer.
        if (!assertionsDisabled && graphedge.from.layer >= graphedge.to.layer) {
          throw new AssertionError();
        }
      }

      for (Iterator iterator1 = p.inEdges.iterator(); iterator1.hasNext();) {
        GraphEdge graphedge1 = (GraphEdge)iterator1.next();
        if (!assertionsDisabled && graphedge1.to == null) {
          throw new AssertionError();
        }
        if (!assertionsDisabled && graphedge1.to != p) {
          throw new AssertionError();
        }
      }
    }
  }

  @Override
  protected void run() {

      // Remembered so printStatistics can report how many dummies were added.
      nodeCountBefore = HierarchicalLayout.getNodeList(layout).size();
      // Iterates over a copy because inserting dummies appends to the shared node list; dummies
      // are not revisited, and their edges already span one layer.
      for (Iterator iterator = (new ArrayList(HierarchicalLayout.getNodeList(layout))).iterator(); iterator.hasNext(); ) {
          GraphNode l = (GraphNode) iterator.next();
          Iterator iterator1 = l.outEdges.iterator();
          while (iterator1.hasNext()) {
              GraphEdge graphedge1 = (GraphEdge) iterator1.next();
              insertDummiesOnEdge(graphedge1);
          }
      }
  }

  private void insertDummiesOnEdge(GraphEdge graphedge) {
      GraphNode p = graphedge.from;
      // For an edge from layer 1 to layer 4, dummies go on layers 2 and 3; each call returns the
      // new tail edge, which is the one split next.
      if (graphedge.to.layer > p.layer + 1) {
          int i = p.layer + 1;
          while (i < graphedge.to.layer) {
              graphedge = insertDummyNode(graphedge, i);
              i++;
          }
      }
  }

  private GraphEdge insertDummyNode(GraphEdge graphedge, int i) {
      GraphNode p = new GraphNode();
      p.width = HierarchicalLayout.getDummyWidth(layout);
      p.size = 0;
      p.layer = i;
      p.inEdges.add(graphedge);
      HierarchicalLayout.getNodeList(layout).add(p);
      GraphEdge graphedge1 = new GraphEdge();
      p.outEdges.add(graphedge1);
      graphedge1.from = p;
      // With the default dummy width of 1, width / 2 is 0, so both edge offsets at the dummy are
      // 0.
      graphedge1.fromOffset = p.width / 2;
      graphedge1.to = graphedge.to;
      graphedge1.toOffset = graphedge.toOffset;
      graphedge.toOffset = p.width / 2;
      // Swapping the edge in the target's in-edge list keeps each edge listed at both of its
      // current ends.
      graphedge.to.inEdges.remove(graphedge);
      graphedge.to.inEdges.add(graphedge1);
      graphedge.to = p;
      return graphedge1;
  }

  @Override
  public void printStatistics() {
    System.out.println((new StringBuilder()).append("Dummy nodes created: ").append(HierarchicalLayout.getNodeList(layout).size() - nodeCountBefore).toString());
  }

  @Override
  public void postCheck() {
      GraphNode l;

      for (Iterator iterator = (new ArrayList(HierarchicalLayout.getNodeList(layout))).iterator(); iterator.hasNext(); ) {
          l = (GraphNode) iterator.next();

          for (Iterator iterator1 = l.outEdges.iterator(); iterator1.hasNext(); ) {
              GraphEdge graphedge = (GraphEdge) iterator1.next();
              // After run, every out-edge, dummy or not, must reach exactly the next layer.
              if (!assertionsDisabled && graphedge.from.layer != graphedge.to.layer - 1) {
                  throw new AssertionError();
              }
          }

      }

      for (int i = 0; i < HierarchicalLayout.getLayers(layout).length; i++) {
          // Every layer list must be non-empty and hold only nodes numbered with that layer.
          if (!assertionsDisabled && HierarchicalLayout.getLayers(layout)[i].size() <= 0) {
              throw new AssertionError();
          }
          for (Iterator iterator = HierarchicalLayout.getLayers(layout)[i].iterator(); iterator.hasNext(); ) {
              l = (GraphNode) iterator.next();

              if (!assertionsDisabled && l.layer != i) {
                  throw new AssertionError();
              }
          }

      }

  }

    /**
     * The comparator argument is ignored.
     */
    DummyNodeInserter(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        this(hierarchicallayout);
    }
}
