/*
 * A serializable, mutable pair of a text and a number. The four-argument DSSManager.zinqir returns
 * it so that both values cross in one remote call. The constructor takes text first, then number.
 */
package hec.csinterface;

import java.io.Serializable;

public class ResultZinqir implements Serializable {

    private static final long serialVersionUID = 1L;
    private int _number;
    private String _text;
    
    public ResultZinqir(String text, int number) {
        _text = text;
        _number = number;
    }
    
    public void setNumber(int number) {
        _number = number;
    }
    
    public void setText(String text) {
        _text = text;
    }
    
    public String getText() {
        return _text;
    }
    
    public int getNumber() {
        return _number;
    }
}
