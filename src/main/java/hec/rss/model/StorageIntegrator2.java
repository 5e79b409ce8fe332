/*
 * Integrates reservoir storage across one time step with adaptive sub-steps, then passes sampled
 * elevations to the outlets. computeForecastStep seeds the state with the previous storage and
 * calls integrate over the span from 0 to the step length in seconds. integrate loops over
 * sub-steps: it evaluates the storage derivative (net inflow minus outlet sub-step flows), records
 * samples, and calls advance. advance uses takeStage to compare two half steps against one full
 * step, accepts or shrinks the step, and leaves the next step size in nextStep. These methods
 * share currentTime, stateVector, derivativeVector, errorScale, nextStep and lastStep, so their
 * call order matters.
 */
package hec.rss.model;

import hec.lang.Logger;
import hec.model.RunTimeStep;
import hec.rss.server.RssComputeOptions;

import java.util.Arrays;

import rma.lang.RmaDerivFunction;

/**
 * Used to advance the ResSim continuity equation storage
 * calculation in time.
 */
class StorageIntegrator2 implements RmaDerivFunction
{
  private static final double NEG_ONE_THIRD = -0.333333333;
  private static final double NEG_HALF = -0.5;
  private static final double ONE_THIRD = 0.333333333;
  private static final double SAFETY_FACTOR = 0.9;
  private static final double ERROR_THRESHOLD = 0.011;
  /**
   * Default sub-step limit and sample capacity when the system has no compute options. The sample
   * arrays get one extra slot.
   */
  private static final int DEFAULT_SUB_STEPS = 500;
  private RunTimeStep timeStep;
  private Storage storageFunction;
  private double netInflow;
  private int fullStepCount;
  private int reducedStepCount;
  private double[] storageState;
  private double[] sampleTimes;
  private double[] sampleValues;
  private int sampleCount;
  private double errorTolerance;
  private int maxSubSteps;
  private int maxSavedSteps;
  int debugLevel;
  double currentTime;
  double nextStep;
  double lastStep;
  double errorScale;
  double[] stateVector;
  double[] derivativeVector;
  double[] savedState;
  double[] savedDerivative;
  double[] trialState;
  double[] trialDerivative;
  double startTime;
  double endTime;
  double stepSpan;
  double minStep;
  int stepCount;
  double sampleInterval;
  final ReservoirElement reservoir;

  private StorageIntegrator2(ReservoirElement reservoir)
  {
    this.reservoir = reservoir;

    this.storageState = new double[1];
    this.sampleTimes = new double[DEFAULT_SUB_STEPS + 1];
    this.sampleValues = new double[DEFAULT_SUB_STEPS + 1];
    // Default relative error tolerance; compute options replace it when present.
    this.errorTolerance = 1.0E-5;
    this.maxSubSteps = DEFAULT_SUB_STEPS;
    this.maxSavedSteps = DEFAULT_SUB_STEPS;
    this.stateVector = new double[1];
    this.derivativeVector = new double[1];
    this.savedState = new double[1];
    this.savedDerivative = new double[1];
    this.trialState = new double[1];
    this.trialDerivative = new double[1];
    this.storageFunction = reservoir.getStorageFunction();
    this.debugLevel = Logger.getDebugLevel("ResSimStorageIntegration");

    // Options replace the tolerance, the sub-step limit and the sample count. The sample arrays
    // are resized from the sub-step limit, while the sample interval comes from the saved-step
    // count.
    RssComputeOptions options = reservoir.getSystem().getComputeOptions();
    if (options != null) {
      this.errorTolerance = options.getStorCalcErrTolFac();
      this.maxSubSteps = options.getStorCalcSubSteps();
      this.maxSavedSteps = options.getStorCalcSavSteps();
      this.sampleTimes = new double[this.maxSubSteps + 1];
      this.sampleValues = new double[this.maxSubSteps + 1];
    }
  }

