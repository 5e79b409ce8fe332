/*
 * Orders nodes by ascending index in their layer, breaking ties by toString and then by identity
 * hash code.
 */
package hec.rss.client.graph.hierarchical;

import java.util.Comparator;

class IndexComparator implements Comparator<GraphNode> {
  final HierarchicalLayout layout;

  IndexComparator(HierarchicalLayout hierarchicallayout) {
    super();
    layout = hierarchicallayout;
  }

  @Override
  public int compare(GraphNode o1, GraphNode o2) {
    GraphNode p1 = (GraphNode) o1;
    GraphNode p2 = (GraphNode) o2;

    // E.g. indexes 2 and 5 give -3, placing the first node earlier.
    int result = p1.index - p2.index;

    if (result == 0) {
      /* Compare by names to get a user defined ordering */
      result = p1.toString().compareTo(p2.toString());
      if (result == 0) {
        /* Ensure a stable consistent ordering. */
        result = System.identityHashCode(p1) - System.identityHashCode(p2);
      }

    }

    return result;
  }
}
