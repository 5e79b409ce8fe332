/*
 * Finds a reservoir elevation that satisfies storage continuity for one time step. initialize must
 * run first for each step: it sets the time step, the starting elevation and the target storage,
 * which is the previous storage plus the net inflow volume. evaluate then acts as the residual for
 * a root search. It clamps a trial elevation to the storage bounds, stores it in the step's slot
 * of the elevation series, reruns the outlets' forecast step, and returns the storage at that
 * elevation minus the storage recorded for the step. computeElevation instead reruns the outlets
 * and converts the target storage minus the outflow volume directly to an elevation.
 */
package hec.rss.model;

import hec.heclib.util.doubleArrayContainer;
import hec.model.RunTimeStep;

import rma.lang.RmaSVFunction;
import rma.util.RMAConst;

/**
 * Function used to search for the elevation that
 * results in a storage solution satisfying the
 * storage continuity relationship.
 */
class ElevationSolver implements RmaSVFunction
{
  private RunTimeStep timeStep;
  private Storage storage;
  private double maxElevation;
  private double minElevation;
  private double targetStorage;
  private double previousElevation;
  private double elevation;
  private double initialElevation;
  private doubleArrayContainer elevationSeries;
  final ReservoirElement reservoir;

  ElevationSolver(ReservoirElement reservoir)
  {
    this.reservoir = reservoir;
    this.storage = reservoir.getStorageFunction();
    this.maxElevation = this.storage.getMaxElevation();
    this.minElevation = this.storage.getMinElevation();
    this.elevationSeries = null;
  }

  public void printWarning(String message) {
    if (this.reservoir._system != null)
      this.reservoir._system.printWarningMessage("ReservoirSystem.GenerationErrorFunc: " + message + " at " + 
        this.timeStep.getHecTime().dateAndTime(4));
  }

  public void printError(String message) {
    if (this.reservoir._system != null)
      this.reservoir._system.printErrorMessage("ReservoirSystem.GenerationErrorFunc: " + message + " at " + 
        this.timeStep.getHecTime().dateAndTime(4));
  }

  void initialize(RunTimeStep timeStep)
  {
    if (this.elevationSeries == null) {
      // The series container is fetched once, on the first initialize, and reused for later steps.
      this.elevationSeries = this.storage.getTSContainer(10);
    }

    this.timeStep = timeStep;
    this.previousElevation = this.storage.getPreviousElevation(timeStep);
    this.elevation = this.storage.getElevation(timeStep);

    // With no valid elevation for this step yet, the search starts from the previous step's
    // elevation.
    if (!RMAConst.isValidValue(this.elevation)) {
      this.elevation = this.previousElevation;
    }
    this.initialElevation = this.elevation;
    // Example: previous storage 1000 plus net inflow volume 50 gives a target of 1050.
    // computeElevation later subtracts the outflow volume from this.
    this.targetStorage = (this.storage.getPreviousStorage(timeStep) + 
      this.storage.getNetInflowVolume(timeStep));
  }

  double computeElevation()
  {
    // Outlets run from the last index down to index 0. The first one that returns a nonzero status
    // ends the method with 1.0.
    for (int i = this.reservoir._computeOutlets.length - 1; i >= 0; i--) {
      if (this.reservoir._computeOutlets[i].computeForecastStep(this.timeStep) != 0)
      {
        this.reservoir._system.printMessage("ReservoirElement.computeForecast: Error at step " + 
          Integer.toString(this.timeStep.step));
        return 1.0D;
      }
    }

    // Example: target 1050 minus outflow 30 leaves 1020, which is converted to an elevation.
    double storage = this.targetStorage - this.storage.getOutflowVolume(this.timeStep);

    return this.storage.storageToElevation(storage);
  }

  double getPreviousElevation()
  {
    return this.previousElevation;
  }

  public double evaluate(double currentElevation)
  {
    // Trial elevations outside the storage function's range are pinned to its minimum or maximum
    // before any use.
    if (currentElevation < this.minElevation) {
      currentElevation = this.minElevation;
    }
    if (currentElevation > this.maxElevation) {
      currentElevation = this.maxElevation;
    }
    this.elevation = currentElevation;
    // The trial elevation is written into the series before the outlets are recomputed for this
    // step.
    this.elevationSeries.array[this.timeStep.step] = currentElevation;

    for (int i = this.reservoir._computeOutlets.length - 1; i >= 0; i--) {
      if (this.reservoir._computeOutlets[i].computeForecastStep(this.timeStep) != 0)
      {
        this.reservoir._system.printMessage("ReservoirElement.computeForecast: Error at step " + 
          Integer.toString(this.timeStep.step));
        return 1.0D;
      }
    }

    // The residual is zero when the storage implied by the trial elevation equals the storage
    // recorded for this step.
    return this.storage.elevationToStorage(this.elevation) - 
      this.storage.getStorage(this.timeStep);
  }

  /**
   * Delegates to the one-argument constructor; the token is not used.
   */
  ElevationSolver(ReservoirElement reservoir, PrivateAccessToken token)
  {
    this(reservoir);
  }
}