  public void computeForecastStep(RunTimeStep timeStep)
  {
    this.timeStep = timeStep;
    this.netInflow = this.storageFunction.getNetInflow(timeStep);
    this.storageState[0] = this.storageFunction.getPreviousStorage(timeStep);
    this.startTime = 0.0D;
    this.endTime = timeStep.getTimeStepSeconds();

    this.stepSpan = this.endTime;
    // Example: a 3600 s step with 500 sub-steps gives a minimum sub-step of 7.2 s. stepCount caps
    // the loop iterations in integrate.
    this.minStep = (this.stepSpan / this.maxSubSteps);
    this.stepCount = this.maxSubSteps;
    // Example: 3600 s divided by 500 saved steps gives one sample about every 7.2 s.
    this.sampleInterval = (this.endTime / this.maxSavedSteps);

    // Slots past the samples actually written keep negative infinity.
    Arrays.fill(this.sampleTimes, (-1.0D / 0.0D));
    Arrays.fill(this.sampleValues, (-1.0D / 0.0D));

    // integrate writes the end-of-step storage back into storageState[0].
    int result = integrate(this.storageState, this);
    // A too-small sub-step (-1) is logged only at debug levels above 4. Non-convergence (-2) is
    // also sent to the system's error messages. The computation continues in both cases.
    if (result < 0) {
      String msg;
      if ((result == -1) && (this.debugLevel > 4)) {
        msg =  "ResSim final Storage Integration took too small a sub-step, ";
        msg += this.fullStepCount + " " + this.reducedStepCount + " " + this.sampleCount + " " + 
          this.reservoir.getName() + " " + timeStep.dateTimeString();
        Logger.warn("ResSimStorageIntegration",  msg);
      }
      else if (result == -2) {
        msg =  "ResSim final Storage Integration took too many sub-steps and did not converge, ";
        msg += this.fullStepCount + " " + this.reducedStepCount + " " + this.sampleCount + " " + 
          this.reservoir.getName() + " " + timeStep.dateTimeString();
        Logger.warn("ResSimStorageIntegration",  msg);

        this.reservoir._system.printErrorMessage(msg);
      }
    }

    // Only the recorded samples are converted from storage to elevation before they go to the
    // outlets.
    for (int i = 0; i < this.sampleCount; i++) {
      this.sampleValues[i] = this.storageFunction.storageToElevation(this.sampleValues[i]);
    }

    // Every outlet gets the same sample times, in seconds from the start of the step, and the
    // elevations.
    for (int i = this.reservoir._computeOutlets.length - 1; i >= 0; i--)
      this.reservoir._computeOutlets[i].computeForecastStep(this.timeStep, this.sampleTimes, this.sampleValues, this.sampleCount);
  }

