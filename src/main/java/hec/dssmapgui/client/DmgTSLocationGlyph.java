package hec.dssmapgui.client;

import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.dssmapgui.model.TsNodeManager;
import hec.map.LabelPositions;
import hec.map.MapGlyph;
import hec.map.MapPanel;
import hec.model.TsNode;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Draws the time-series location nodes of a node manager on the map. A double click on a node
 * opens its properties dialog.
 */
public class DmgTSLocationGlyph extends MapGlyph {

   private static final String[] ICON_NAMES = {"Circle", "Square", "Triangle", "Diamond",
      TsNodePropertiesJDialog.GRAPHIC_TEXT};
   private static final int SIZE = 16;

   private final TsNodeManager _manager;
   private final ClientMode _mode;

   public DmgTSLocationGlyph(TsNodeManager manager, ClientMode mode) {
      _manager = manager;
      _mode = mode;
   }

   public TsNodeManager getManager() {
      return _manager;
   }

   public String[] getIconNames() {
      return ICON_NAMES.clone();
   }

   /**
    * The icon of that name; size 0 means the default 16 pixels. Null for an unknown name.
    */
   public ImageIcon getIconImage(String name, int size) {
      int s = size > 0 ? size : SIZE;
      int k = -1;
      for (int i = 0; i < ICON_NAMES.length; i++) {
         if (ICON_NAMES[i].equals(name)) k = i;
      }
      if (k < 0) {
         return null;
      }
      BufferedImage img = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = img.createGraphics();
      g.setColor(Color.BLUE);
      switch (k) {
         case 0:
            g.fillOval(1, 1, s - 2, s - 2);
            break;
         case 1:
            g.fillRect(1, 1, s - 2, s - 2);
            break;
         case 2:
            g.fillPolygon(new int[] {s / 2, s - 1, 0}, new int[] {0, s - 1, s - 1}, 3);
            break;
         case 3:
            g.fillPolygon(new int[] {s / 2, s - 1, s / 2, 0}, new int[] {0, s / 2, s - 1, s / 2}, 4);
            break;
         default:
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, s, s);
            g.setColor(Color.BLACK);
            g.drawRect(0, 0, s - 1, s - 1);
            g.drawPolyline(new int[] {1, s / 3, 2 * s / 3, s - 2}, new int[] {s - 3, s / 2, 2 * s / 3, 2}, 4);
            break;
      }
      g.dispose();
      return new ImageIcon(img);
   }

   /** The node drawn at pixel (x, y), or null. */
   public TsNode nodeAt(MapPanel panel, int x, int y) {
      for (Object o : _manager.getNodeVector()) {
         TsNode node = (TsNode) o;
         int nx = panel.scale().toX(node.e);
         int ny = panel.scale().toY(node.n);
         if (Math.abs(x - nx) <= SIZE / 2 && Math.abs(y - ny) <= SIZE / 2) {
            return node;
         }
      }
      return null;
   }

   @Override
   public void draw(Graphics g, MapPanel panel) {
      for (Object o : _manager.getNodeVector()) {
         TsNode node = (TsNode) o;
         int x = panel.scale().toX(node.e);
         int y = panel.scale().toY(node.n);
         ImageIcon icon = getIconImage(node.getIconName(), SIZE);
         if (icon == null) {
            icon = getIconImage(ICON_NAMES[0], SIZE);
         }
         icon.paintIcon(panel, g, x - SIZE / 2, y - SIZE / 2);
         int w = g.getFontMetrics().stringWidth(node.getName());
         int h = g.getFontMetrics().getAscent();
         int[] off = LabelPositions.labelOffset(node.getLabelPosition(), SIZE / 2, w, h);
         if (off != null) {
            g.setColor(Color.BLACK);
            g.drawString(node.getName(), x + off[0], y + off[1]);
         }
      }
      super.draw(g, panel);
   }

   /** Opens the properties dialog of the node under the mouse. */
   @Override
   public boolean doubleClicked(MouseEvent e, MapPanel panel) {
      TsNode node = nodeAt(panel, e.getX(), e.getY());
      if (node == null) {
         return super.doubleClicked(e, panel);
      }
      openProperties(panel, node);
      return true;
   }

   /**
    * Puts a glyph of a new node manager on the main window's map, registers the mode as a
    * time-series icon module, and adds a Tools menu item
    * "New Time-Series Icon..." that adds a node at the map's centre and opens its properties.
    */
   public static DmgTSLocationGlyph install(final HecClientFrame frame, ClientMode mode) {
      final MapPanel panel = frame.getMapPanel();
      final DmgTSLocationGlyph glyph = new DmgTSLocationGlyph(new TsNodeManager(), mode);
      // the mode shows the icons, so its data sets get an icon type in it
      ClientMode.addTSIconModuleName(mode.getName());
      panel.addGlyph(glyph);
      JMenuItem item = new JMenuItem("New Time-Series Icon...");
      item.addActionListener(e -> glyph.openProperties(panel, glyph.newNodeAtCentre(panel)));
      frame.getToolsMenu().add(item);
      return glyph;
   }

   /** Adds a node named "Icon n" at the centre of the panel. */
   public TsNode newNodeAtCentre(MapPanel panel) {
      hec.map.LocalPt lp = new hec.map.LocalPt();
      lp.x = panel.getWidth() / 2;
      lp.y = panel.getHeight() / 2;
      hec.map.WorldPt wp = new hec.map.WorldPt();
      panel.scale().lp2wp(lp, wp);
      TsNode node = _manager.createNode("Icon " + (_manager.getNodeVector().size() + 1), wp.e, wp.n);
      node.setIconName(ICON_NAMES[0]);
      panel.paintMap();
      return node;
   }

   /** Builds and shows the properties dialog of the node; returns it. */
   public TsNodePropertiesJDialog openProperties(MapPanel panel, TsNode node) {
      Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, panel);
      TsNodePropertiesJDialog dlg = new TsNodePropertiesJDialog(frame, panel, false, node, this, _mode);
      dlg.setVisible(true);
      return dlg;
   }
}
