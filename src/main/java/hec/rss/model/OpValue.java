package hec.rss.model;

import hec.io.AsciiSerializable;
import hec.lang.annotation.Scriptable;

import java.lang.reflect.Field;
import java.util.Hashtable;

public class OpValue implements Comparable, AsciiSerializable {
    /**
     * The defaults act as "unset" markers: type -1, value negative infinity, priority MAX_VALUE
     * and both ids MIN_VALUE. init() restores all of them.
     */
    public int type = -1;
    public double value = Double.NEGATIVE_INFINITY;

    // if this is a min/max constraint, the priority tells us sort order
    public float priority = Float.MAX_VALUE;

    // if this is a min/max constraint, this tells us which rule generated it
    public int ruleid = Integer.MIN_VALUE;

    // if this is a min/max constraint, this tells us where the constraint came from (tainter, reservoir op, etc)
    public int constraintid = Integer.MIN_VALUE;

    // if this is a proportional rule, this is the dependent variable for the fraction field
    public Hashtable childFractionTable = null;

    @Scriptable
    public OpValue() {
    }

    @Scriptable
    public OpValue(double x) {
        // Create an OpValue from a specified double; type and priority keep their defaults.
        value = x;
    }

    @Scriptable
    public OpValue(int type, double value, float priority) {
        this.type = type;
        this.value = value;
        this.priority = priority;
    }

    @Scriptable
    public OpValue(OpValue cv) {
        type = cv.type;
        value = cv.value;
        priority = cv.priority;
        ruleid = cv.ruleid;
        constraintid = cv.constraintid;
        // The child fraction table is shared with cv, not copied.
        childFractionTable = cv.childFractionTable;
    }

    @Scriptable
    public void init() { // equivalent to "OpValue() {}"
        type = -1;
        value = Double.NEGATIVE_INFINITY;
        priority = Float.MAX_VALUE;
        ruleid = Integer.MIN_VALUE;
        constraintid = Integer.MIN_VALUE;
        childFractionTable = null;
    }

    @Scriptable
    public void init(int type, double value) {
        // Priority, rule id and constraint id keep their previous values. Only the fraction table
        // is cleared.
        this.type = type;
        this.value = value;
        childFractionTable = null;
    }

    @Scriptable
    public void init(int type, double value, float priority, int ruleid, int constraintid) {
        this.type = type;
        this.value = value;
        this.priority = priority;
        this.ruleid = ruleid;
        this.constraintid = constraintid;
        childFractionTable = null;
    }

    @Scriptable
    public void init(OpValue cv) { // equivalent to "OpValue(OpValue)"
        type = cv.type;
        value = cv.value;
        priority = cv.priority;
        ruleid = cv.ruleid;
        constraintid = cv.constraintid;
        childFractionTable = cv.childFractionTable;
    }

    @Scriptable
    public void constrainBy(OpValue cv) {
        // Takes over the constraint's type, value and priority; the rule and constraint ids
        // only when the constraint has them set.
        type = cv.type;
        value = cv.value;
        priority = cv.priority;
        // Integer.MIN_VALUE counts as "not set", so an unset id never overwrites a known one.
        // childFractionTable is left untouched.
        if(cv.ruleid != Integer.MIN_VALUE) {
            ruleid = cv.ruleid;
        }
        if(cv.constraintid != Integer.MIN_VALUE) {
            constraintid = cv.constraintid;
        }
    }

    @Override
    @Scriptable
    public boolean equals(Object o) {
        // Type, value, priority and both ids are compared. The child fraction table plays no part.
        if(!(o instanceof OpValue)) {
            return false;
        }

        OpValue cv = (OpValue) o;

        if(cv.type != type) {
            return false;
        }

        if(cv.value != value) {
            return false;
        }

        if(cv.priority != priority) {
            return false;
        }

        if(cv.ruleid != ruleid) {
            return false;
        }

        if(cv.constraintid != constraintid) {
            return false;
        }

        return true;
    }

    @Scriptable
    public int compareTo(Object vo) throws ClassCastException {
        // The order is value ascending, then type ascending, then priority descending. At equal
        // value and type, priority 5 sorts before priority 2. Ids are not compared. An argument
        // that is not an OpValue throws ClassCastException.
        OpValue o = (OpValue) vo;
        if(this.value < o.value) {
            return -1;
        }

        if(this.value > o.value) {
            return 1;
        }

        if(this.type < o.type) {
            return -1;
        }

        if(this.type > o.type) {
            return 1;
        }

        if(this.priority > o.priority) {
            return -1;
        }

        if(this.priority < o.priority) {
            return 1;
        }

        return 0;
    }

    @Override
    public String toString() {
        return "OpValue: value=" + value + " type=" + type;
    }

    public Object getFieldObject(Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException ex) {
            return null;
        }
    }

    public boolean setFieldObject(Field f, Object o) {
        try {
            f.set(this, o);
            return true;
        } catch (IllegalAccessException ex) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