  /**
   * Returns 0 on success, -1 if a sub-step hit the minimum, -2 if stepCount iterations ran out
   * before the end time, and -3 for null input.
   */
  private int integrate(double[] yStart, RmaDerivFunction derivativeFunc)
  {
    if ((yStart == null) || (derivativeFunc == null)) {
      System.out.println("RmaMath.odeint2: error - invalid input array");
      return -3;
    }

    int result = 0;

    boolean[] saveYValues = new boolean[1];

    int sampleLength = 0;

    saveYValues[0] = false;

    if (this.sampleTimes != null) {
      sampleLength = this.sampleTimes.length;
      this.sampleCount = 0;
    }

    this.currentTime = this.startTime;
    double lastSampleTime = this.currentTime;

    // The first trial step is the whole span, signed by the direction of integration.
    double nextStep = this.endTime > this.startTime ? Math.abs(this.stepSpan) : -Math.abs(this.stepSpan);

    this.fullStepCount = 0;
    this.reducedStepCount = 0;

    this.stateVector[0] = yStart[0];

    if (sampleLength > 0) {
      // Moving the last sample time back by two intervals makes the first iteration record a
      // sample at the start time.
      lastSampleTime -= 2.0D * this.sampleInterval;
      saveYValues[0] = true;
    }

    for (int step = 0; step < this.stepCount; step++) {
      // This class's evaluate ignores the last two arguments.
      derivativeFunc.evaluate(this.currentTime, this.stateVector, 
        this.derivativeVector, nextStep * 0.5D, this.stateVector);
      // The smallest positive double keeps errorScale above zero, so the division in advance
      // cannot be by zero.
      this.errorScale = (Math.abs(this.stateVector[0]) + Math.abs(this.derivativeVector[0] * nextStep) + 4.9406564584124654E-324D);

      // A sample is recorded only once more than one interval has passed since the last sample and
      // there is room left in the arrays.
      if (saveYValues[0] && 
        (Math.abs(this.currentTime - lastSampleTime) > Math.abs(this.sampleInterval)) && 
        (this.sampleCount < sampleLength)) {
        this.sampleTimes[this.sampleCount] = this.currentTime;
        this.sampleValues[this.sampleCount] = this.stateVector[0];
        lastSampleTime = this.currentTime;
        this.sampleCount += 1;
      }

      // A positive product means the step would overshoot endTime, so it is cut to land exactly on
      // it. Example: t=3500, step 200, end 3600 gives (100)(3700)>0, so the step becomes 100.
      if ((this.currentTime + nextStep - this.endTime) * (this.currentTime + nextStep - this.startTime) > 0.0D) {
        nextStep = this.endTime - this.currentTime;
      }

      // The iterations still left in the loop become advance's retry limit.
      advance(nextStep, derivativeFunc, this.stepCount - step);

      // If advance accepted the attempted step unchanged, the iteration counts as a full step;
      // otherwise it counts as reduced.
      if (this.lastStep == nextStep)
        this.fullStepCount += 1;
      else {
        this.reducedStepCount += 1;
      }

      // Once the end time is reached, the final storage is copied out, one last sample is
      // appended, and 0 or -1 is returned.
      if ((this.currentTime - this.endTime) * (this.endTime - this.startTime) >= 0.0D) {
        yStart[0] = this.stateVector[0];

        if (sampleLength != 0) {
          this.sampleTimes[this.sampleCount] = this.currentTime;
          this.sampleValues[this.sampleCount] = this.stateVector[0];
          this.sampleCount += 1;
        }

        return result;
      }

      // step fell below the minimum; continue with the minimum and report it
      if (Math.abs(this.nextStep) <= this.minStep) {
        this.nextStep = this.minStep;
        result = -1;
      }

      nextStep = this.nextStep;
    }

    return -2;
  }

