/*
 * Shows a modal dialog listing the given items and lets the user reorder the selected one with
 * four buttons: to top, up one, down one, to bottom. The constructor builds the controls, then
 * attaches listeners to them, then loads the items into a list model, so each step needs the
 * components the one before created. Every move edits the model, reselects the moved item and
 * marks the dialog modified; the reselection fires the selection listener, which recomputes which
 * buttons apply. Callers read the result with getItems and check isCanceled after the dialog
 * closes.
 */
package hec.dssgui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJList;
import rma.swing.list.RmaListModel;

/**
 * Simple dialog to allow a user to sort a list of items of type {@code E}.
 *
 * @param <E> The class of the items.
 */
@SuppressWarnings("serial")
public class SortDialog<E> extends RmaJDialog {

   /**
    * The caller's list as given; fillForm hands it to the model, and every move after that goes
    * through _model.
    */
   private List<E> _items;
   private RmaJList _itemList;
   private JButton _moveToTopBtn; 
   private JButton _moveUpBtn; 
   private JButton _moveDownBtn; 
   private JButton _moveToBottomBtn;
   private ButtonCmdPanel _cmdPanel;
   /**
    * Set by the command panel's Cancel button and by the close box.
    */
   protected boolean _canceled;
   /**
    * Holds the order currently shown in the list; getItems builds its result from it, and it stays
    * null until fillForm runs.
    */
   private RmaListModel<E> _model;

   /**
    * Constructor.
    *
    * @param parent The parent window for this modal dialog.
    * @param title The dialog title.
    * @param items The collection of items to be sorted.
    */
   public SortDialog(JFrame parent, String title, List<E> items) {
      super(parent, true);
      _items = (items);
      buildControls(title);
      // addListeners must follow buildControls because it attaches to the buttons, list and
      // command panel that buildControls creates; called first, it would throw a
      // NullPointerException.
      addListeners();
      fillForm();
      pack();
      setLocationRelativeTo(getParent());
   }

   protected void buildControls(String title) {
      getContentPane().setLayout(new GridBagLayout());
      setTitle(title);
      _itemList = new RmaJList();

      GridBagConstraints gbc = new GridBagConstraints();
      // A gridx and gridy of -1 is GridBagConstraints.RELATIVE, placing each component after the
      // previous one; with gridwidth 1 the scrolled list takes the first cell of the row and, with
      // both weights 1.0, absorbs all spare space.
      gbc.gridx = -1;
      gbc.gridy = -1;
      gbc.gridwidth = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = RmaInsets.INSETS5505;
      JScrollPane js = new JScrollPane(_itemList);
      getContentPane().add(js, gbc);
      
      JPanel rcmdPanel = new JPanel(new GridBagLayout());
      gbc.gridx = -1;
      gbc.gridy = -1;
      // REMAINDER ends the row, so the button column sits to the right of the list on the same
      // row, and the command panel added later starts a new row beneath both.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = RmaInsets.INSETS0000;
      getContentPane().add(rcmdPanel, gbc);      
      
      _moveToTopBtn = new JButton(RmaImage.getImageIcon("Images/spinTop.gif"));
      _moveToTopBtn.setToolTipText("Move to Top");
      gbc.gridx = -1;
      gbc.gridy = -1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = RmaInsets.INSETS5505;
      rcmdPanel.add(_moveToTopBtn, gbc);

      _moveUpBtn = new JButton(RmaImage.getImageIcon("Images/spinUp.gif"));
      _moveUpBtn.setToolTipText("Move Up");
      gbc.gridx = -1;
      gbc.gridy = -1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = RmaInsets.INSETS5505;
      rcmdPanel.add(_moveUpBtn, gbc);      
      
      _moveDownBtn = new JButton(RmaImage.getImageIcon("Images/spinDown.gif"));
      _moveDownBtn.setToolTipText("Move Down");
      gbc.gridx = -1;
      gbc.gridy = -1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = RmaInsets.INSETS5505;
      rcmdPanel.add(_moveDownBtn, gbc);   
      
      _moveToBottomBtn = new JButton(RmaImage.getImageIcon("Images/spinBottom.gif"));
      _moveToBottomBtn.setToolTipText("Move to Bottom");
      gbc.gridx = -1;
      gbc.gridy = -1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 0.0;
      gbc.weighty = 0.0001;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = RmaInsets.INSETS5505;
      rcmdPanel.add(_moveToBottomBtn, gbc);         

      _cmdPanel = new ButtonCmdPanel(12);
      gbc.gridx = -1;
      gbc.gridy = -1;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.SOUTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = RmaInsets.INSETS5555;
      getContentPane().add(_cmdPanel, gbc);      

      // Runs before any model is set, so nothing is selected and all four move buttons start
      // disabled.
      listSelectionChanged();
   }
   
