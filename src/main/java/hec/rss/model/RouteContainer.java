package hec.rss.model;

/**
 * General Content Container class for linear routes
 *<p>
 * This is a really open ended class in terms of what you can "put" in the container 
 * It is not well abtracted at all.  Use carefully, perhaps better to create a specific subtype
 */
public class RouteContainer extends RouteState {
    public LinearRoute route;
    public Object payload; // the "stuff" we try to put in the container
    
    public RouteContainer() {
    }
    
    public RouteContainer(LinearRoute rm) {
	route = rm;
    }

    public RouteContainer(LinearRoute rm, Object p) {
	route = rm;
	payload = p;
    }

    /**
     * Copies the primary and secondary references from the source; a null source clears both.
     */
    public void setContainer(RouteState sourceContainer) {
	if (sourceContainer == null) {
	    secondary = null;
	    primary = null;
	} else {
	    secondary = sourceContainer.secondary;
	    primary = sourceContainer.primary;
	}
    }
    
}
