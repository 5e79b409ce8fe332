/*
 * Holds reusable scratch arrays: four calcCount-by-resCount matrices, four arrays of length
 * resCount, and two scalars. setSize allocates them together and init zeroes them, so init has an
 * effect only after setSize.
 */
package hec.rss.model;

import java.util.Arrays;

public class StorageWorkspace {

   public double[][] values;
   public double[][] weights;
   public double[][] flows;
   public double[][] residuals;

   public double[] levels;
   public double[] ratios;
   public double[] maxima;
   public double[] minima;

   public double elapsed;
   public double lastTime;

   /**
    * Reallocates all eight arrays only when they are missing or too small in either dimension.
    * Larger arrays are kept, so setSize(3,5) followed by setSize(2,4) leaves 3×5. Counts below 1
    * are ignored.
    */
   public void setSize(int calcCount, int resCount) {
      if (calcCount < 1 ||resCount < 1)
         return;

      if (values == null || values.length < calcCount ||
         values[0].length < resCount)
      {
         values = new double[calcCount][resCount];
         weights = new double[calcCount][resCount];
         flows = new double[calcCount][resCount];
         residuals = new double[calcCount][resCount];
         levels = new double[resCount];
         ratios = new double[resCount];
         maxima = new double[resCount];
         minima = new double[resCount];
      }
   }

   public void init() {
      if (values == null || values.length < 1)
         return;

      // Uses the allocated row count, so every row is cleared even beyond the last requested size.
      int calcCount = values.length;
      for (int ii=0; ii<calcCount; ii++) {
         Arrays.fill(values[ii], 0.);
         Arrays.fill(weights[ii], 0.);
         Arrays.fill(flows[ii], 0.);
         Arrays.fill(residuals[ii], 0.);
      }

      Arrays.fill(levels, 0.);
      Arrays.fill(ratios, 0.);
      Arrays.fill(maxima, 0.);
      Arrays.fill(minima, 0.);
      elapsed = 0.;
      lastTime = 0.;
   }
}
