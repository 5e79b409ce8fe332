package hec.rss.client.graph.force;

import java.util.ArrayList;
import java.util.List;

/**
 * Force-directed layout: every pair of nodes repels, and each edge pulls its ends towards
 * naturalLength.
 */
public class SpringLayout<T> {
    List<SpringNode<T>> nodes = new ArrayList<>();
    List<SpringEdge<T>> edges = new ArrayList<>();
    private double naturalLength = 10.0d;
    /**
     * The repulsion and the spring constant both start equal to naturalLength, 10.0.
     */
    private double repulsion = naturalLength;
    private double springConstant = naturalLength;
    private double timeStep = 0.0d;
    /**
     * Limit on the squared length of one move. A longer move is scaled back to this length.
     */
    private static final int MAX_DISPLACEMENT = 100;

    /**
     * Edges are not deduplicated. Both ends are registered as nodes, and a node already listed is
     * not added again.
     */
    public void addEdge(SpringNode<T> from, SpringNode<T> to) {
        SpringEdge<T> edge = new SpringEdge<>();
        edge.from = from;
        edge.to = to;
        edges.add(edge);

        if (!nodes.contains(from)){
            nodes.add(from);
        }
        addNode(from);
        addNode(to);
    }

    /**
     * The linear contains check keeps each node in the list once, at a cost that grows with the
     * node count.
     */
    public void addNode(SpringNode<T> node) {
        if (!nodes.contains(node)){
            nodes.add(node);
        }
    }

    /**
     * Stochastic spring algorithm for initial layout.
     *
     */
    public void layoutNodes() {
        // Clears each node's displacement. A node whose coordinate is exactly 0 gets a random
        // value in [0,1) on that axis, so nodes do not all start stacked at the origin.
        for (int i=0; i<nodes.size(); i++) {

            SpringNode<T> node = nodes.get(i);
            node.dx = 0;
            node.dy = 0;

            if (node.getX() == 0) {
                node.setX(Math.random());
            }
            if (node.getY() == 0) {
                node.setY(Math.random());
            }

            nodes.get(i).dy = 0;
            nodes.get(i).dy = 0;

        }
    }

    /**
     * Use forces to adjust the location of the nodes.
     * For each pair of nodes compute the repulsive force and add
     * both forces to the nodes displacements.
     * Then for each pair of connected nodes computed forces and adjust
     * Finally using the displacement, update the position of
     * the node.
     */

    private void applyForces() {

        // Each unordered pair is visited once, and the same force goes to both nodes in opposite
        // directions.
        for (int i=0; i<nodes.size()-1; i++) {
            SpringNode<T> node = nodes.get(i);
            for (int j=i+1; j<nodes.size(); j++) {
                SpringNode<T> other = nodes.get(j);
                double dx = other.getX() - node.getX();
                double dy = other.getY() - node.getY();

                // A pair that shares an x or a y coordinate is skipped. This also keeps distSq
                // away from zero in the divisions below.
                if (dx == 0 || dy == 0) {
                    continue;
                }

                double distSq = dx*dx + dy*dy;
                double f = repulsion / distSq;
                // Because f is repulsion over distSq, fx works out to repulsion times dx over
                // distSq squared. For example, dx 3 and dy 4 give 10*3/625 = 0.048.
                double fx = f * dx / distSq;
                double fy = f * dy / distSq;
                // node is pushed away from other, and other away from node.
                node.dx -= fx;
                node.dy -= fy;
                other.dx += fx;
                other.dy += fy;
            }

        }

        for (SpringEdge<T> edge : edges) {
            SpringNode<T> from = edge.from;
            SpringNode<T> to = edge.to;

            double dx = to.getX() - from.getX();
            double dy = to.getY() - from.getY();

            if (dx == 0 || dy == 0) {
                continue;
            }

            // Hooke's law. An edge longer than naturalLength pulls its ends together, and a
            // shorter one pushes them apart. For example, d 15 gives f 10*(15-10) = 50.
            double d = Math.sqrt(dx*dx + dy*dy);
            double f = springConstant * (d - naturalLength);
            double fx = f * dx / d;
            double fy = f * dy / d;
            from.dx += fx;
            from.dy += fy;
            to.dx -= fx;
            to.dy -= fy;

        }

        // Each node moves by timeStep times its accumulated displacement.
        for (SpringNode<T> node : nodes) {

            double moveX = timeStep*node.dx;
            double  moveY = timeStep*node.dy;
            double distSq = moveX*moveX + moveY*moveY;
            if (distSq > MAX_DISPLACEMENT) {
                // Scales the move by sqrt(100/distSq). For example, distSq 400 gives a factor of
                // 0.5.
                double d = Math.sqrt(MAX_DISPLACEMENT/distSq);
                moveX *= d;
                moveY *= d;
            }
            node.setX(node.getX()+moveX);
            node.setY(node.getY()+moveY);
        }
    }
}
