/*
 * Integrates reservoir storage across one run time step, assuming the outlets pass their full
 * instantaneous capacity, and hands the resulting storage trace to the controller.
 * applyPhysicalLimits loads net inflow, guide curve, inactive and minimum storage and the starting
 * storage, then calls integrate. integrate loops over adaptiveStep, which sizes each sub-step by
 * comparing two half midpointSteps with one full one; all of these reach evaluate for dS/dt.
 * Sampled times and storages collect in recordTimes/recordStorages, are turned into elevations in
 * place, and go to recalcPhysicalLimits before distributePhysicalLimits. The calls share their
 * working state through fields rather than arguments.
 */
package hec.rss.model;

import hec.lang.Logger;
import hec.model.RunTimeStep;
import hec.rss.server.RssComputeOptions;

import java.util.Arrays;

import rma.lang.RmaDerivFunction;

/**
 * Implements RmaDerivFunction so the instance can pass itself to integrate as the derivative
 * function.
 */
class StorageIntegrator implements RmaDerivFunction {

   private RunTimeStep timeStep;

   private Storage storage;
   private double netInflow;

   private int acceptedSteps;
   private int rejectedSteps;

   /**
    * Sample times in seconds from the step start and matching storages, sized saveSteps+1 and
    * refilled every step; the storages become elevations before handoff.
    */
   private double[] recordTimes;
   private double[] recordStorages;
   private int recordCount;

   private double errorTolerance;
   private int maxSubSteps;
   private int saveSteps;
   private int debugLevel;

   private double currentTime;
   private double nextStep;
   private double lastStep;
   /**
    * Error scale for the current sub-step: |S| + |dS/dt·step| + Double.MIN_VALUE, so the relative
    * error never divides by zero.
    */
   private double scale;

   /**
    * Single-element arrays fit the one-variable state into the array-based RmaDerivFunction
    * interface; the start and trial pairs are scratch for adaptiveStep.
    */
   private double[] state;
   private double[] derivative;
   private double[] stateStart;
   private double[] derivativeStart;
   private double[] trialState;
   private double[] trialDerivative;

   private double startTime;
   private double endTime;
   private double stepLength;
   private double minStep;
   private double recordInterval;

   private double guideCurve;
   private double inactiveStorage;
   private double minStorage;

   private double[] releaseCap;
   private double[] spillCap;

   private OpController controller;

   final ReservoirOp op;

   private final static double NEG_THIRD = -0.333333333;
   private final static double NEG_HALF = -0.5;
   private final static double THIRD = 0.333333333;

   /**
    * ERR_LIMIT sits near where SAFETY·ratio^(-1/3) reaches 4 (0.9·0.011^(-1/3) ≈ 4.05), so below
    * it growth is capped at fourfold.
    */
   private final static double SAFETY = 0.9;
   private final static double ERR_LIMIT = 0.011;
   private final static double MIN_TOLERANCE = 1.e-6;
   private static final int DEFAULT_SUB_STEPS = 51;

   private StorageIntegrator(ReservoirOp op) {
      this.op = op;
      recordTimes = new double[DEFAULT_SUB_STEPS+1];
      recordStorages = new double[DEFAULT_SUB_STEPS+1];
      errorTolerance = 1e-5;
      maxSubSteps = DEFAULT_SUB_STEPS;
      saveSteps = DEFAULT_SUB_STEPS;
      state = new double[1];
      derivative = new double[1];
      stateStart = new double[1];
      derivativeStart = new double[1];
      trialState = new double[1];
      trialDerivative = new double[1];
      releaseCap = new double[1];
      spillCap = new double[1];

      storage = op.reservoir.getStorageFunction();
      debugLevel = Logger.getDebugLevel("ResSimStorageIntegration");

      // get params from RssComputeOptions
      RssComputeOptions co = op.reservoir.getSystem().getComputeOptions();
      // When the system has compute options, they replace the defaults and the record arrays are
      // resized to saveSteps+1.
      if (co != null) {
         errorTolerance = co.getStorCalcErrTolFac();
         maxSubSteps = co.getStorCalcSubSteps();
         saveSteps = co.getStorCalcSavSteps();
         recordTimes = new double[saveSteps+1];
         recordStorages = new double[saveSteps+1];
      }
   }

