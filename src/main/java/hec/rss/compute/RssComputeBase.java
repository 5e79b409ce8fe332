/*
 * Shared base for compute launchers. setComputeInformation stores the compute info, workspace,
 * run, alternative and cancel callback that the other methods read. setUpRun copies the time
 * window, time step and compute options onto the run before a compute, shouldCompute decides from
 * timestamps whether a compute is needed, and handleComputeReturn or handleException save the run
 * and map the outcome to a status code. Messages go to the RmiProgress held in the compute info's
 * UI wrapper and fall back to standard output when none is found or the remote call fails.
 */
package hec.rss.compute;

import hec.csinterface.RmiProgress;
import hec.model.ComputeInfo;
import hec.model.RunTimeWindow;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.server.RssRmiWorkspaceImpl;
import hec.server.RMIComputeCanceledCallbackImpl;
import hec.server.RemoteWrapper;

import java.rmi.RemoteException;
import java.util.Date;

import rma.lang.NestingException;

public abstract class RssComputeBase implements ResSimComputeLauncher {
    private ComputeInfo computeInfo;
    private RssRmiWorkspaceImpl workspace;
    private RssRun run;
    private RssAlt alternative;
    /**
     * Stays null until setComputeInformation or its setter supplies a callback.
     */
    private RMIComputeCanceledCallbackImpl _computeCanceledCallback = null;

    protected void setComputeInfo(ComputeInfo info) {
        this.computeInfo = info;
    }

    public ComputeInfo getComputeInfo() {
        return this.computeInfo;
    }

    protected void setWorkspace(RssRmiWorkspaceImpl workspace) {
        this.workspace = workspace;
    }

    public RssRmiWorkspaceImpl getWorkspace() {
        return this.workspace;
    }

    protected void setManagers(RssRun run, RssAlt alternative) {
        this.run = run;
        this.alternative = alternative;
    }

    public RssRun getRun() {
        return this.run;
    }

    public RssAlt getAlternative() {
        return this.alternative;
    }

    public void setRMIComputeCanceledCallbackImpl(RMIComputeCanceledCallbackImpl impl) {
        this._computeCanceledCallback = impl;
    }

    public RMIComputeCanceledCallbackImpl getRMIComputeCanceledCallbackImpl() {
        return this._computeCanceledCallback;
    }

    /**
     * Must run before setUpRun, shouldCompute, the save and message methods, since those read
     * computeInfo, the run, the alternative and the workspace without null checks.
     */
    @Override
    public void setComputeInformation(ComputeInfo info, RssRmiWorkspaceImpl workspace, RssRun run, RssAlt alt, RMIComputeCanceledCallbackImpl impl) {
        setManagers(run, alt);
        setComputeInfo(info);
        setWorkspace(workspace);
        setRMIComputeCanceledCallbackImpl(impl);
    }

    /**
     * Configures the run from computeInfo and the alternative, then writes the modified time read
     * at entry back as the run's last modified time after all these setters have run.
     */
    protected void setUpRun(RssRun run) {
        long modifiedTime = run.getRunModifiedTime();
        RunTimeWindow rtw;
        // For any compute type other than 0 the window is copied, so the time step set below does
        // not change the window held in computeInfo; type 0 edits that window in place.
        if (this.computeInfo.computeType != 0) {
            rtw = new RunTimeWindow(this.computeInfo.runTimeWindow);
        } else {
            rtw = this.computeInfo.runTimeWindow;
        }
        int altTimeStep = this.alternative.getTimestep();
        int altTimeStepIncrement = this.alternative.getTimestepIncrement();
        // A -1 in either field means the alternative has no time step of its own, so the window is
        // set again with its existing step and increment.
        if (altTimeStep == -1 || altTimeStepIncrement == -1) {
            rtw.setTimeStep(rtw.getTimeStep(), rtw.getTimeIncrement());
            printWarningMessage("Using Simulation's timestep of " + rtw.getTimeStepString(0));
        } else {
            rtw.setTimeStep(altTimeStep, altTimeStepIncrement);
            printLogMessage("Using Alternative's timestep of " + rtw.getTimeStepString(0));
        }
        // Alternatives older than version 1001 leave the run's holdout, unregulated, log level and
        // compute type settings as they are.
        if (this.alternative.getVersion() < 1001) {
            printWarningMessage("Using Run's Compute Options");
        } else {
            run.setComputeHoldout(this.alternative.getComputeHoldout());
            run.setComputeUnReg(this.alternative.getComputeUnReg());
            run.setLogLevel(this.alternative.getLogLevel());
            run.setComputeType(this.computeInfo.computeType);
        }
        run.setTimeWindow(rtw);
        // Compute type 2 keeps the run's F-part positions and multiplier; otherwise positions are
        // scaled by nameMultiplier, e.g. input position 2 with multiplier 10 gives 20.
        if (this.computeInfo.computeType != 2) {
            run.setFpartPos(this.computeInfo.inputPosition * this.computeInfo.nameMultiplier, this.computeInfo.modelPosition * this.computeInfo.nameMultiplier);
            run.setFpartMultiplier(this.computeInfo.nameMultiplier);
        }
        setUserInteface(run);
        run.setLastModifiedTime(modifiedTime);
    }

    protected void setUserInteface(RssRun run) {
        run.setUserInterface(getUserInterface());
    }

