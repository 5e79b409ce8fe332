package hec.map;

import java.awt.Color;
import java.io.Serializable;

/**
 * A named set of drawing attributes (line and fill colour) for a kind of model object on the map.
 */
public class ModelDrawingAttributeSet implements Serializable {

   private final String _name;
   public Color lineColor = Color.BLACK;
   public Color fillColor = Color.WHITE;

   public ModelDrawingAttributeSet(String name) {
      _name = name;
   }

   public String getName() {
      return _name;
   }
}
