package hec.map;

import hec.map.transform.MapScale;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The plain map panel: a white panel that draws its glyphs through a world-to-pixel scale and
 * passes double clicks to them.
 */
public class MapPanel extends JPanel {

   private final MapGlyph _root = new MapGlyph();
   private final MapScale _scale = new MapScale();

   public MapPanel() {
      setBackground(Color.WHITE);
      addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
               _root.doubleClicked(e, MapPanel.this);
            }
         }
      });
   }

   public void addGlyph(MapGlyph glyph) {
      _root.addGlyph(glyph);
      repaint();
   }

   public MapGlyph findGlyphOfClass(String className) {
      return _root.findGlyphOfClass(className);
   }

   public MapScale scale() {
      return _scale;
   }

   /** Redraws the map. */
   public void paintMap() {
      repaint();
   }

   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      _root.draw(g, this);
   }
}
