/*
 * Link between two spring nodes; SpringLayout.addEdge sets both endpoints directly.
 */
package hec.rss.client.graph.force;

public class SpringEdge<T> {
    SpringNode<T> from;
    SpringNode<T> to;
}
