/*
 * Orders nodes for CoordinateAssigner's up sweeps: nodes with a null element come first, the rest
 * by ascending out-edge count, with ties broken by toString and then by identity hash code.
 */
package hec.rss.client.graph.hierarchical;

import java.util.Comparator;

class OutDegreeComparator implements Comparator<GraphNode> {
  final HierarchicalLayout layout;

  OutDegreeComparator(HierarchicalLayout hierarchicallayout) {
    super();
    layout = hierarchicallayout;
  }

  @Override
  public int compare(GraphNode o1, GraphNode o2) {
    GraphNode p1 = (GraphNode) o1;
    GraphNode p2 = (GraphNode) o2;

    // Two null-element nodes skip the degree test and compare only by toString and identity.
    if ((p1.element == null && p2.element == null)) {
      int result = p1.toString().compareTo(p2.toString());
      if (result == 0) {
        result = System.identityHashCode(p1) - System.identityHashCode(p2);
      }
      return result;
    }

    if (p1.element == null) {
      return -1;
    }

    if (p2.element == null) {
      return 1;
    }

      int result = p1.outEdges.size() - p2.outEdges.size();
    if (result == 0) {
      result = p1.toString().compareTo(p2.toString());
      if (result == 0) {
        result = System.identityHashCode(p1) - System.identityHashCode(p2);
      }
    }

    return result;
  }
}
