/*
 * When run, brings the given client frame to the front; OpenWorkspaceTask queues it after a
 * workspace opens.
 */
package hec.client;

class FrontFrameRunnable implements Runnable {

  final HecClientFrame app;
  final OpenWorkspaceTask owner;

  FrontFrameRunnable(OpenWorkspaceTask owner, HecClientFrame app) {
    this.owner = owner;
    this.app = app;
  }

  @Override
  public void run() {
    app.toFront();
  }
}
