/*
 * Base class storing one animation flag, on by default, behind final accessors that subclasses
 * cannot override.
 */
package hec.rss.client.graph.hierarchical;

/**
 * Super class for animatable classes.
 **/
public abstract class AnimatedBase<N> {
    private boolean animated = true;

    public final boolean isAnimated() {
        return animated;
    }

    public final void setAnimated(boolean animated) {
        this.animated = animated;
    }

}
