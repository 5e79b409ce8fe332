package hec.rss.client.graph;

/**
 * Decides which elements a graph layout shows.
 */
public interface NodeFilter {
    boolean accept(Object node);
}
