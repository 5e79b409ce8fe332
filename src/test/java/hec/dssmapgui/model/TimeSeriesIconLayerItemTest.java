/*
 * Checks the layer item behind the map's time-series icons. Module flags combine with bitwise OR
 * into moduleState. Two items are equal, hash alike and print by their name alone, ignoring
 * description. An empty or null name is rejected with NullPointerException.
 */
package hec.dssmapgui.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TimeSeriesIconLayerItemTest {

   @Test
   void modulesAreBitsAndItemsAreEqualByName() {
      TimeSeriesIconLayerItem a = new TimeSeriesIconLayerItem("Gages");
      a.moduleState = TimeSeriesIconLayerItem.DATA_ACQ_MODULE | TimeSeriesIconLayerItem.MODELING_MODULE;
      // The OR of the two flags is expected to equal 5 and to share no bit with DATA_VIS_MODULE.
      assertEquals(5, a.moduleState);
      assertEquals(0, a.moduleState & TimeSeriesIconLayerItem.DATA_VIS_MODULE);

      TimeSeriesIconLayerItem b = new TimeSeriesIconLayerItem("Gages");
      b.description = "other";
      assertEquals(a, b);
      assertNotEquals(a, new TimeSeriesIconLayerItem("Reservoirs"));
      // A plain string with the same name is not equal, so equality needs another item.
      assertFalse(a.equals((Object) "Gages"));
      Set<TimeSeriesIconLayerItem> set = new HashSet<>();
      set.add(a);
      set.add(b);
      assertEquals(1, set.size());
      assertEquals("Gages", a.toString());
   }

   @Test
   void emptyOrNullNameIsRefused() {
      assertThrows(NullPointerException.class, () -> new TimeSeriesIconLayerItem(""));
      assertThrows(NullPointerException.class, () -> new TimeSeriesIconLayerItem(null));
   }
}
