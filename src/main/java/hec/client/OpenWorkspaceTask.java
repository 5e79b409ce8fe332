/*
 * Opens a workspace and reports its progress to the display taken from the progress object passed
 * to the constructor. setOpenWorkspace must be called before run, because run dispatches on
 * callType and the default of 0 only prints a message. openWorkspace first closes any open
 * workspace, then asks the RmiApp for an RmiWorkspace, either locally or with a callback progress
 * listener. It wraps the result in a ClientWorkspace, installs it in ClientApp, refreshes the
 * frame and queues a FrontFrameRunnable. getRmiWorkspace returns whatever the last attempt left in
 * the field.
 */
package hec.client;

import hec.callback.services.generic.ClientFactory;
import hec.callback.services.generic.ClientService;
import hec.callback.util.CallbackLookupUtil;
import hec.csinterface.RmiProgress;
import hec.io.Identifier;
import hec.msgsystem.Msg;
import hec.rmi.csinterface.RmiApp;
import hec.rmi.csinterface.RmiWorkspace;
import hec.server.RemoteWrapper;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.io.Serializable;
import java.text.MessageFormat;

import rma.util.logging.MarkingClassLogger;
import rma.util.logging.marking.WorkspaceLoadTimeLoggingMarker;

/**
 * Objects of this class will call WatershedApp in another thread so that the GUI
 * can update itself without blocking
 **/
public class OpenWorkspaceTask implements Runnable {

  // Marking logger used to log things that can be enabled/disabled at runtime
  private final static MarkingClassLogger LOG = MarkingClassLogger.forMarkingClass(WorkspaceLoadTimeLoggingMarker.class);

  /**
   * The only call type that run handles; setOpenWorkspace is what sets callType to this value.
   */
  public static final int OPEN_WORKSPACE = 1;

  Identifier workspaceId;
  String workspaceName;
  boolean useLocalWorkspace;
  RmiWorkspace rmiWorkspace = null; // this holds the returned result from the Watershed
  RmiApp rmiApp = null;                   // the object to call
  RmiProgressImpl progress = null;        // to monitor the progress of long requests
  RMIProgressDisplay display = null;      // gui to output
  /**
   * Stays 0 until setOpenWorkspace is called, and 0 falls to the default branch in run.
   */
  int callType = 0;
  RemoteWrapper remoteWrapper = null;

  /**
   * The display is fetched once here, so progress must be non-null, and that display serves the
   * whole task.
   */
  public OpenWorkspaceTask(RmiProgressImpl progress)
  {
    this.progress = progress;
    this.display = progress.getDisplay();
  }

  /**
   * Arms the task. remoteWrapper is passed only on the local path, and workspaceName only on the
   * remote path.
   */
  public void setOpenWorkspace(Identifier workspaceId, String workspaceName, boolean useLocalWorkspace, RmiApp rmiApp, RemoteWrapper remoteWrapper){
    this.workspaceId = workspaceId;
    this.workspaceName = workspaceName;
    this.useLocalWorkspace = useLocalWorkspace;
    this.rmiApp=rmiApp;
    this.callType = OPEN_WORKSPACE;
    this.remoteWrapper = remoteWrapper;
  }

