package hec.map;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Something drawn on a map panel. A glyph may hold child glyphs; drawing and mouse clicks go to
 * the children after the glyph itself.
 */
public class MapGlyph {

   protected final Vector<MapGlyph> _children = new Vector<>();
   protected ModelDrawingAttributeSet _attributeSet;
   protected boolean _modified;

   public void addGlyph(MapGlyph child) {
      _children.addElement(child);
   }

   public Vector<MapGlyph> getGlyphs() {
      return _children;
   }

   /** This glyph or the first child (depth first) whose class has that name; null if none. */
   public MapGlyph findGlyphOfClass(String className) {
      if (getClass().getName().equals(className)) {
         return this;
      }
      for (MapGlyph child : _children) {
         MapGlyph g = child.findGlyphOfClass(className);
         if (g != null) {
            return g;
         }
      }
      return null;
   }

   public ModelDrawingAttributeSet getAttributeSet() {
      return _attributeSet;
   }

   public void setAttributeSet(ModelDrawingAttributeSet set) {
      _attributeSet = set;
   }

   public boolean isModified() {
      return _modified;
   }

   public void setModified(boolean b) {
      _modified = b;
   }

   /** Draws the glyph and its children. */
   public void draw(Graphics g, MapPanel panel) {
      for (MapGlyph child : _children) {
         child.draw(g, panel);
      }
   }

   /** Handles a double click; true when this glyph or a child took it. */
   public boolean doubleClicked(MouseEvent e, MapPanel panel) {
      for (MapGlyph child : _children) {
         if (child.doubleClicked(e, panel)) {
            return true;
         }
      }
      return false;
   }
}
