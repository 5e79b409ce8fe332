/*
 * Positioned node with a neighbour list and dx/dy displacement sums that SpringLayout resets and
 * accumulates forces into.
 */
package hec.rss.client.graph.force;

import hec.rss.client.graph.PositionedNode;

import java.util.ArrayList;
import java.util.List;

public class SpringNode<T> extends PositionedNode<T> {

    public SpringNode(T item)
    {
        super(item);
    }

    List<SpringNode<T>> neighbors = new ArrayList<>();
    double dx = 0;
    double dy = 0;
}
