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
        RouteElement r = ((ReachElement) _element).getRouting();
        return r.getResponse().length == 1 && r.shift == 0 ? "Null Routing"
            : "Lag " + r.shift + " steps, " + r.getResponse().length + " coefficients";
    }
}
