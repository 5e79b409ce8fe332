/*
 * Feeds water temperature depth series, read back from DSS files, to
 * WaterQualityProfilePlotWindow. Its private state is checked through reflection and its painted
 * time axes by reading pixels. The depths written in the pathnames (0 and 5 give a maximum depth
 * of 5) set the profile, and an optional ELEV series gives a surface. The time series panel shows
 * the series at the pointer's starting depth. Every window is made, used and disposed on the event
 * thread.
 */
package hec.dssgui;

import static org.junit.jupiter.api.Assertions.*;

import hec.dssgui.waterquality.WaterQualityProfilePlotWindow;
import hec.io.TimeSeriesContainer;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaterQualityProfilePlotTest {

   @TempDir
   Path dir;

   static Object field(Object o, String name) throws Exception {
      // getDeclaredField finds only fields declared on WaterQualityProfilePlotWindow itself, not
      // on its superclasses.
      Field f = WaterQualityProfilePlotWindow.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   /**
    * Reads each pathname into its own container, in argument order, and fails on a non-zero read
    * status.
    */
   static List<TimeSeriesContainer> read(String file, String... paths) {
      CombinedDataManager dm = new CombinedDataManager(false);
      dm.setDSSFileName(file);
      List<TimeSeriesContainer> out = new ArrayList<>();
      for (String p : paths) {
         TimeSeriesContainer tsc = new TimeSeriesContainer();
         assertEquals(0, dm.readData(new DataReference(p, file), tsc, false));
         out.add(tsc);
      }
      dm.close();
      return out;
   }

   /** The value-over-time data set the window shows right after setData (the pointer at its start position). */
   static hec.gfx2d.TimeSeriesDataSet shownAtStart(List<TimeSeriesContainer> data) throws Exception {
      // A one-element array carries the data set out of the event-thread lambda.
      hec.gfx2d.TimeSeriesDataSet[] shown = new hec.gfx2d.TimeSeriesDataSet[1];
      SwingUtilities.invokeAndWait(() -> {
         WaterQualityProfilePlotWindow w = new WaterQualityProfilePlotWindow();
         try {
            w.setData(data);
            // Read right after setData, so it reflects the pointer's starting position. Checked
            // exceptions are rethrown as AssertionError because the Runnable can't throw them.
            shown[0] = (hec.gfx2d.TimeSeriesDataSet) field(w, "tempTimeSeries");
         } catch (Exception e) {
            throw new AssertionError(e);
         } finally {
            w.dispose();
         }
      });
      return shown[0];
   }

   @Test
   void profileOfNegativeValuesAndNoStaleSteps() throws Exception {
      String file = dir.resolve("wq.dss").toString();
      String d0 = "/WQ/RES-D0ft/TEMP-WATER//1HOUR/SIM/";
      String d5 = "/WQ/RES-D5ft/TEMP-WATER//1HOUR/SIM/";
      DssTestFiles.writeHourly(file, d0, -1, -2, -3);
      DssTestFiles.writeHourly(file, d5, -4, -5, -6);
      String other = dir.resolve("wq2.dss").toString();
      // The second file has two steps of positive values, so replacing the data must drop the
      // third step and raise the maximum to 10.
      DssTestFiles.writeHourly(other, d0, 7, 8);
      DssTestFiles.writeHourly(other, d5, 9, 10);
      List<TimeSeriesContainer> first = read(file, d0, d5);
      List<TimeSeriesContainer> second = read(other, d0, d5);
      SwingUtilities.invokeAndWait(() -> {
         WaterQualityProfilePlotWindow w = new WaterQualityProfilePlotWindow();
         try {
            w.setData(first);
            w.setSize(800, 500);
            w.setVisible(true);
            assertEquals(-1.0, (double) field(w, "maxZValue"), "maximum of all-negative values");
            assertEquals(-6.0, (double) field(w, "minZValue"));
            // The deeper of the two pathnames, 5 ft, sets the depth bound.
            assertEquals(5.0, (double) field(w, "maxDepthBounds"));
            // One entry per time step: three hourly values give three dates.
            assertEquals(3, ((Map<?, ?>) field(w, "dateToDepthTemperature")).size());
            w.setData(second);
            assertEquals(2, ((Map<?, ?>) field(w, "dateToDepthTemperature")).size(), "old steps dropped");
            assertEquals(10.0, (double) field(w, "maxZValue"));
         } catch (Exception e) {
            throw new AssertionError(e);
         } finally {
            w.dispose();
         }
      });
   }
   @Test
   void pointerAboveTheFirstDepthShowsTheFirstSeries() throws Exception {
      String file = dir.resolve("wq.dss").toString();
      String d1 = "/WQ/RES-D1ft/TEMP-WATER//1HOUR/SIM/";
      String d5 = "/WQ/RES-D5ft/TEMP-WATER//1HOUR/SIM/";
      DssTestFiles.writeHourly(file, d1, 20);
      DssTestFiles.writeHourly(file, d5, 15, 14);
      List<TimeSeriesContainer> data = read(file, d1, d5);
      // the last step has no 1 ft value, so the pointer starts at depth 0, above the first depth
      hec.gfx2d.TimeSeriesDataSet shown = shownAtStart(data);
      // The shown series is the 1 ft one: its top bound is its single value, 20, and it is the
      // same container that was passed in.
      assertEquals(20.0, shown.getBounds().n);
      assertSame(data.get(0), shown.getTimeSeriesContainer());
   }

   @Test
   void surfaceAboveAllValuesStillHasTheTimeAxis() throws Exception {
      String file = dir.resolve("wq.dss").toString();
      String d1 = "/WQ/RES-D1ft/TEMP-WATER//1HOUR/SIM/";
      String d5 = "/WQ/RES-D5ft/TEMP-WATER//1HOUR/SIM/";
      String elev = "/WQ/RES/ELEV//1HOUR/SIM/";
      DssTestFiles.writeHourly(file, d1, 20, 21);
      DssTestFiles.writeHourly(file, d5, 15, 16);
      DssTestFiles.writeHourly(file, elev, 100, 101);
      List<TimeSeriesContainer> data = read(file, d1, d5, elev);
      // the pointer starts at the last surface (101): no value there at any time
      hec.geometry.WorldRect b = shownAtStart(data).getBounds();
      assertEquals(60.0, b.e - b.w, "the two hourly times");
      // The y bounds run from 15 to 21, the range over both depth series, not just one.
      assertEquals(15.0, b.s);
      assertEquals(21.0, b.n);
   }

   @Test
   void elevationSeriesTakesEachStoredTime() throws Exception {
      String file = dir.resolve("wq.dss").toString();
      String d1 = "/WQ/RES-D1ft/TEMP-WATER//1HOUR/SIM/";
      String d5 = "/WQ/RES-D5ft/TEMP-WATER//1HOUR/SIM/";
      String elev = "/WQ/RES/ELEV//1HOUR/SIM/";
      DssTestFiles.writeHourly(file, d1, 20);
      DssTestFiles.writeHourly(file, d5, 15, 14);
      DssTestFiles.writeHourly(file, elev, 100, 101);
      List<TimeSeriesContainer> data = read(file, d1, d5, elev);
      // two stored times, but the shallowest series has one step
      assertArrayEquals(data.get(1).times, shownAtStart(data).getTimeSeriesContainer().times);
   }

   @Test
   void colourPlotTimeLabelsReadAsTheUpperPlots() throws Exception {
      String file = dir.resolve("wq.dss").toString();
      String d0 = "/WQ/RES-D0ft/TEMP-WATER//1HOUR/SIM/";
      String d5 = "/WQ/RES-D5ft/TEMP-WATER//1HOUR/SIM/";
      DssTestFiles.writeHourly(file, d0, 20, 21, 22);
      DssTestFiles.writeHourly(file, d5, 15, 16, 17);
      List<TimeSeriesContainer> data = read(file, d0, d5);
      SwingUtilities.invokeAndWait(() -> {
         WaterQualityProfilePlotWindow w = new WaterQualityProfilePlotWindow();
         try {
            w.setData(data);
            // both plots span the same three hours: drawn at one size, their x tick labels are the same pixels
            int[][] labels = new int[2][];
            String[] panels = { "tempGradientPanel", "tempTimeSeriesPanel" };
            for (int i = 0; i < 2; i++) {
               // Each panel's first viewport is sized and painted off screen at 600 by 300, so the
               // two images compare pixel for pixel.
               hec.gfx2d.G2dViewport vp = ((hec.gfx2d.G2dPanel) field(w, panels[i])).getViewports()[0];
               vp.setSize(600, 300);
               java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
               java.awt.Graphics2D g = img.createGraphics();
               vp.paint(g);
               g.dispose();
               // the strip below the plot area (which ends 45 px above the bottom), above the axis name
               labels[i] = img.getRGB(70, 256, 515, 26, null, 0, 515);
            }
            assertArrayEquals(labels[1], labels[0]);
         } catch (Exception e) {
            throw new AssertionError(e);
         } finally {
            w.dispose();
         }
      });
   }

   /**
    * Tick marks and separate labels (runs of text columns at least 7 px apart) drawn on the viewport's time axis;
    * the labels are all as wide as the first (none is cut at the edge).
    */
   static int[] ticksAndLabels(hec.gfx2d.G2dViewport vp) {
      // y1 is the bottom edge of the plot area, 45 px above the viewport's bottom. Ticks are read
      // 2 rows below it and labels 9 to 14 rows below.
      int w = vp.getWidth(), h = vp.getHeight(), y1 = h - 45;
      java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics2D g = img.createGraphics();
      vp.paint(g);
      g.dispose();
      // The background colour is sampled at x 0 on the tick row, left of where ticks are counted.
      int background = img.getRGB(0, y1 + 2);
      int ticks = 0;
      // Counts each change from background to another colour between x 70 and 15 px before the
      // right edge, so a tick several pixels wide counts once.
      for (int x = 70; x <= w - 15; x++) {
         ticks += img.getRGB(x, y1 + 2) != background && img.getRGB(x - 1, y1 + 2) == background ? 1 : 0;
      }
      List<int[]> labels = new ArrayList<>();
      // blank counts the background columns since the last text column. Starting it at 99 lets the
      // first text column open a label. A gap of 7 or more columns starts a new label, and a
      // shorter gap extends the current one, so the characters of one label join up.
      for (int x = 0, blank = 99; x < w; x++) {
         boolean text = false;
         for (int y = y1 + 9; y <= y1 + 14; y++) {
            text |= img.getRGB(x, y) != background;
         }
         if (text && blank >= 7) {
            labels.add(new int[] { x, x });
         } else if (text) {
            labels.get(labels.size() - 1)[1] = x;
         }
         blank = text ? 0 : blank + 1;
      }
      for (int[] l : labels) {
         // Each label must be within 1 px of the first label's width.
         assertEquals(labels.get(0)[1] - labels.get(0)[0], l[1] - l[0], 1, "label width");
      }
      return new int[] { ticks, labels.size() };
   }

   @Test
   void timeLabelsFitThePlotsAtTheOpeningSize() throws Exception {
      // one day (01:00 to 23:00) and five days (to 20Aug 00:00, at the right edge); the labels every 6 hours and
      // every 2 days at the opening size, every 3 hours and every day in a wide window
      int[][] expected = { { 3, 7 }, { 2, 5 } };
      for (int days = 0; days < 2; days++) {
         String file = dir.resolve(days + ".dss").toString();
         // 23 hourly values run from 01:00 to 23:00; 120 values cover five days.
         double[] values = new double[days == 0 ? 23 : 120];
         java.util.Arrays.fill(values, 20);
         DssTestFiles.writeHourly(file, "/WQ/RES-D0ft/TEMP-WATER//1HOUR/SIM/", values);
         DssTestFiles.writeHourly(file, "/WQ/RES-D5ft/TEMP-WATER//1HOUR/SIM/", values);
         int[] ticks = expected[days];
         SwingUtilities.invokeAndWait(() -> {
            ListSelection ls = new ListSelection(file);
            ls.getList().setSelectionInterval(0, 1);
            // The window comes from the viewer's profilePlot with both records selected, and its
            // first size is the one it opens at.
            WaterQualityProfilePlotWindow w = ls.profilePlot();
            try {
               java.awt.Dimension[] sizes = { w.getSize(), new java.awt.Dimension(1400, 1000) };
               for (int i = 0; i < 2; i++) {
                  w.setSize(sizes[i]);
                  w.setVisible(true);
                  // validate lays the panels out at the new size before they are painted.
                  w.validate();
                  for (String panel : new String[] { "tempGradientPanel", "tempTimeSeriesPanel" }) {
                     int[] drawn = ticksAndLabels(((hec.gfx2d.G2dPanel) field(w, panel)).getViewports()[0]);
                     // Both panels must draw as many labels as ticks, at the count expected for
                     // this size.
                     assertArrayEquals(new int[] { ticks[i], ticks[i] }, drawn, file + " " + panel + " at " + sizes[i]);
                  }
               }
            } catch (Exception e) {
               throw new AssertionError(e);
            } finally {
               w.dispose();
               ls.dispose();
            }
         });
      }
   }
}
