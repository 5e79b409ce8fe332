package hec.rss.model;

import java.io.Serializable;

/**
 * The state carried by a route between steps: a primary and a secondary value holder.
 */
public class RouteState implements Serializable {
    private static final long serialVersionUID = 1L;
    public Object primary;
    public Object secondary;
}
