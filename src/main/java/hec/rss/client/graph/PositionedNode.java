/*
 * Pairs an item with a mutable x and y position, both starting at 0, which layout code reads and
 * overwrites through the setters.
 */
package hec.rss.client.graph;

public class PositionedNode<T> {
    T item;
    double x = 0;
    double y = 0;

    public PositionedNode(T item)
    {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setX(double x) {
        this.x = x;
    }
}