   public void applyPhysicalLimits(
      OpController controller, RunTimeStep timeStep)
   {
      this.controller = controller;
      this.timeStep = timeStep;

      netInflow = storage.getNetInflow(timeStep);
      guideCurve = op.getGuideCurveStorage(timeStep);
      inactiveStorage = op.getInactiveStorage(timeStep);
      minStorage = storage.getMinStorage();
      state[0] = storage.getPreviousStorage(timeStep);

      startTime = 0.;
      endTime = timeStep.getTimeStepSeconds();
      stepLength = endTime;
      // Example: a 3600 s step with 51 sub-steps gives minStep ≈ 7.06 s, and with 51 save steps
      // recordInterval ≈ 70.6 s.
      minStep = stepLength / maxSubSteps / 10.;
      recordInterval = endTime / saveSteps;

      // Unused slots stay at negative infinity; only the first recordCount entries carry data.
      Arrays.fill(recordTimes, Double.NEGATIVE_INFINITY);
      Arrays.fill(recordStorages, Double.NEGATIVE_INFINITY);

      int ok = integrate(state, this);

      // Only -2 (sub-step limit reached) is reported. -1 (step clamped at minStep) and -3 (null
      // input) pass silently, and 1 (held at inactive storage) counts as success.
      if (ok < 0) {
         if (ok == -2) {
            String msg = "ResSim Storage Integration for max limit" +
                         " took too many sub-steps and did not converge, ";
            msg += acceptedSteps + " " + rejectedSteps + " " + recordCount + " ";
            msg += op.reservoir.getName() + " " + timeStep.dateTimeString();
            Logger.warn("ResSimStorageIntegration", msg);
            op.printErrorMessage(msg);
         }
      } else {
         if (debugLevel > 9) {
            String msg = "ResSim Storage Integration ";
            msg += acceptedSteps + " " + rejectedSteps + " " + recordCount + " ";
            msg += op.reservoir.getName() + " " + timeStep.dateTimeString();
            Logger.debug("ResSimStorageIntegration", msg);
         }
      }

      // Converts the recorded storages to elevations in place before the controller reads them.
      for (int ii=0; ii<recordCount; ii++)
         recordStorages[ii] = storage.storageToElevation(recordStorages[ii]);

      op._controller.recalcPhysicalLimits(this.timeStep, recordTimes, recordStorages, recordCount);
      op._controller.distributePhysicalLimits(this.timeStep);
   }


   /**
    * Returns 0 or -1 on reaching endTime, 1 when storage reaches inactive storage first, -2 when
    * maxSubSteps passes run out, and -3 on null input.
    */
   private int integrate(double[] ystart, RmaDerivFunction derivs) {
      if (ystart == null || derivs == null) {
         op.printErrorMessage("RmaMath.odeint2: error - invalid input array");
         return -3;
      }

      int integrationStatus = 0;
      int last = 0;
      if (recordTimes != null)
         last = recordTimes.length;

      recordCount = 0;
      currentTime = startTime;
      double lastSaveTime = currentTime;
      double step = endTime > startTime ? Math.abs(stepLength) :
                                         -Math.abs(stepLength);

      rejectedSteps = 0;
      acceptedSteps = 0;
      state[0] = ystart[0];
      int ii;
      // Backdating the last save by two intervals forces a record at time 0 on the first pass.
      if (last > 0)
         lastSaveTime = currentTime - 2 * recordInterval;

      for (ii = 0; ii<maxSubSteps; ii++) {

         // get dy/dt
         derivs.evaluate(currentTime, state, derivative, .5 * step, state);
         scale = Math.abs(state[0]) +
                 Math.abs(derivative[0] * step) + Double.MIN_VALUE;

         // check to see if it is time to update scratch; two slots stay free for the
         // closing records written below
         if (last > 0 && Math.abs(currentTime - lastSaveTime)
             > Math.abs(recordInterval) && recordCount < last - 2)
         {
             recordTimes[recordCount] = currentTime;
             recordStorages[recordCount] = state[0];
             lastSaveTime = currentTime;
             ++recordCount;
         }

         // The product is positive only when a full step would pass endTime, so the step is
         // shortened to land exactly on it.
         if ((currentTime + step - endTime) *
             (currentTime + step - startTime) > 0.)
           step = endTime - currentTime;

         // Passes the passes left so adaptiveStep's retries share the overall sub-step budget.
         adaptiveStep(step, derivs, maxSubSteps - ii);

         // adaptiveStep sets lastStep to the size it accepted, so equality means the first trial
         // passed without shrinking.
         if (lastStep == step)
           acceptedSteps++;
         else
           rejectedSteps++;

         // quit?
         if ((currentTime - endTime) * (endTime - startTime) >= 0.) {
            ystart[0] = state[0];
            // set last record
            if (last != 0) {
               recordTimes[recordCount] = currentTime;
               recordStorages[recordCount] = state[0];
               ++recordCount;
            }
            return integrationStatus;
         }

         // storage dropped to the inactive level: hold it there to the end of the step
         if ((lastStep == step || lastStep <= minStep) &&
             state[0] <= inactiveStorage)
         {
            state[0] = inactiveStorage;
            // set last record
            recordTimes[recordCount] = currentTime;
            recordStorages[recordCount] = state[0];
            ++recordCount;
            recordTimes[recordCount] = endTime;
            recordStorages[recordCount] = state[0];
            ++recordCount;

            return 1;
         }

         // A suggested step at or below minStep is clamped to minStep and sets status -1, which is
         // returned if the step still finishes.
         if (Math.abs(nextStep) <= minStep) {
            if (debugLevel > 9) {
               Logger.debug("ResSimStorageIntegration",
                  String.format("integrationsub step size too small, %s",
                                                   op.reservoir.getName()));
            }
            step = nextStep = minStep;
            integrationStatus = -1;
         } else
            step = nextStep;
      }

      if (debugLevel > 9) {
         Logger.debug("ResSimStorageIntegration",
           String.format("too many integration steps, %s",
                                            op.reservoir.getName()));
      }

      // too many steps still want to compute
      // last step and store in external array
      recordTimes[recordCount] = currentTime;
      recordStorages[recordCount] = state[0];
      ++recordCount;
      recordTimes[recordCount] = endTime;
      recordStorages[recordCount] = state[0];
      ++recordCount;

      return -2;
   }

