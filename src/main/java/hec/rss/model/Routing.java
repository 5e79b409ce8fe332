/*
 * Gives a reach's routing a display label: Variable Lag & K and SSARR by name, otherwise from the
 * reach's RouteElement lag and coefficient count.
 */
package hec.rss.model;

/**
 * A reach's routing as its function: lag and response coefficients.
 */
public class Routing extends Function {
    public Routing(ReachElement reach) {
        super(reach);
    }

    @Override
    public String toString() {
        ReachElement reach = (ReachElement) _element;
        if (reach.getRoutingMethod() == ReachElement.ROUTE_VARIABLE_LAG_K) return "Variable Lag & K";
        if (reach.getRoutingMethod() == ReachElement.ROUTE_SSARR) return "SSARR";
        RouteElement r = reach.getRouting();
        // One coefficient with zero lag is labelled as no routing, whatever that coefficient's
        // value.
        return r.getResponse().length == 1 && r.shift == 0 ? "Null Routing"
            : "Lag " + r.shift + " steps, " + r.getResponse().length + " coefficients";
    }
}
