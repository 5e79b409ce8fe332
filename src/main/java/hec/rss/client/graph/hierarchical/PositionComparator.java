/*
 * Returns -1, 0 or 1 from the sign of the weight difference; weights 1.5 and 2.0 give -1, and a
 * NaN weight compares equal to anything.
 */
package hec.rss.client.graph.hierarchical;

import java.util.Comparator;

/**
 * Compares nodes by their weight
 */
class PositionComparator implements Comparator<GraphNode> {
  final HierarchicalLayout layout;

  PositionComparator(HierarchicalLayout hierarchicallayout) {
    super();
    layout = hierarchicallayout;
  }

  @Override
  public int compare(GraphNode p1, GraphNode p2) {
    float diff = p1.weight - p2.weight;
    if (diff < 0) {
      return -1;
    } else if (diff > 0) {
      return 1;
    } else {
      return 0;
    }
  }
}