   /**
    * Tries step h from currentTime. The error estimate is the gap between two midpointSteps of h/2
    * and one of h; a rejected try shrinks h and retries, at most remaining times.
    */
   private void adaptiveStep(double dh, RmaDerivFunction derivs, int remaining) {
      double x = currentTime;
      stateStart[0] = state[0];
      derivativeStart[0] = derivative[0];
      double h = dh;
      int ii = 0;
      while (ii++ < remaining) {
         double hh = 0.5 * h;
         midpointStep(stateStart, derivativeStart, x, hh, derivs,
                      trialState, trialDerivative);
         currentTime = x + hh;

         derivs.evaluate(currentTime, trialState, derivative, hh, trialState);
         midpointStep(trialState, derivative, currentTime, hh, derivs,
                      state, trialDerivative);
         currentTime = x + h;
         // If h is too small to move the time, returns the two-half-step result with no
         // extrapolation or minimum clamp.
         if (currentTime == x)
            return;
         midpointStep(stateStart, derivativeStart, x, h, derivs,
                      trialState, trialDerivative);
         trialState[0] = state[0] - trialState[0];
         double ratio = Math.abs(trialState[0] / scale / errorTolerance);
         // Written as !(ratio <= 1.) so that a NaN ratio also counts as a failed try.
         if (!(ratio <= 1.)) {
            // Shrinks by SAFETY·ratio^(-1/2), floored at 0.2: ratio 4 gives 0.45·h, and ratio 100
            // hits the floor at 0.2·h.
            double temp = SAFETY * Math.exp(NEG_HALF * Math.log(ratio));
            if (temp < .2)
               temp = .2;
            h *= temp;
        } else {
           lastStep = h;
           // The next size grows by SAFETY·ratio^(-1/3); for example, ratio 0.125 gives 1.8·h.
           nextStep = (ratio > ERR_LIMIT) ?
              SAFETY * h * Math.exp(NEG_THIRD * Math.log(ratio)) : 4. * h;

           break;
        }
      }
      // Richardson extrapolation: halving the step cuts this second-order method's error by four,
      // so adding a third of the difference cancels the leading error term.
      state[0] += THIRD * trialState[0];
      if (state[0] < minStorage)
         state[0] = minStorage;
   }

   /**
    * One midpoint (second-order Runge-Kutta) step: a half Euler step, the slope at the midpoint,
    * then the full step with that slope.
    */
   private void midpointStep(double[] stateStart,
      double[] derivativeStart,
      double x, double h, RmaDerivFunction derivativeFunction,
      double[] y2, double[] derivativeEnd) {

      y2[0] = stateStart[0] + derivativeStart[0] * h * .5;

      // gather dy/dt
      double x1 = x + h * .5;

      // try to avoid going below minimum
      // don't have good slope for interpolation
      // so change derivative to cause value to be min
      if (y2[0] < inactiveStorage) {
         // Setting the slope to 2(inactive−y0)/h makes the half step land on inactiveStorage. This
         // writes into the caller's array, so adaptiveStep's later full step from stateStart uses
         // the adjusted slope.
         y2[0] = inactiveStorage;
         derivativeStart[0] = 2 * (y2[0] - stateStart[0]) / h;
      }
      // Takes the slope at the midpoint time x1 from the clamped midpoint storage.
      derivativeFunction.evaluate(x1, y2, derivativeEnd, h, stateStart);
      y2[0] = stateStart[0] + derivativeEnd[0] * h;

      // again, try to avoid going below minimum
      if (y2[0] < inactiveStorage) {
         y2[0] = inactiveStorage;
         derivativeEnd[0] = 2 * (y2[0] - stateStart[0]) / h;
      }

   }

   @Override
   public void evaluate(double time, double[] sta, double[] der,
                           double delta, double[] tmp) {

      // The local name shadows the storage field, hence this.storage below.
      double storage = sta[0];

      // now compute max outflow at this storage
      double elev =
         this.storage.storageToElevation(storage);

      releaseCap[0] = 0.;
      spillCap[0] = 0.;
      // The caps are zeroed just before getInstFlowCap fills them at this elevation.
      op._controller.getInstFlowCap(timeStep, elev,
                               releaseCap,
                               spillCap);

      // total outflow capacity is release plus spill
      double rel = spillCap[0] + releaseCap[0];

      // dS/dt is net inflow minus full outflow capacity, converted by DSDT_TO_Q; it is negative
      // whenever capacity exceeds inflow, so storage falls.
      der[0] = (netInflow - rel) / Storage.DSDT_TO_Q;
   }

   /**
    * The package-private AccessTag parameter limits callers to this package; the body delegates to
    * the private constructor.
    */
   StorageIntegrator(ReservoirOp op, AccessTag tag) {
      this(op);
   }
}
