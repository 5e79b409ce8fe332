/*
 * Gives every node a layer number. Sources get layer 0, and then each round places the nodes
 * reached from the previous round whose predecessors all have layers, so a node lands one past its
 * deepest predecessor. Sources with out-edges are then moved to one layer before their nearest
 * successor, and the layout's max layer is set to the layer count.
 */
package hec.rss.client.graph.hierarchical;

import java.util.HashSet;
import java.util.Iterator;

class LayerAssigner extends LayoutPhase {
  static final boolean assertionsDisabled = !HierarchicalLayout.class.desiredAssertionStatus();
  final HierarchicalLayout layout;

  private LayerAssigner(HierarchicalLayout hierarchicallayout) {
    super(hierarchicallayout, null);
    layout = hierarchicallayout;
  }

  /**
   * Every node must arrive unlayered, marked -1, since run treats -1 as not yet placed.
   */
  @Override
  public void preCheck() {
    for(Iterator iterator = HierarchicalLayout.getNodeList(layout).iterator(); iterator.hasNext();) {
      GraphNode l = (GraphNode)iterator.next();
      if(!assertionsDisabled && l.layer != -1) {
        throw new AssertionError();
      }
    }
  }

    @Override
    protected void run() {

      Iterator<GraphNode> nodes;
      GraphNode node;
      HashSet lastVisited = new HashSet();

      for (nodes = HierarchicalLayout.getNodeList(layout).iterator(); nodes.hasNext();) {
          node = nodes.next();
          // Nodes with no in-edges, isolated ones included, start on layer 0.
          if (node.inEdges.size() == 0) {
              lastVisited.add(node);
              node.layer = 0;
          }
      }

      // The sources are kept apart, because lastVisited is emptied by the sweep below.
      HashSet sources = new HashSet(lastVisited);
      // The layer number handed to nodes found in the current round.
      int second = 1;
      HashSet visited = new HashSet();
      HashSet unvisited = new HashSet();

      while (!lastVisited.isEmpty()) {
          visited.clear();
          unvisited.clear();
          for (Iterator y = lastVisited.iterator(); y.hasNext(); ) {
              for (Iterator p = ((GraphNode) y.next()).outEdges.iterator(); p.hasNext(); ) {
                  GraphEdge edge = (GraphEdge) p.next();
                  GraphNode n = edge.to;
                  // Skips nodes already classified this round when several edges reach them.
                  if (!visited.contains(n) && !unvisited.contains(n)) {
                      boolean flag = true;
                      for (Iterator iterator3 = n.inEdges.iterator(); iterator3.hasNext(); ) {
                          GraphEdge edge3 = (GraphEdge) iterator3.next();
                          // A node with an unplaced predecessor waits; it is reached again from
                          // that predecessor once the predecessor is placed.
                          if (edge3.from.layer == -1) {
                              flag = false;
                              break;
                          }
                      }
                      if (flag) {
                          visited.add(n);
                      } else {
                          unvisited.add(n);
                      }
                  }
              }
          }
          // Layers are set only after the scan, so nodes found this round never count as placed
          // predecessors within it.
          for (Iterator z = visited.iterator(); z.hasNext(); ) {
              node = (GraphNode) z.next();
              node.layer = second;
          }
          HashSet temp = lastVisited;
          lastVisited = visited;
          visited = temp;
          second++;
      }
      optimize(sources);
      // The final empty round also increments second, so layers 0, 1 and 2 leave second at 4 and
      // the max layer at 3.
      HierarchicalLayout.setMaxLayer(layout, second - 1);
  }

    public void optimize(HashSet<GraphNode> s) {

        for (GraphNode node : s) {
            if (node.inEdges.isEmpty() && node.outEdges.size() > 0) {
                int layer = ((GraphEdge) node.outEdges.get(0)).to.layer;
                for (Iterator i = node.outEdges.iterator(); i.hasNext(); ) {
                    GraphEdge e = (GraphEdge) i.next();
                    layer = Math.min(layer, e.to.layer);
                }
                // A source whose successors sit on layers 3 and 5 moves to layer 2, one before the
                // nearest one.
                node.layer = layer - 1;
            }
        }
    }

    @Override
    public void printStatistics() {

    }

    @Override
    public void postCheck() {
        for(Iterator iterator = HierarchicalLayout.getNodeList(layout).iterator(); iterator.hasNext();) {
            GraphNode l = (GraphNode)iterator.next();
            if(!assertionsDisabled && l.layer < 0) {
                throw new AssertionError();
            }
            // Layers must lie between 0 and the max layer minus 1, and every edge must point to a
            // higher layer.
            if(!assertionsDisabled && l.layer >= HierarchicalLayout.getMaxLayer(layout)) {
                throw new AssertionError();
            }
            for(Iterator iterator1 = l.outEdges.iterator(); iterator1.hasNext();) {
                GraphEdge graphedge = (GraphEdge)iterator1.next();
                if(!assertionsDisabled && graphedge.from.layer >= graphedge.to.layer) {
                    throw new AssertionError();
                }
            }
        }
    }

    LayerAssigner(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
        this(hierarchicallayout);
    }

}
