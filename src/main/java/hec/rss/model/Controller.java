package hec.rss.model;

import java.util.Vector;

/**
 * The rules that set an element's adjustable flow, highest priority first.
 */
public class Controller {
    private final Vector<Object> _rules = new Vector<>();

    public Vector getRuleVector() { return _rules; }
}
