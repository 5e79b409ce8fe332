package hec.model;

import hec.dssmapgui.model.TsNodeManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * A time-series location node shown as an icon on the map. It names the data sets plotted at the
 * location, the icon, label position, curve colours and an optional photo icon.
 */
public class TsNode implements Serializable {

   private final TsNodeManager _manager;
   private String _name = "";
   private String _description = "";
   private String _iconName = "";
   private int _labelPosition = 0;
   private Vector _dataNameList = new Vector();
   private String _iconCurveColors = null;
   private String _photoIconName = "";
   private Vector _photoInfo = new Vector();
   private Vector _scriptInfo = new Vector();
   /** World position (easting, northing). */
   public double e;
   public double n;
   private boolean _dirty;
   private boolean _dataChanged;

   public TsNode(TsNodeManager manager, String name) {
      _manager = manager;
      setName(name);
   }

   public TsNodeManager getManager() {
      return _manager;
   }

   public String getName() { return _name; }
   public void setName(String s) { _name = s == null ? "" : s; }
   public String getDescription() { return _description; }
   public void setDescription(String s) { _description = s == null ? "" : s; }
   public String getIconName() { return _iconName; }
   public void setIconName(String s) { _iconName = s == null ? "" : s; }
   public int getLabelPosition() { return _labelPosition; }
   public void setLabelPosition(int p) { _labelPosition = Math.max(p, 0); }
   public Vector getDataNameList() { return _dataNameList; }
   public void setDataNameList(Vector v) { _dataNameList = v == null ? new Vector() : v; }
   public String getIconCurveColors() { return _iconCurveColors; }
   public void setIconCurveColors(String s) { _iconCurveColors = s; }
   public String getPhotoIconName() { return _photoIconName; }
   public void setPhotoIconName(String s) { _photoIconName = s == null ? "" : s; }
   public Vector getPhotoInfoVector() { return _photoInfo; }
   public Vector getScriptInfoVector() { return _scriptInfo; }

   /**
    * Names of the node's photos: the first string of each entry (an entry is a String or a
    * String[] of name and file). With existingOnly, entries whose file is missing are skipped.
    */
   public Vector getPhotoNameList(boolean existingOnly) {
      Vector names = new Vector();
      for (Object o : _photoInfo) {
         if (o instanceof String[]) {
            String[] s = (String[]) o;
            if (s.length == 0) continue;
            if (existingOnly && s.length > 1 && !new java.io.File(s[1]).exists()) continue;
            names.addElement(s[0]);
         } else if (o != null) {
            names.addElement(o.toString());
         }
      }
      return names;
   }

   /** Marks the node changed; dataChanged says the data sets changed (plot icon is stale). */
   public void setDirty(boolean dirty, boolean dataChanged) {
      _dirty = dirty;
      _dataChanged = _dataChanged || dataChanged;
      if (dirty && _manager != null) {
         _manager.setModified(true);
      }
   }

   public boolean isDirty() {
      return _dirty;
   }

   /**
    * The small plot icon: one stripe per data set that has been set, in the curve colours
    * ("#rrggbb;#rrggbb..."), grey where no colour is given.
    */
   public ImageIcon getPlotIcon() {
      int count = 0;
      for (Object o : _dataNameList) {
         if (o instanceof TsDataSetName && ((TsDataSetName) o).hasBeenSet()) count++;
      }
      String[] colors = _iconCurveColors == null ? new String[0] : _iconCurveColors.split(";");
      BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = img.createGraphics();
      for (int i = 0; i < count; i++) {
         Color c = Color.GRAY;
         if (i < colors.length && colors[i].trim().length() > 0) {
            try {
               c = Color.decode(colors[i].trim());
            } catch (NumberFormatException ex) {
               c = Color.GRAY;
            }
         }
         g.setColor(c);
         int h = 16 / count;
         g.fillRect(0, i * h, 16, Math.max(h, 1));
      }
      g.dispose();
      _dataChanged = false;
      return new ImageIcon(img);
   }

   public String toString() {
      return _name;
   }
}
