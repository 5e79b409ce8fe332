package hec.model;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * One data set shown by a map time-series icon node: a DSS pathname in a DSS file, or a name in
 * the external (Oracle) database. It also keeps the layers and modules the set shows in, the icon
 * type per module (null is NONE) and the threshold colour bar.
 */
public class TsDataSetName implements Serializable, Cloneable {

   private String _pathname = "";
   private String _filename = "";
   private String _oracleName = "";
   private boolean _fromOracle = false;

   /** Layers (TimeSeriesIconLayerItem) the data set shows in. */
   public Vector layers = new Vector();
   /** Module names; iconTypes holds one icon name per module, null meaning NONE. */
   public Vector modules = new Vector();
   public Vector iconTypes = new Vector();

   /** Threshold colour bar: ascending limits, one colour per limit. */
   public double[] thresholdValues = new double[0];
   public Color[] thresholdColors = new Color[0];
   /** false: thresholds apply to each value; true: to the sum over cumulativeHours. */
   public boolean cumulative = false;
   public int cumulativeHours = 24;

   public TsDataSetName() {
   }

   public TsDataSetName(String pathname, String filename) {
      setPathname(pathname);
      setFilename(filename);
   }

   /** True once a pathname or an Oracle name has been given. */
   public boolean hasBeenSet() {
      return dataSetName().trim().length() > 0;
   }

   public boolean fromOracle() {
      return _fromOracle;
   }

   public String filename() {
      return _filename;
   }

   public String pathname() {
      return _pathname;
   }

   public String oracleName() {
      return _oracleName;
   }

   public String dataSetName() {
      return _fromOracle ? _oracleName : _pathname;
   }

   /** "file:pathname" for a DSS set, the name alone for an Oracle one. */
   public String combinedPathAndFilename() {
      if (_fromOracle) {
         return _oracleName;
      }
      return _filename + ":" + _pathname;
   }

   public void setPathname(String pathname) {
      _pathname = pathname == null ? "" : pathname;
   }

   public void setFilename(String filename) {
      _filename = filename == null ? "" : filename;
   }

   public void setOracleName(String name) {
      _oracleName = name == null ? "" : name;
      _fromOracle = true;
   }

   public void setFromOracle(boolean b) {
      _fromOracle = b;
   }

   public void setLayers(Vector v) {
      layers = v == null ? new Vector() : v;
   }

   /** Sets the modules; every module starts with icon type NONE (null). */
   public void setModules(Vector v) {
      modules = v == null ? new Vector() : v;
      iconTypes = new Vector();
      for (int i = 0; i < modules.size(); i++) {
         iconTypes.addElement(null);
      }
   }

   public Object clone() {
      TsDataSetName c;
      try {
         c = (TsDataSetName) super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
      c.layers = (Vector) layers.clone();
      c.modules = (Vector) modules.clone();
      c.iconTypes = (Vector) iconTypes.clone();
      c.thresholdValues = thresholdValues.clone();
      c.thresholdColors = thresholdColors.clone();
      return c;
   }

   public String toString() {
      return dataSetName();
   }
}