    protected RemoteWrapper getUserInterface() {
        return this.computeInfo.uiWrapper;
    }

    /**
     * Maps a compute result to a status: 0 gives 0, 50 marks the canceled compute finished and
     * gives 3, and any other value gives 2.
     */
    protected int handleComputeReturn(int result) {
        boolean errors = true;
        if (result == 0) {
            errors = false;
        }
        // The save comes before the result is examined, so the run is written under "rss" for
        // successes, cancels and failures alike.
        getWorkspace().saveManager("rss", this.run);
        if (!errors) {
            return 0;
        }
        if (result == 50) {
            setCanceledComputeHasCompleted();
            return 3;
        }
        return 2;
    }

    /**
     * True when doCompute is set or the alternative's last compute is older than the run's last
     * modification, e.g. compute at 100 and run edited at 150 gives true; both times are printed
     * first.
     */
    protected boolean shouldCompute() {
        long runModTime = this.run.getLastModifiedTime();
        System.out.println("rss.computeAlternative run's modified time is " + new Date(runModTime));
        System.out.println("\talt's last compute time is " + new Date(this.computeInfo.modelAltComputeTime));
        System.out.println("\tdoCompute is " + this.computeInfo.doCompute);
        return this.computeInfo.doCompute || this.computeInfo.modelAltComputeTime < runModTime;
    }

    /**
     * Saves the run through handleComputeReturn(1), whose return value of 2 is discarded, prints
     * the exception and its stack to standard output and frame by frame to the progress log, then
     * rethrows it wrapped in a NestingException.
     */
    protected void handleException(Exception e) throws NestingException {
        handleComputeReturn(1);
        System.out.println("RssRmiWorkspaceImpl.computeAlternative: " + e);
        e.printStackTrace(System.out);
        StackTraceElement[] traceEles = e.getStackTrace();
        if (traceEles != null) {

            printLogMessage("Exception thrown during compute is:");

            printLogMessage(e.toString());

            for (StackTraceElement traceEle : traceEles) {

                printLogMessage("    " + traceEle.toString());

            }
        }
        throw new NestingException(e);
    }

    /**
     * Tells the client's progress object that a canceled compute has finished; when no RmiProgress
     * is found or the remote call fails it only prints to standard output.
     */
    protected void setCanceledComputeHasCompleted() {
        RmiProgress progress = getRmiProgress(this.computeInfo.uiWrapper);
        if (progress == null) {
            System.out.println("setCanceledComputeHasCompleted:failed to find RmiProgress to setCanceledComputeHasFinished.");
            return;
        }
        try {
            progress.setCanceledComputeFinished(true);
        } catch (RemoteException ex) {
            System.out.println("rss RMI ERROR setting computecallback " + ex);
        }
    }

    /**
     * The four message methods share one pattern: send through RmiProgress, and when the progress
     * object is missing or a RemoteException occurs, print the text with an "rss" prefix so it
     * still reaches standard output.
     */
    protected void printMessage(String message) {
        RmiProgress progress = getRmiProgress(this.computeInfo.uiWrapper);
        if (progress == null) {
            System.out.println("rss:" + message);
            return;
        }
        try {
            progress.printMessage(message);
        } catch (RemoteException e) {
            System.out.println("rss:" + message);
        }
    }

    /**
     * Same fallback as printMessage, with a WARNING prefix on standard output.
     */
    protected void printWarningMessage(String message) {
        RmiProgress progress = getRmiProgress(this.computeInfo.uiWrapper);
        if (progress == null) {
            System.out.println("rss WARNING:" + message);
            return;
        }
        try {
            progress.printWarningMessage(message);
        } catch (RemoteException e) {
            System.out.println("rss WARNING:" + message);
        }
    }

    /**
     * Same fallback as printMessage, with an ERROR prefix on standard output.
     */
    protected void printErrorMessage(String message) {
        RmiProgress progress = getRmiProgress(this.computeInfo.uiWrapper);
        if (progress == null) {
            System.out.println("rss ERROR:" + message);
            return;
        }
        try {
            progress.printErrorMessage(message);
        } catch (RemoteException e) {
            System.out.println("rss ERROR:" + message);
        }
    }

    /**
     * Same fallback as printMessage, with a LOG prefix; setUpRun and handleException report
     * through this method.
     */
    protected void printLogMessage(String message) {
        RmiProgress progress = getRmiProgress(this.computeInfo.uiWrapper);
        if (progress == null) {
            System.out.println("rss LOG:" + message);
            return;
        }
        try {
            progress.printLogMessage(message);
        } catch (RemoteException e) {
            System.out.println("rss LOG:" + message);
        }
    }

    /**
     * Returns the wrapped remote only when the wrapper and its remote are non-null and the remote
     * implements RmiProgress; otherwise it prints an error and returns null, which each caller
     * here checks before use.
     */
    protected RmiProgress getRmiProgress(RemoteWrapper wrapper) {
        if (wrapper != null && wrapper.getRemote() != null && wrapper.getRemote() instanceof RmiProgress) {
            return (RmiProgress) wrapper.getRemote();
        }
        System.out.println("rss.getRmiProgress: ERROR can't get RmiProgress. RemoteWrapper holds wrong object or null");
        return null;
    }
}
