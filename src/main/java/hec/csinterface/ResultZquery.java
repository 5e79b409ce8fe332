/*
 * A serializable, mutable pair of a text and a number. DSSManager.zquery returns it so that both
 * values cross in one remote call. The constructor takes text first, then number.
 */
package hec.csinterface;

import java.io.Serializable;

public class ResultZquery implements Serializable {
    private static final long serialVersionUID = 1L;
    private int _number;
    private String _text;

    public ResultZquery(String txt, int number) {
        _text = txt;
        _number = number;
    }
    
    public void setNumber(int number) {
        _number = number;
    }
    
    public void setText(String txt) {
        _text = txt;
    }
    
    public String getText() {
        return _text;
    }
    
    public int getNumber() {
        return _number;
    }
}
