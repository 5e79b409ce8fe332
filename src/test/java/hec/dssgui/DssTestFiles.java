/*
 * Writes one regular hourly time series per call into a DSS file, so a test can build a file with
 * several records by calling it repeatedly.
 */
package hec.dssgui;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/** Writes small DSS files for the viewer tests. */
final class DssTestFiles {

   private DssTestFiles() {
   }

   /** Writes an hourly series of the values, starting 01Jan2020 01:00. */
   static void writeHourly(String file, String pathname, double... values) {
      TimeSeriesContainer tsc = new TimeSeriesContainer();
      tsc.fullName = pathname;
      tsc.interval = 60;
      tsc.units = "F";
      tsc.type = "INST-VAL";
      tsc.values = values;
      tsc.numberValues = values.length;
      tsc.times = new int[values.length];
      int start = new HecTime("01Jan2020", "0100").value();
      for (int i = 0; i < values.length; i++) {
         // Times are in minutes, one hour apart: three values sit at start, start+60 and
         // start+120.
         tsc.times[i] = start + 60 * i;
      }
      CombinedDataManager dm = new CombinedDataManager(false);
      dm.setDSSFileName(file);
      // A non-zero status from writeData means the write failed; the exception names the pathname.
      if (dm.writeData(tsc, 0, 0) != 0) {
         throw new IllegalStateException("write failed: " + pathname);
      }
      dm.close();
   }
}
