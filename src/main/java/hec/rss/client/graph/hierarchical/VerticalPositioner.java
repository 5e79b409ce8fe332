/*
 * Stacks the layers top to bottom, giving each node a y coordinate. Each layer's band is its
 * largest above plus its largest body (size minus above minus below) plus its largest below. The
 * next layer starts after that band plus the layout's layer offset.
 */
package hec.rss.client.graph.hierarchical;

import java.util.Iterator;

/**
 * Assign vertical positions, i.e. y values
 */
class VerticalPositioner extends LayoutPhase {

  final HierarchicalLayout layout;

  private VerticalPositioner(HierarchicalLayout hierarchicallayout) {
    super(hierarchicallayout, null);
    layout = hierarchicallayout;
  }

  @Override
  protected void run() {

    int i;

    i = 0;
    for (int j = 0; j < HierarchicalLayout.getLayers(layout).length; j++) {
      int l = 0;
      int i1 = 0;
      int j1 = 0;

      GraphNode p;
      for (Iterator iterator = HierarchicalLayout.getLayers(layout)[j].iterator(); iterator.hasNext();
           j1 = Math.max(j1, p.below)) {
        p = (GraphNode)iterator.next();
        l = Math.max(l, (p.size - p.above) - p.below);
        i1 = Math.max(i1, p.above);
      }

      for (Iterator iterator1 = HierarchicalLayout.getLayers(layout)[j].iterator();
           iterator1.hasNext();) {
        GraphNode p1 = (GraphNode)iterator1.next();
        // Null-element nodes start at the band top and stretch to its full height.
        if (p1.element == null) {
          p1.y = i;
          p1.size = l + i1 + j1;
        }
        else {
          // E.g. band top 0, largest above 5, equal bodies and an above of 2 give y = 0 + 5 + 0 -
          // 2 = 3, lining up the body tops.
          p1.y = (i + i1 + (l - ((p1.size - p1.above) - p1.below)) / 2) - p1.above;
        }
      }

      i = (i + (l + i1 + j1)) + HierarchicalLayout.getLayerOffset(layout);
    }
  }

  VerticalPositioner(HierarchicalLayout hierarchicallayout, PositionComparator positioncomparator) {
    this(hierarchicallayout);
  }
}
