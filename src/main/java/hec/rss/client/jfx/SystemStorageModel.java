/*
 * Supplies a storage chart with data from an RSS system: a storage table built by ReservoirSysOp
 * for one time step, each reservoir's simulated storage series from the run's regulated output,
 * and zone names from the system definition. The constructor fixes the order. The definition and
 * reservoirs are resolved first, with BalanceDefinition supplying defaults when null, then the
 * plot type is parsed, arrays are allocated, the table is computed and records are loaded. Only
 * then is the time moved to the lookback step and zone names set. setTime walks storage through
 * the series, while refreshZoneValues rebuilds the table and bounds for another step.
 */
package hec.rss.client.jfx;

import hec.heclib.util.doubleArrayContainer;
import hec.model.RunTimeStep;
import hec.model.RunTimeWindow;
import hec.model.TSDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordProxy;
import hec.rss.model.ElementGraph;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ReservoirSysOp;
import hec.rss.model.RssModelVariableSet;
import hec.rss.model.RssSystem;
import hec.rss.model.SystemDefinition;
import hec.rss.model.SystemStorageZone;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SystemStorageModel implements SystemStoragePlotModel {
   //Constants
   public static final int PLOTTYPE_STOR = 0;
   /**
    * Each plot type value is also passed as the last argument to getSystemStorageTable.
    */
   public static final int PLOTTYPE_ZONE = 1;
   public static final int PLOTTYPE_ELEV = 2;

   List<String> reservoirNames = new ArrayList<>();
   List<Rectangle2D> reservoirBounds = new ArrayList<>();
   RssSystem rssSystem;
   ElementGraph elementGraph;
   RunTimeWindow timeWindow;
   SystemDefinition systemDefinition;
   ReservoirElement[] reservoirs;
   SystemStorageZone[] storageZones;
   double[] reservoirStorage;
   double[] reservoirElevations;
   double[] bufferValues;
   boolean[] reservoirActive;
   double[] zoneStorageValues;
   String[] zoneNames;
   double[][] storageTable;
   int pendingCount;
   /**
    * Set from createReservoirSums; when false no series are loaded and setTime does nothing.
    */
   boolean useTime = true;
   /**
    * One series per reservoir; an entry stays null when no record was found or nothing was loaded.
    */
   doubleArrayContainer[] storageContainers;
   /**
    * Step used to build the storage table; it changes only through refreshZoneValues, apart from
    * the step setTime reads values at.
    */
   int timeStep = 0;
   int plotType = 0;

   public SystemStorageModel(RssSystem system, ElementGraph elementGraph, RunTimeWindow timeWindow,
      String plotType, ReservoirElement[] reservoirs) {
      // Uses no explicit system definition, so the default all-reservoir definition is built, and
      // loads time series.
      this(system, elementGraph, timeWindow, plotType, reservoirs, null, true);
   }

   public SystemStorageModel(RssSystem rs, ElementGraph elementGraph, RunTimeWindow timeWindow,
      String plotType, ReservoirElement[] reservoirs, SystemDefinition system2,
      boolean createReservoirSums) {

      this.rssSystem = rs;
      this.elementGraph = elementGraph;
      this.timeWindow = timeWindow;
      this.useTime = createReservoirSums;
      setSystemDefinition(system2);
      setReservoirs(reservoirs);
      setPlotType(plotType);
      // Allocation must come before loading, which writes into the storage and elevation arrays.
      allocateArrays();
      computeStorageTable();
      loadRecordValues();

      // Runs after loading because setTime returns early while storageContainers is null.
      initLookback();
      initZoneNames();

   }

   private void initLookback() {
      if (timeWindow != null && useTime) {
         setTime(timeWindow.getNumLookbackSteps());
      }

   }

   private void allocateArrays() {
      // With no reservoirs the arrays stay null and later per-reservoir reads would fail.
      if (reservoirs == null || reservoirs.length < 1) {
         return;
      }

      reservoirStorage = new double[reservoirs.length];
      reservoirElevations = new double[reservoirs.length];
      bufferValues = new double[reservoirs.length];
      reservoirActive = new boolean[reservoirs.length];

      // Every reservoir starts out active
      for (int i = 0; i < reservoirs.length; i++) {
         reservoirActive[i] = true;
      }

   }

   private void setSystemDefinition(SystemDefinition system2) {
      if (system2 != null) {
         this.systemDefinition = system2;
      } else {
         this.systemDefinition =
            (new BalanceDefinition()).getSystemDefinition(rssSystem);
      }

   }

   private void setReservoirs(ReservoirElement[] reservoirs) {
      if (reservoirs == null) {
         this.reservoirs =
            new BalanceDefinition().getReservoirArray(rssSystem);
      } else {
         this.reservoirs = reservoirs;
      }

   }

   private void computeStorageTable() {

      // The table depends on both timeStep and plotType, so plotType must already be parsed.
      RunTimeStep rts = new RunTimeStep(timeWindow);
      rts.step = timeStep;

      if (plotType == PLOTTYPE_STOR) {
         storageTable = ReservoirSysOp.getSystemStorageTable(rssSystem,
            reservoirs,
            rts,
            systemDefinition, 0);
      } else if (plotType == PLOTTYPE_ZONE) {
         storageTable = ReservoirSysOp.getSystemStorageTable(rssSystem,
            reservoirs,
            rts,
            systemDefinition, 1);
      } else {
         storageTable = ReservoirSysOp.getSystemStorageTable(rssSystem,
            reservoirs,
            rts,
            systemDefinition, 2);
      }

      // The last row is kept as the system zone values and also serves as the x axis in
      // getReservoirBalanceCurveAt.
      zoneStorageValues = storageTable[storageTable.length - 1];

   }

   private void loadRecordValues() {

      int resCnt = reservoirs == null ? 0 : reservoirs.length;
      // Row resCnt is read as the system axis here; its length gives the number of points per row.
      int xCnt = storageTable[resCnt].length;

      if (reservoirs != null && reservoirs.length > 0) {
         storageContainers = new doubleArrayContainer[reservoirs.length];
      } else {
         storageContainers = null;
      }

      Vector sRecords = new Vector();
      Vector progs = new Vector();
      progs.add(rssSystem.getRssRun());

      TSDataSet extractor = null;
      if (useTime) {
         extractor = rssSystem.getRssRun().getRegOutputTSData();
         extractor.initialize(timeWindow);
      }

      // Names and bounds are only added for non-null reservoirs, so list positions can differ from
      // array and table positions when nulls occur.
      for (int i = 0; i < resCnt; i++) {
         ReservoirElement res = reservoirs[i];
         if (res != null) {
            reservoirNames.add(res.getName());

            // x spans the system axis and y spans this reservoir's row; a system row from 0 to
            // 300000 and a reservoir row from 0 to 150000 give a rectangle at (0,0) sized 300000
            // by 150000.
            reservoirBounds.add(new Rectangle2D.Double(storageTable[resCnt][0],
               storageTable[i][0],
               storageTable[resCnt][xCnt - 1] - storageTable[resCnt][0],
               storageTable[i][xCnt - 1] - storageTable[i][0]));

            sRecords.clear();
            res.getTSRecords(RssModelVariableSet.getModelVariable(11),
               sRecords,
               progs);
            // When records exist but no extractor was made, storage and elevation stay 0.
            if (sRecords.size() > 0) {
               TSRecordProxy proxy = (TSRecordProxy) sRecords.get(0);
               if (extractor != null) {

                  TSRecord tsRec =
                     extractor.loadTSRecord(proxy.getName(),
                        proxy.getVariableId(),
                        rssSystem.getRssRun().getTimeWindowString());

                  // Only the first matching record is used; its first value sets the starting
                  // storage.
                  storageContainers[i] = tsRec.getTSContainer();

                  reservoirStorage[i] = storageContainers[i].array[0];
                  reservoirElevations[i] =
                     res.getStorageFunction()
                        .storageToElevation(reservoirStorage[i]);
               }
            } else {
               // If no TS was found, set value to half storage to get something
               // on the screen
               reservoirStorage[i] =
                  storageTable[i][xCnt / 2];
               reservoirElevations[i] =
                  res.getStorageFunction()
                     .storageToElevation(reservoirStorage[i]);
            }
         }
      }
   }

   /**
    * Same rectangle rule as loadRecordValues, and null reservoirs are skipped the same way, so the
    * list stays aligned with the names.
    */
   private void rebuildBalanceBounds() {
      int resCnt = reservoirs.length;
      int xCnt = storageTable[resCnt].length;
      // A new list replaces the old one so stale bounds from the previous table never remain.
      reservoirBounds = new ArrayList<Rectangle2D>();

      for (int i = 0; i < resCnt; i++) {
         if (reservoirs[i] == null) {
            continue;
         }
         reservoirBounds.add(new Rectangle2D.Double(storageTable[resCnt][0],
            storageTable[i][0],
            storageTable[resCnt][xCnt - 1] - storageTable[resCnt][0],
            storageTable[i][xCnt - 1] - storageTable[i][0]));
      }

   }

   private void initZoneNames() {
      int zoneCnt = systemDefinition.getNumZones();
      storageZones = systemDefinition.getSysStorZones();

      // Without stored zones the names are filled only for exactly three zones; any other count
      // leaves zoneNames null.
      if (storageZones != null) {
         zoneNames = new String[zoneCnt];
         for (int i = 0; i < zoneCnt; i++) {
            zoneNames[i] = storageZones[i].getName();
         }
      } else if (zoneCnt == 3) // defaults
      {
         zoneNames = new String[3];
         zoneNames[0] = "Inactive";
         zoneNames[1] = "Conservation";
         zoneNames[2] = "Flood Control";
      }

   }

   private double currentSystemStorage;

   @Override
   public void setTime(int timeStep) {

      if (timeWindow == null
         || reservoirs == null
         || storageContainers == null
         || !useTime) {
         return;
      }

      // The upper limit includes getNumSteps itself; out-of-range steps leave every value as it
      // was.
      if (timeStep >= 0 && timeStep <= timeWindow.getNumSteps()) {
         currentSystemStorage = 0;
         for (int i = 0; i < reservoirs.length; i++) {
            // A reservoir without a series keeps its earlier storage, which still counts toward
            // the system total.
            if (storageContainers[i] != null) {
               reservoirStorage[i] = storageContainers[i].array[timeStep];
               reservoirElevations[i] =
                  reservoirs[i].getStorageFunction()
                     .storageToElevation(reservoirStorage[i]);
            }
            currentSystemStorage += reservoirStorage[i];
         }

      }

   }

   /**
    * An unrecognised label leaves plotType unchanged, which starts as storage.
    */
   public void setPlotType(String localizedString) {
      if ("Storage".equals(localizedString)) {
         plotType = PLOTTYPE_STOR;
      } else if ("Percent of Zone".equals(localizedString)) {
         plotType = PLOTTYPE_ZONE;
      } else if ("Elevation".equals(localizedString)) {
         plotType = PLOTTYPE_ELEV;
      }

   }

   @Override
   public String getDisplayUnits() {
      switch (plotType) {
         case PLOTTYPE_ELEV:
            return "ft";

         case PLOTTYPE_STOR:
            return "ac-ft";

         case PLOTTYPE_ZONE:
            return "%";
      }

      // Returned only when plotType holds a value other than the three constants.
      return "???";
   }

   @Override
   public int getReservoirCount() {
      return reservoirNames.size();
   }

   @Override
   public String getReservoirNameAt(int resIndex) {
      return reservoirNames.get(resIndex);
   }

   @Override
   public Rectangle2D getReservoirBalanceBoundsAt(int resIndex) {
      return reservoirBounds.get(resIndex);
   }

   @Override
   public double[][] getReservoirBalanceCurveAt(int resIndex) {
      if (storageTable == null) {
         return null;
      }
      // Pairs the system axis (last row) with the reservoir's row; resIndex here indexes the
      // table, not the name list.
      int sysIndex = storageTable.length - 1;
      return new double[][] { storageTable[sysIndex],
                              storageTable[resIndex], };

   }

   @Override
   public int[] getNumValPerZone() {
      int[] zoneRows = systemDefinition.getNumZoneRows();
      if (zoneRows == null) {
         // Without stored row counts each zone gets one row.
         zoneRows = new int[systemDefinition.getNumZones()];
         Arrays.fill(zoneRows, 1);
      }

      return zoneRows;
   }

   @Override
   public double getReservoirValueAt(int index) {
      if (plotType == PLOTTYPE_ELEV) {
         return reservoirElevations[index];
      }

      if (plotType == PLOTTYPE_ZONE) {
         // 100 per zone below the one the storage is in, plus its percent of that zone
         SystemStorageZone[] zones = systemDefinition.getSysStorZones();
         // Example with bounds 0, 100 and 300 and storage 200: k moves to 2, then lo 100, hi 300,
         // giving 100 + 100 * 100 / 200 = 150.
         int k = 1;
         // The search stops at the first zone whose bound is at or above the storage, capped at
         // the top zone, so storage above the top bound gives values beyond 100 for that zone.
         while (k < zones.length - 1 && reservoirStorage[index] > zones[k].getAllStorageZoneBounds()[index]) {
            k++;
         }
         double lo = zones[k - 1].getAllStorageZoneBounds()[index];
         double hi = zones[k].getAllStorageZoneBounds()[index];
         return 100. * (k - 1) + 100. * (reservoirStorage[index] - lo) / (hi - lo);
      }

      return reservoirStorage[index];
   }

   @Override
   public void refreshZoneValues(int timeStep) {
      // Nothing is recomputed when the step is unchanged; storage values are moved only by
      // setTime.
      if (this.timeStep != timeStep) {
         this.timeStep = timeStep;
         computeStorageTable();

         rebuildBalanceBounds();
      }
   }

   @Override
   public double getReservoirStorageAt(int resIndex) {
      return reservoirStorage[resIndex];
   }

   @Override
   public double getCurrentSystemStorage() {
      // Stays 0 until setTime has summed the reservoirs at least once.
      return currentSystemStorage;
   }

   @Override
   public int getSystemStorageZoneCount() {
      return systemDefinition.getNumZones();
   }

   @Override
   public double[] getSystemStorageZoneValueArray() {
      return zoneStorageValues;
   }

   @Override
   public double getSystemStorageZoneValueAt(int zoneIndex) {
      return zoneStorageValues[zoneIndex];
   }

   @Override
   public String getSystemStorageZoneNameAt(int zoneIndex) {
      return zoneNames[zoneIndex];
   }

   private int validateZone(int zoneIndex) {
      SystemStorageZone[] rsysZones = systemDefinition.getSysStorZones();

      SystemStorageZone zone = rsysZones[zoneIndex];
      zone.getAllStorageZoneBounds();

      return zoneIndex;
   }

   @Override
   public double getReservoirStorageZoneValueAt(int resIndex, int zoneIndex) {

      // zoneIndex selects a column of the reservoir's table row.
      return storageTable[resIndex][zoneIndex];
   }

   @Override
   public double[] getReservoirStorageZoneValuesAt(int resIndex) {
      return storageTable[resIndex];
   }
}
