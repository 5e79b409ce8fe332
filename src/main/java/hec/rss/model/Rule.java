package hec.rss.model;

/**
 * A rule of an element's controller: operating rules of reservoirs and diversion rules.
 */
public interface Rule {
    String getName();

    int getIndex();

    /** The reservoir operations the rule belongs to, or null (e.g. a diversion's rule). */
    ReservoirOp getReservoirOp();
}