  @Override
  public void run()
  {
    // The frame may be null, so both cursor changes are guarded; the default cursor comes back
    // after workComplete whatever openWorkspace returned.
    HecClientFrame app = ClientApp.frame();
    if (app != null)
      app.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    switch (callType) {
      case OPEN_WORKSPACE:
        openWorkspace();
        break;
      default:
        System.out.println("Unknown call type to process");
    }

    // workComplete runs for every call type and outcome; on the RuntimeException path
    // openWorkspace has already called it once.
    display.workComplete();
    if (app != null)
      app.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
  
  /**
   * Returns true only after the new workspace is installed and the frame refreshed; every early
   * exit returns false.
   */
  private boolean openWorkspace() {
    long t1 = System.currentTimeMillis();
    LOG.atFine().log("RmiCall Thread=%s", Thread.currentThread().toString());
    if (display instanceof RMIProgressDialog) {
      ((RMIProgressDialog) display).setSystemClosable(false);
    }
    if (ClientApp.Workspace() != null) {
      //must close current.
      display.printMessage("Closing previous workspace\n");
      long t12 = System.currentTimeMillis();
      // If closeWorkspace returns false, the current workspace stays and nothing new is opened.
      if (!ClientApp.frame().closeWorkspace()) {
        return false;
      }
      long t13 = System.currentTimeMillis();
      LOG.atFine().log("time to close previous watershed %s ms", (t13 - t12));
    }

    if (display instanceof RMIProgressDialog) {
      ((RMIProgressDialog) display).setTitle("Opening Workspace " + workspaceId.getName());
    }

    long t2 = System.currentTimeMillis();
    try {
      // A local open passes the user, the id and the remote wrapper; a remote open passes a
      // server-created progress handle and the workspace name instead.
      if (useLocalWorkspace) {
        rmiWorkspace = rmiApp.openWorkspace(ClientApp.app().getUser(), workspaceId, null, remoteWrapper);
      }
      else {
        ClientService listener = null;
        try {
          // The server makes the handle, and a ClientFactory looked up under hec/rmiprogress binds
          // it to this task's progress object as an RmiProgress listener.
          Serializable progressHandle = rmiApp.createProgressHandle();
          ClientFactory factory = CallbackLookupUtil.findInstance("hec/rmiprogress", ClientFactory.class);
          listener = factory.getInstance(progressHandle, progress, RmiProgress.class);

          rmiWorkspace = rmiApp.openWorkspace(ClientApp.app().getUser(), progressHandle, workspaceId, workspaceName);
        } finally {
          // The listener is shut down whether the open returns or throws; it stays null if
          // creating the handle or the lookup fails.
          if (listener != null) {
            listener.shutdown();
          }
        }
      }
    }
    catch (RuntimeException re) {
      display.setProgress(100);
      display.workComplete();
      String errMsg = re.getMessage();
      // The exception text is used as a MessageFormat pattern, with {0} filled by "watershed" and
      // {1} by "Watershed". Text that is not a valid pattern is shown as it is.
      String watershedName = String.valueOf(errMsg);
      // A null message skips formatting and is shown as the text null. For example, Cannot open
      // {1} becomes Cannot open Watershed.
      if (errMsg != null) {
        try {
          MessageFormat mf = new MessageFormat(errMsg);
          watershedName = mf.format(new Object[]{"watershed", "Watershed"});
        }
        catch (IllegalArgumentException iae) {
          watershedName = errMsg;
        }
      }
      ClientApp.app().errMsgBox(new Msg("Error opening Watershed  " + watershedName, 1));
      return false;
    }
    catch(Exception e){
      // Checked exceptions are reported with the exception's toString plus a stack trace, and the
      // progress display is left as it was.
      ClientApp.app().errMsgBox(new Msg("Error opening Watershed  " + e, 1));
      e.printStackTrace();
      return false;
    }
    long t3 = System.currentTimeMillis();
    LOG.atFine().log("time create RmiWorkspace %s ms", (t3 - t2));
    // A null result without an exception is only printed to standard output; no message box is
    // shown.
    if (rmiWorkspace == null) {
      System.out.println("openWorkspace:failed to get RmiWorkspace from server");
      return false;
    }

    display.printMessage("Creating Client Workspace\n");
    long t5 = System.currentTimeMillis();
    ClientApp.setWorkspace(new ClientWorkspace(ClientApp.app(), rmiWorkspace));
    long t6 = System.currentTimeMillis();
    LOG.atFine().log("time time create ClientWorkspace %s ms", (t6 - t5));
    // Progress reaches 30 once the client workspace exists, and 100 after the frame title and
    // workspace view are refreshed.
    display.setProgress(30);
    HecClientFrame frame = ClientApp.frame();
    long t31 = System.currentTimeMillis();
    if (frame != null) {
      frame.updateTitle();
      frame.resetWorkspace();
      String isLocal = (useLocalWorkspace ? "\nLocal " : "\nRemote ");
      frame.printMessage(isLocal + "Workspace " + workspaceId.getName() + " opened");
    }
    long t32 = System.currentTimeMillis();
    LOG.atFine().log("time to resetWorkspace %s ms", t32 - t31);
    display.setProgress(100);

    long t4 = System.currentTimeMillis();
    LOG.atFine().log("total time to openWorkspace %s ms", (t4 - t1));

    // Raising the frame is queued on the AWT event thread rather than done on the thread running
    // this task.
    EventQueue.invokeLater(new FrontFrameRunnable(this, frame));
    return true;
    }

  /**
   * May be null if open fails.
   */
  public RmiWorkspace getRmiWorkspace() {
    return rmiWorkspace;
  }

  @Override
  public void finalize() {
  }
}
