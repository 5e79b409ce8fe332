package hec.rss.client.jfx;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixed sample data for showing the chart without a model run: six reservoirs and four system
 * zones. Storages are in ac-ft, matching getDisplayUnits.
 */
public class DemoPlotModel implements SystemStoragePlotModel{

   List<String> reservoirNames = new ArrayList<>();
   List<Rectangle2D> reservoirBounds = new ArrayList<>();
   double[] reservoirStorage;
   double[] zoneValues;
   String[] zoneNames = {"Inactive", "Conservation", "Flood Control", "Other"};
   double[][] zoneTable;
   
   public DemoPlotModel() 
   {
      super();

      reservoirNames.add("Res1");
      reservoirNames.add("Res2");
      reservoirNames.add("Res3");
      reservoirNames.add("Res4");
      reservoirNames.add("Res5");
      reservoirNames.add("Res6");

      // Every reservoir shares the system x range 0..300000. Each height equals the last point of
      // that reservoir's curve in getReservoirBalanceCurveAt.
      reservoirBounds.add(new Rectangle2D.Double(0, 0, 300000, 150000));
      reservoirBounds.add(new Rectangle2D.Double(0, 0, 300000, 120000));
      reservoirBounds.add(new Rectangle2D.Double(0, 0, 300000, 110000));
      reservoirBounds.add(new Rectangle2D.Double(0, 0, 300000, 175000));
      reservoirBounds.add(new Rectangle2D.Double(0, 0, 300000, 150000));
      reservoirBounds.add(new Rectangle2D.Double(0, 0, 300000, 200000));
      
      reservoirStorage = new double[] {150000,90420,210050,100000,9500,62634}; 
      zoneValues = new double[] {30000,150000,250000,75000}; 
      zoneTable = new double[reservoirNames.size()][];
      zoneTable[0] = new double[] {20000,55000,120000,34000};
      // Rows have three or four values, so zone index 3 exists only for reservoirs 0, 3 and 5.
      zoneTable[1] = new double[] {25000,60000,110000};
      zoneTable[2] = new double[] {15000,39000,105000};
      zoneTable[3] = new double[] {33000,60000,155000,50000};
      zoneTable[4] = new double[] {30000,65000,120000};
      zoneTable[5] = new double[] {9000,55500,130000,21000};
      
   }
   
   @Override
   public void setTime(int timeStep)
   {
      // The demo data has no time steps
   }
   
   @Override
   public double getCurrentSystemStorage()
   {
      // The demo always reports zero system storage.
      return 0;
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
   public Rectangle2D getReservoirBalanceBoundsAt(int resIndex)
   {
      return reservoirBounds.get(resIndex);
   }
   
   @Override
   public double[][] getReservoirBalanceCurveAt(int resIndex) {
      
      double[] xvals  = new double[] {0,50000,100000,150000,250000,300000};
      
      // Six points per curve, the same count as xvals.
      double[][] curves = new double[reservoirNames.size()][];
      curves[0] = new double[] {0,10000,20000,30000,40000,150000};
      curves[1] = new double[] {0,20000,40000,60000,80000,120000};
      curves[2] = new double[] {0,10000,20000,30000,40000,110000};
      curves[3] = new double[] {0,15000,30000,40000,75000,175000};
      curves[4] = new double[] {0,76000,123000,135000,140000,150000};
      curves[5] = new double[] {0,31000,45000,86000,102000,200000};
      
      // Balance curve (x values, y values) for the reservoir at resIndex
      return new double[][] {xvals, curves[resIndex]};
   }
   
   @Override
   public String getDisplayUnits() {
      return "ac-ft";
   }
   
   @Override
  public double getReservoirValueAt(int index)
  {
     
    return reservoirStorage[index];

  }
   @Override
   public double getReservoirStorageAt(int resIndex)
   {
      // Return the storage in a given reservoir. 
      return reservoirStorage[resIndex];
   }
   
   @Override
   public int getSystemStorageZoneCount()
   {
      // Return the number of system zones
      return zoneValues.length;
   }
   
   @Override
   public double[] getSystemStorageZoneValueArray() 
   {
      // Return the storage in each zone
      return zoneValues;
   }
   
   @Override
   public double getSystemStorageZoneValueAt(int zoneIndex)
   {
      // Return storage in a single zone
      return zoneValues[zoneIndex];
   }   
   
   @Override
   public String getSystemStorageZoneNameAt(int zoneIndex) {
      // Return the name of the zone identified by zoneIndex
      return zoneNames[zoneIndex];
   }  
   
   @Override
   public double getReservoirStorageZoneValueAt(int resIndex, int zoneIndex) 
   {
      // Return the value of a single zone in a single reservoir
      return zoneTable[resIndex][zoneIndex];
   }

   @Override
   public double[] getReservoirStorageZoneValuesAt(int resIndex) 
   {
      // Return the entire zone array for a required reservoir
      return zoneTable[resIndex];
   }

    @Override
    public int[] getNumValPerZone()
    {
       // Return an array indicating the number of points in each zone
       return new int[] {1,1,1,1,1};
    }

    @Override
    public void refreshZoneValues(int timeStep)
    {
       // The demo zone values are fixed
    }

 
}
