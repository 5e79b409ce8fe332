package hec.rss.client.jfx;

import java.awt.geom.Rectangle2D;

/**
 * Data behind the reservoir storage chart: per-reservoir balance curves and values, and the
 * system storage zones.
 */
public interface SystemStoragePlotModel {

	void setTime(int timeStep);

	double getCurrentSystemStorage();

	int getReservoirCount();

	String getReservoirNameAt(int resIndex);

	Rectangle2D getReservoirBalanceBoundsAt(int resIndex);

	/** [0] system storage (x), [1] this reservoir's value (y), point by point. */
	double[][] getReservoirBalanceCurveAt(int resIndex);

	String getDisplayUnits();

	double getReservoirValueAt(int index);

	double getReservoirStorageAt(int resIndex);

	int getSystemStorageZoneCount();

	double[] getSystemStorageZoneValueArray();

	double getSystemStorageZoneValueAt(int zoneIndex);

	String getSystemStorageZoneNameAt(int zoneIndex);

	double getReservoirStorageZoneValueAt(int resIndex, int zoneIndex);

	double[] getReservoirStorageZoneValuesAt(int resIndex);

	/** Number of curve points in each zone. */
	int[] getNumValPerZone();

	void refreshZoneValues(int timeStep);
}
