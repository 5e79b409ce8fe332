/*
 * Orders nodes for CoordinateAssigner's down sweeps: nodes with a null element come first, the
 * rest by ascending in-edge count, with ties broken by toString and then by identity hash code.
 */
package hec.rss.client.graph.hierarchical;

import java.util.Comparator;

class InDegreeComparator implements Comparator<GraphNode> {
  final HierarchicalLayout layout;

  InDegreeComparator(HierarchicalLayout hierarchicallayout) {
    super();
    layout = hierarchicallayout;
  }

  @Override
  public int compare(GraphNode o1, GraphNode o2) {
    GraphNode p1 = (GraphNode) o1;
    GraphNode p2 = (GraphNode) o2;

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

    // E.g. in-degrees 1 and 3 give -2, so the node with fewer in-edges sorts earlier.
    int result = p1.inEdges.size() - p2.inEdges.size();
    if (result == 0) {
      result = p1.toString().compareTo(p2.toString());
      if (result == 0) {
        result = System.identityHashCode(p1) - System.identityHashCode(p2);
      }
    }
    return result;
  }
}
