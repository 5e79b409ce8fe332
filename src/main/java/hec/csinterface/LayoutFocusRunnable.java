package hec.csinterface;

// Moves the split pane divider and puts focus on the directory list.

class LayoutFocusRunnable implements Runnable
{

    final RmiFileDialog dialog;

    LayoutFocusRunnable(RmiFileDialog rmifiledialog){
        this.dialog = rmifiledialog;
    }

    @Override
    public void run()
    {
        // A proportional location is computed from the pane's current size, so 0.4 needs a pane
        // that is already laid out.
        dialog.jSp_pane.setDividerLocation(.4d);
        dialog.jL_directorys.requestFocus();

    }
}
