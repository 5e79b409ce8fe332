package hec.rss.model;

/**
 * A flow the operations can set (an outlet's release, a diversion), belonging to an element.
 */
public class AdjustableFlow {
    private final Element _element;

    public AdjustableFlow(Element element) {
        _element = element;
    }

    public Element getElement() { return _element; }
}
