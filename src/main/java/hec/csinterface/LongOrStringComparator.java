package hec.csinterface;

import java.util.Comparator;
import java.util.logging.Level;

// Compares two longs or Strings assuming they can be interpreted as Longs
class LongOrStringComparator implements Comparator<Object>
{
    private LongOrStringComparator() {
        
    }
    /**
     * Each side may be a Long or a numeric String, and the two may be mixed, so 7L against "12"
     * gives a negative result.
     */
    @Override
    public int compare(Object o1, Object o2)
    {
        Long comparee1 = null;
        Long comparee2 = null;
        // this is ugly.  This is very java 1+ish.  
        if(o1 instanceof Long) 
            comparee1 = (Long)o1;
        if(o2 instanceof Long)
            comparee2 = (Long)o2;
        if(o1 instanceof String)
            comparee1 = rma.util.RMAIO.parseLong((String)o1);
        if(o2 instanceof String)
            comparee2 = rma.util.RMAIO.parseLong((String)o2);
        // Any other type, or a null parse result, is logged at WARNING and treated as equal.
        if(comparee1 == null || comparee2 == null){
            RmiFileDialog.logger().log(Level.WARNING,"Invalid comparison of "+o1+" and "+o2);
            return 0;
        }
        return Long.compare(comparee1,comparee2);
    }

    /**
     * This constructor only delegates; its argument is never read.
     */
    LongOrStringComparator(AccessTag unused) {
        this();
    }
}
