package hec.map;

/**
 * Where a map icon's label is drawn relative to the icon. The index into POSITION_STRINGS is
 * the stored label position.
 */
public final class LabelPositions {

   public static final int NONE = 0;
   public static final int TOP = 1;
   public static final int BOTTOM = 2;
   public static final int LEFT = 3;
   public static final int RIGHT = 4;
   public static final int CENTER = 5;

   public static final String[] POSITION_STRINGS = {"None", "Top", "Bottom", "Left", "Right", "Center"};

   private LabelPositions() {
   }

   /**
    * Offset of the label's left baseline from the icon centre, for an icon of the given half size
    * and a label of the given width and height; null for NONE or an unknown position.
    */
   public static int[] labelOffset(int position, int half, int width, int height) {
      switch (position) {
         case TOP:
            return new int[] {-width / 2, -half - 2};
         case BOTTOM:
            return new int[] {-width / 2, half + height};
         case LEFT:
            return new int[] {-half - width - 2, height / 2};
         case RIGHT:
            return new int[] {half + 2, height / 2};
         case CENTER:
            return new int[] {-width / 2, height / 2};
         default:
            return null;
      }
   }
}
