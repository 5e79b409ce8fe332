package hec.rss.model;

import java.io.Serializable;

/**
 * A name with a value, e.g. a table column name with the global variable it is bound to.
 */
public class NameValuePair<T> implements Serializable {
    private String _name;
    private T _value;

    public NameValuePair() {
    }

    public NameValuePair(String name, T value) {
        _name = name;
        _value = value;
    }

    public String getName() { return _name; }
    public void setName(String name) { _name = name; }
    public T getValue() { return _value; }
    public void setValue(T value) { _value = value; }

    @Override
    public String toString() { return _name + "=" + _value; }
}
