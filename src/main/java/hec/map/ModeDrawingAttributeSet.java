package hec.map;

import java.util.HashMap;
import java.util.Map;

/**
 * The drawing attribute sets one program mode uses, by item name. Sets are kept per mode name.
 */
public class ModeDrawingAttributeSet {

   private static final Map<String, ModeDrawingAttributeSet> MODES = new HashMap<>();

   private final String _modeName;
   private final Map<String, ModelDrawingAttributeSet> _sets = new HashMap<>();

   public ModeDrawingAttributeSet(String modeName) {
      _modeName = modeName;
   }

   /** The set registered for the mode, or null. */
   public static synchronized ModeDrawingAttributeSet getModeAttributeSet(String modeName) {
      return MODES.get(modeName);
   }

   /** Registers the set under its mode name, replacing any earlier one. */
   public static synchronized void setModeAttributeSet(ModeDrawingAttributeSet set) {
      MODES.put(set._modeName, set);
   }

   public ModelDrawingAttributeSet getModelAttributeSet(String name) {
      return _sets.get(name);
   }

   public void addModelAttributeSet(ModelDrawingAttributeSet set) {
      _sets.put(set.getName(), set);
   }
}
