/*
 * Modal text editor for the workspace's watershed info file, with a comment entry box, an Add
 * button and a command button row laid out below the inherited editor. Adding a comment trims it,
 * records it in the WatershedInfoFile as a "Comment" record, appends the returned line to the
 * editor text and then clears the entry box. canClose checks for text left in the entry box and
 * offers to add it before the dialog closes. The command row's events go to a
 * WatershedInfoCmdPanelListener given this dialog.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.client.TextEditorPanel;
import hec.client.TextFileEditorDialog;
import hec.io.Identifier;
import hec.io.WatershedInfoFile;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJTextArea;

/**
 * Dialog used to edit watershed information file. Contains buttons to add appropriate formatted lines to the document.
 * 
 *
 */
public class WatershedInfoDialog extends TextFileEditorDialog
{
    /**
     * Entry box for a new comment; its text is written only when submitted, and canClose checks it
     * for leftovers.
     */
    private RmaJTextArea _commentArea;
    private JButton _addCommentBtn;
    /**
     * Command button row at the bottom of the dialog, wired up in bindListeners.
     */
    private ButtonCmdPanel _cmdPanel;

    /**
     * Constructor
     * 
     * @param parentFrame parent frame.
     * @param modal unused; the dialog is always modal.
     * @param fileId The id of the file to edit/view:
     */
    public WatershedInfoDialog(Frame parentFrame, boolean modal, Identifier fileId)
    {
        super(parentFrame, true, fileId, false);
        this.setSize(550, 400);
        setMinimumSize(new Dimension(400, 400));
        // Must come after super(...), since it registers listeners on _cmdPanel and
        // _addCommentBtn, which buildControls creates.
        bindListeners();
    }

    @Override
    protected void buildControls(Identifier fileId, boolean readOnly)
    {
        super.buildControls(fileId, readOnly);
        // One constraints object is reused for every add, so each field is set again before each
        // add; GridBagLayout copies the constraints when a component is added.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        JSeparator seperator = new JSeparator();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5505;

        this.getContentPane().add(seperator, gridBagConstraints);

        JPanel panel = new JPanel(new GridBagLayout());
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        // A vertical weight of 0.75 lets the comment row take a share of extra height when the
        // dialog is enlarged.
        gridBagConstraints.weighty = .75;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = RmaInsets.INSETS0000;

        this.getContentPane().add(panel, gridBagConstraints);

        JLabel addCommentLabel = new JLabel("Add Comment:");
        // RELATIVE x and y put the label and then the entry area side by side on the inner panel's
        // single row; REMAINDER on the area ends that row.
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = RmaInsets.INSETS5505;

        panel.add(addCommentLabel, gridBagConstraints);

        _commentArea = new RmaJTextArea();
        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = .75;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = RmaInsets.INSETS5505;

        panel.add(new JScrollPane(_commentArea), gridBagConstraints);

        // Holds only the Add button, placed in row 4 beneath the comment entry row.
        JPanel commentPanel = new JPanel(new GridBagLayout());
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS0000;

        this.getContentPane().add(commentPanel, gridBagConstraints);

        _addCommentBtn = new JButton("Add");
        _addCommentBtn.setToolTipText("Add the comment to the watershed info file");
        _addCommentBtn.setMnemonic('A');

        gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = RmaInsets.INSETS5505;

        commentPanel.add(_addCommentBtn, gridBagConstraints);

        _cmdPanel = new ButtonCmdPanel(256);

        gridBagConstraints.gridx = 0;
        // Row 10 leaves a gap after rows 2 to 4, so the command row stays at the bottom of the
        // column.
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = RmaInsets.INSETS5555;

        this.getContentPane().add(_cmdPanel, gridBagConstraints);
    }

    /**
     * The editor's XML builder factory and transformer hooks return null, and its popup
     * initializer adds no items.
     */
    protected TextEditorPanel createTextEditorPanel(Identifier fileId, boolean readOnly)
    {

        return new TextEditorPanel(fileId, readOnly)
        {
            @Override
            protected DocumentBuilderFactory getDocumentBuilderFactory()
            {
                return null;
            }

            @Override
            protected Transformer createTransformer()
            {
                return null;
            }

            @Override
            protected void initPopupMenu(JPopupMenu popup)
            {

            }
        };
    }

    private void bindListeners()
    {
        _cmdPanel.addCmdPanelListener(new WatershedInfoCmdPanelListener(this));
        _addCommentBtn.addActionListener(this::onAddClicked);
    }

    /**
     * Always returns true. Any text in the entry box, even spaces only, first brings up a prompt;
     * Yes submits it (spaces only then get the "Please enter a comment" message), and with either
     * answer the box is cleared so nothing is kept.
     */
    protected boolean canClose()
    {
        if (_commentArea.getText().isEmpty())
        {
            return true;
        }

        if (JOptionPane.YES_OPTION == JOptionPane
            .showConfirmDialog(this, "<html>There is still a comment that hasn't been added."
                + "<br>Do you want it added?</html>", "Outstanding Comment", JOptionPane.YES_NO_OPTION))
        {
            submitPendingComment();
        }
        _commentArea.setText("");
        return true;
    }

    private void submitPendingComment()
    {
        // Trimming makes an entry such as "   " count as empty, so it is rejected with a message
        // instead of being recorded.
        String comment = _commentArea.getText().trim();
        if (comment.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Please enter a comment", "No Comment Entered", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        appendComment(comment);
    }

    private void appendComment(String comment)
    {
        // With no watershed info file in the workspace nothing happens, and the entry text stays
        // in place.
        WatershedInfoFile wsInfoFile = ClientApp.Workspace().getWatershedInfoFile();

        if (wsInfoFile != null)
        {
            String eol = System.getProperty("line.separator");
            // addRecord returns the string to show for the new record, or null; on null the editor
            // and the entry box are left as they are.
            String timeStamp = wsInfoFile.addRecord("Comment", comment);
            if (null != timeStamp)
            {
                // The returned line goes to the end of the editor text, followed by the platform
                // line separator. The entry box is cleared only after this succeeds, so a failed
                // add keeps the text for another try.
                this.getEditorPanel().getTextArea().append(timeStamp);
                this.getEditorPanel().getTextArea().append(eol);
                _commentArea.setText("");
            }
        }
    }

    /**
     * Add button handler, which takes the same path as answering Yes in canClose.
     */
    private void onAddClicked(ActionEvent actionEvent)
    {
        submitPendingComment();
    }
}
