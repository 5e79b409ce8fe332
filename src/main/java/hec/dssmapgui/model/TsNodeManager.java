package hec.dssmapgui.model;

import hec.model.TsNode;

import java.util.Vector;

/**
 * Holds the map's time-series icon nodes and the layers they can be shown in.
 */
public class TsNodeManager {

   private final Vector<TsNode> _nodes = new Vector<>();
   private final Vector<TimeSeriesIconLayerItem> _layers = new Vector<>();
   private boolean _modified;

   /** Adds a new node of that name at the world point (e, n). */
   public TsNode createNode(String name, double e, double n) {
      TsNode node = new TsNode(this, name);
      node.e = e;
      node.n = n;
      _nodes.addElement(node);
      _modified = true;
      return node;
   }

   public Vector getNodeVector() {
      return _nodes;
   }

   /** All layers; callers clone it before changing it. */
   public Vector getAllLayers() {
      return _layers;
   }

   /** Adds a layer unless one of that name is there. */
   public void addLayer(TimeSeriesIconLayerItem layer) {
      if (!_layers.contains(layer)) {
         _layers.addElement(layer);
         _modified = true;
      }
   }

   public boolean isModified() {
      return _modified;
   }

   public void setModified(boolean b) {
      _modified = b;
   }
}