   private void addListeners() {
      _moveToTopBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            moveToTopAction();
         }
      });
      
      _moveToBottomBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            moveToBottomAction();
         }
      });      
      
      _moveUpBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            moveAction(-1);
         }
      });
      
      _moveDownBtn.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            moveAction(1);
         }
      });
      
      _itemList.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent lse) {
            // Waits for the final event of a selection gesture so the buttons are recomputed once,
            // not on every intermediate step.
            if (!lse.getValueIsAdjusting()) {
               listSelectionChanged();
            }
         }
      });
      
      addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent we) {
            // Closing through the window's close box counts as a cancel, the same as the Cancel
            // button below.
            _canceled = true;
         }
      });

      _cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
         public void buttonCmdActionPerformed(ActionEvent e) {
            switch (e.getID()) {
               // OK and Apply both fall through to saveForm; only Cancel sets _canceled, so a
               // caller can tell an accepted order from a dismissed one.
               case ButtonCmdPanel.OK_BUTTON:
               case ButtonCmdPanel.APPLY_BUTTON:
                  saveForm();
                  break;
               case ButtonCmdPanel.CANCEL_BUTTON:
                  _canceled = true;
                  break;
               default:
                  break;
            }
         }
      });
   }

   /**
    * Enables only the moves that can change position, which is also what keeps moveAction from
    * being given an index off either end. With three items, index 0 disables top and up, index 2
    * disables bottom and down, and index 1 enables all four; with a single item at index 0 the
    * count test leaves all four disabled.
    */
   protected void listSelectionChanged() {
     int selIndex = _itemList.getSelectedIndex();
     if (selIndex == -1) {
        _moveToTopBtn.setEnabled(false);
        _moveUpBtn.setEnabled(false);
        _moveToBottomBtn.setEnabled(false);
        _moveDownBtn.setEnabled(false);
     } else if (selIndex == 0) {
        _moveToTopBtn.setEnabled(false);
        _moveUpBtn.setEnabled(false);
        _moveToBottomBtn.setEnabled(_itemList.getItemCount() > 1);
        _moveDownBtn.setEnabled(_itemList.getItemCount() > 1);        
     } else if (selIndex == _itemList.getItemCount()-1) {
        _moveToTopBtn.setEnabled(true);
        _moveUpBtn.setEnabled(true);
        _moveToBottomBtn.setEnabled(false);
        _moveDownBtn.setEnabled(false);             
     } else {
        _moveToTopBtn.setEnabled(true);
        _moveUpBtn.setEnabled(true);
        _moveToBottomBtn.setEnabled(true);
        _moveDownBtn.setEnabled(true);              
     }
  }    

   protected void saveForm() {
      boolean wasModified = isModified();

      if (wasModified) {
      }
      setModified(false);
   }

   /**
    * Return the items after the user has dismissed this dialog. Note, the return collection may
    * differ from the collection of items passed to the constructor in both content and order.
    * 
    * @return The items, possibly sorted differently from the original collection passed to the
    *         constructor.
    */
   public List<E> getItems() {
      // Copies the model into a new list on each call, so the caller may change the returned list
      // without touching the dialog's order.
      List<E> list = new ArrayList<>();
      for (int index = 0; index < _model.size(); index++) {
         list.add(_model.getElementAt(index));
      }
      return list;
   }

   private void fillForm() {
      // Resetting the modified flag after loading means a dialog opened and closed without any
      // move reports no change.
      _model = new RmaListModel<E>(false, _items);
      _itemList.setModel(_model);
      setModified(false);
   }

   /**
    * Returns {@code true} if the user explicitly dismisses this dialog from the cancel button or
    * close dialog button.
    *
    * @return {@code true} If this dialog was dismissed via the cancel or close dialog button.
    */
   public boolean isCanceled() {
      return _canceled;
   }

   /**
    * Example: in [A, B, C] with C selected, C is removed giving [A, B], reinserted at 0 giving [C,
    * A, B], and index 0 is reselected, which disables top and up.
    */
   protected void moveToTopAction() {
      int selIndex = _itemList.getSelectedIndex();
      E elem = _model.getElementAt(selIndex);
      _model.removeElement(elem);
      _model.insertElementAt(elem, 0);
      _model.fireContentsChanged(0, _model.size() - 1);
      _itemList.setSelectedIndex(0);
      setModified(true);
   }
   
   protected void moveToBottomAction() {
      int selIndex = _itemList.getSelectedIndex();
      E elem = _model.getElementAt(selIndex);
      _model.removeElement(elem);
      // After the removal, size() is one past the last index, so inserting there appends; with [A,
      // B, C] and A selected the result is [B, C, A] and index 2 is reselected.
      _model.insertElementAt(elem, _model.size());
      _model.fireContentsChanged(0, _model.size());
      _itemList.setSelectedIndex(_model.size() - 1);
      setModified(true);
   }

   /**
    * n is -1 for up and +1 for down. The element is removed first and reinserted at selIndex + n
    * in the shortened list; with [A, B, C], B selected and n = 1, removal gives [A, C], insertion
    * at 2 gives [A, C, B], and index 2 is selected.
    */
   protected void moveAction(int n) {
      int selIndex = _itemList.getSelectedIndex();
      E elem = _model.getElementAt(selIndex);
      _model.removeElement(elem);
      int newIndex = selIndex + n;
      _model.insertElementAt(elem, newIndex);
      _model.fireContentsChanged(0, _model.size() - 1);
      _itemList.setSelectedIndex(newIndex);
      setModified(true);
   }   
}
