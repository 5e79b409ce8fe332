package hec.rss.model;

/**
 * A flow the operations can set (an outlet's release, a diversion), belonging to an element.
 */
public class AdjustableFlow extends hec.lang.NamedType {
    private static final long serialVersionUID = 1L;
    private final Element _element;

    public AdjustableFlow(Element element) {
        super(element == null ? "" : element.getName());
        _element = element;
    }

    public Element getElement() { return _element; }
}