  /**
   * Tries a step of nextStep seconds and retries with smaller steps up to maxSteps times until the
   * error test and the derivative-shape test both pass.
   */
  private void advance(double nextStep, RmaDerivFunction derivativeFunc, int maxSteps)
  {
    double halfStep = 0.5D * nextStep;
    double currentStep = nextStep;

    double timeOne = this.currentTime;

    // The saved start state and derivative are the restart point for every retry.
    this.savedState[0] = this.stateVector[0];
    this.savedDerivative[0] = this.derivativeVector[0];

    int stepCount = 0;

    while (stepCount++ < maxSteps) {
      halfStep = 0.5D * currentStep;

      takeStage(this.savedState, this.savedDerivative, timeOne, halfStep, derivativeFunc, 
        this.trialState, this.trialDerivative);

      this.currentTime = (timeOne + halfStep);

      derivativeFunc.evaluate(this.currentTime, this.trialState, 
        this.derivativeVector, halfStep, this.trialState);

      boolean stateValuesOkay = true;

      // Rejects the step when the quarter-point derivative lies below both, or above both, the
      // start derivative and the midpoint derivative. Example: start 5, quarter 2, mid 4 is
      // rejected.
      if (((this.savedDerivative[0] > this.trialDerivative[0]) && (this.derivativeVector[0] > this.trialDerivative[0])) ||
        ((this.savedDerivative[0] < this.trialDerivative[0]) && (this.derivativeVector[0] < this.trialDerivative[0])))
      {
        stateValuesOkay = false;
      }

      // The second half stage runs from the midpoint to the full step and leaves its result in
      // stateVector.
      takeStage(this.trialState, this.derivativeVector, this.currentTime, halfStep, derivativeFunc, 
        this.stateVector, this.trialDerivative);

      this.currentTime = (timeOne + currentStep);

      // If adding the step leaves time unchanged in floating point, the method returns with the
      // two-half-step state and does not update lastStep or nextStep.
      if (this.currentTime == timeOne) {
        return;
      }

      // A single full-length stage from the saved start gives the estimate used for comparison.
      takeStage(this.savedState, this.savedDerivative, timeOne, currentStep, derivativeFunc, 
        this.trialState, this.trialDerivative);

      // trialState now holds the two-half-step result minus the one-step result.
      this.trialState[0] = (this.stateVector[0] - this.trialState[0]);

      // Example: a difference of 0.05 with scale 1000 and tolerance 1e-5 gives 5, which fails the
      // test (the limit is 1).
      double errorSum = Math.abs(this.trialState[0] / this.errorScale / this.errorTolerance);

      if ((errorSum <= 1.0D) && (stateValuesOkay)) {
        this.lastStep = currentStep;

        // Next step = 0.9·h·err^(-1/3). For example, err 0.5 gives about 1.13·h. Below 0.011 the
        // step is simply quadrupled, which is about where the formula reaches 4·h.
        if (errorSum > 0.011D)
          this.nextStep = (0.9D * currentStep * Math.exp(-0.333333333D * Math.log(errorSum)));
        else {
          this.nextStep = (4.0D * currentStep);
        }
        break;
      }

      // A shape failure halves the step. An error failure scales it by 0.9·err^(-1/2), but never
      // below 0.2. For example, err 5 gives about 0.40·h, and err 100 is limited to 0.2·h.
      if (!stateValuesOkay) {
        currentStep *= 0.5D;
      } else {
        double tempError = 0.9D * Math.exp(-0.5D * Math.log(errorSum));
        tempError = tempError < 0.2D ? 0.2D : tempError;
        currentStep *= tempError;
      }
    }

    // Adds a third of the half-versus-full difference to the two-half-step state.
    this.stateVector[0] += this.trialState[0] * 0.333333333D;
  }

  /**
   * Midpoint stage: projects state by half of activeStep with the given derivative, evaluates the
   * derivative there, then steps the full activeStep from state using that midpoint derivative. It
   * writes both outputs.
   */
  private void takeStage(double[] state, double[] derivative, double currentTime, double activeStep, RmaDerivFunction derivativeFunc, double[] intermediateState, double[] intermediateDerivative)
  {
    intermediateState[0] = (state[0] + derivative[0] * activeStep * 0.5D);

    derivativeFunc.evaluate(currentTime + activeStep * 0.5D, 
      intermediateState, intermediateDerivative, activeStep, state);

    intermediateState[0] = (state[0] + intermediateDerivative[0] * activeStep);
  }

  /**
   * Rate of storage change: net inflow minus the summed sub-step outflow of outlets _computeOutlets[1] onward at
   * the elevation for this storage, divided by Storage.DSDT_TO_Q. activeStep and previousState are
   * not used.
   */
  @Override
  public void evaluate(double currentTime, double[] currentState, double[] outputDerivatives, double activeStep, double[] previousState)
  {
    double storage = currentState[0];

    double elevation = this.storageFunction.storageToElevation(storage);

    double outflow = 0.0D;

    double ds = this.netInflow;

    int i = 1; int iMax = this.reservoir._computeOutlets.length; 
    if (iMax > i) {
    	for(int q1 = i; q1 < iMax; q1++)
    	    outflow += this.reservoir._computeOutlets[q1].computeSubStepFlow(this.timeStep, currentTime, elevation);
    }

    outputDerivatives[0] = ((this.netInflow - outflow) / Storage.DSDT_TO_Q);
  }

  /**
   * Package-visible constructor that delegates to the private one; the token is not used.
   */
  StorageIntegrator2(ReservoirElement reservoir, PrivateAccessToken token)
  {
    this(reservoir);
  }
}
