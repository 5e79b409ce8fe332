/*
 * Non-modal dialog over the node dialog's data set list. The constructor clones every row that has
 * been set into _work, keeping list indexes, and the combo box offers only those rows, which are
 * mapped back through _rows. Changing the combo runs changeDataSets, which saves the form into the
 * shown copy before fillForm rebuilds the icon type boxes and layer check boxes from the newly
 * picked copy. OK saves once more and copies the non-null working entries over the list; Cancel
 * disposes without touching it.
 */
package hec.dssmapgui.client;

import hec.model.TsDataSetName;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import rma.swing.RmaJDialog;

/**
 * Edits the per-data-set properties of a map node: the icon type in each module, the layers the
 * set shows in and its threshold colours. Edits are made on copies; OK puts them in the node
 * dialog's list, Cancel drops them.
 */
public class TSNodeDataSetProperties extends RmaJDialog {

   /**
    * The placeholder item in each icon type box; saveForm stores it back as null.
    */
   static final String NONE = "NONE";

   final TsNodePropertiesJDialog _owner;
   final DmgTSLocationGlyph _glyph;
   /**
    * The node dialog's own list, held by reference; only OK writes into it.
    */
   final Vector _dataNameList;
   final Vector _layers;
   /** Working copies, one per row of _dataNameList (null for rows not set). */
   final Vector _work = new Vector();
   /** Rows of _dataNameList offered in _dataNameField, in order. */
   final Vector<Integer> _rows = new Vector<>();

   JComboBox _dataNameField;
   JButton OKButton;
   JButton CancelButton;
   JButton thresholdColorsButton;
   /**
    * Rebuilt by fillForm for each shown set; box i matches _layers entry i and list row i.
    */
   Vector _layerCheckBoxes = new Vector();
   final Vector<JComboBox> _iconTypeBoxes = new Vector<>();
   final JPanel _modulePanel = new JPanel();
   final JList _layerList = new JList();
   /**
    * An index into _work and _dataNameList, not into the combo box; -1 while no set is shown.
    */
   int _current = -1;
   boolean _ok = false;

   public TSNodeDataSetProperties(TsNodePropertiesJDialog owner, DmgTSLocationGlyph glyph, String name,
         JLabel iconLabel, Vector dataNameList, int row, Vector layers) {
      super(owner, false);
      _owner = owner;
      _glyph = glyph;
      _dataNameList = dataNameList;
      _layers = layers;
      setTitle(name + " Data Set Properties");
      Vector names = new Vector();
      for (int i = 0; i < dataNameList.size(); i++) {
         TsDataSetName d = (TsDataSetName) dataNameList.elementAt(i);
         // Unset rows keep a null so that _work indexes line up with the list; rows [set, blank,
         // set] give _work [copy, null, copy] and _rows [0, 2].
         _work.addElement(d.hasBeenSet() ? d.clone() : null);
         if (d.hasBeenSet()) {
            _rows.addElement(i);
            names.addElement(d.dataSetName());
         }
      }
      TSNodeDataSetPropertiesActionListener listener = new TSNodeDataSetPropertiesActionListener(this);

      JPanel top = new JPanel(new BorderLayout(5, 5));
      top.add(iconLabel, BorderLayout.WEST);
      _dataNameField = new JComboBox(names);
      top.add(_dataNameField, BorderLayout.CENTER);
      top.setBorder(BorderFactory.createTitledBorder(name));

      _modulePanel.setBorder(BorderFactory.createTitledBorder("Icon Type by Module"));
      JScrollPane layerPane = new JScrollPane(_layerList);
      layerPane.setBorder(BorderFactory.createTitledBorder("Layers"));
      _layerList.setCellRenderer(new ListCellRenderer() {
         // Each row is drawn with its stored check box, so the checked state shows. A rendered
         // component receives no clicks, so LayerCheckBoxToggleListener handles the toggling
         // instead.
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
            return (Component) _layerCheckBoxes.elementAt(index);
         }
      });
      _layerList.addListSelectionListener(new LayerCheckBoxToggleListener(this));

      JPanel center = new JPanel(new GridLayout(1, 2, 5, 5));
      center.add(_modulePanel);
      center.add(layerPane);

      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      thresholdColorsButton = new JButton("Threshold Colors...");
      OKButton = new JButton("OK");
      CancelButton = new JButton("Cancel");
      buttons.add(thresholdColorsButton);
      buttons.add(OKButton);
      buttons.add(CancelButton);
      thresholdColorsButton.addActionListener(listener);
      OKButton.addActionListener(listener);
      CancelButton.addActionListener(listener);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(top, BorderLayout.NORTH);
      getContentPane().add(center, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);

      // row is a list index, and its position in _rows is the combo index; a row that isn't
      // offered, such as the blank last one, falls back to the first set offered.
      int start = _rows.indexOf(row);
      if (_rows.size() > 0) {
         _dataNameField.setSelectedIndex(start >= 0 ? start : 0);
      }
      // This runs before the combo's action listener is added, so selecting the start set above
      // fires no second changeDataSets. With _current still -1, saveForm does nothing here.
      changeDataSets();
      _dataNameField.addActionListener(listener);
      setSize(520, 320);
   }

   /** The working copy now shown, or null. */
   TsDataSetName current() {
      return _current < 0 ? null : (TsDataSetName) _work.elementAt(_current);
   }

   /** Keeps the form in the shown set's copy, then shows the set picked in the name field. */
   void changeDataSets() {
      saveForm();
      int k = _dataNameField.getSelectedIndex();
      // Combo index k maps to list row _rows[k]; with _rows [0, 2], k = 1 shows row 2.
      _current = k < 0 ? -1 : _rows.elementAt(k);
      fillForm();
   }

   void fillForm() {
      TsDataSetName d = current();
      // The old module rows and layer boxes are discarded here, so saveForm must run before this,
      // because it reads them.
      _modulePanel.removeAll();
      _iconTypeBoxes.clear();
      _layerCheckBoxes = new Vector();
      if (d != null) {
         // At least one grid row, so the layout stays valid when the set lists no modules.
         _modulePanel.setLayout(new GridLayout(Math.max(d.modules.size(), 1), 2, 2, 2));
         String[] icons = _glyph.getIconNames();
         for (int m = 0; m < d.modules.size(); m++) {
            JComboBox box = new JComboBox();
            box.addItem(NONE);
            for (String s : icons) {
               box.addItem(s);
            }
            // iconTypes may be shorter than modules; a missing or null entry shows as NONE.
            Object type = m < d.iconTypes.size() ? d.iconTypes.elementAt(m) : null;
            box.setSelectedItem(type == null ? NONE : type);
            _iconTypeBoxes.addElement(box);
            _modulePanel.add(new JLabel(String.valueOf(d.modules.elementAt(m))));
            _modulePanel.add(box);
         }
         for (Object layer : _layers) {
            // Checked when the set's layers already contain this layer, compared with equals.
            JCheckBox cb = new JCheckBox(String.valueOf(layer), d.layers.contains(layer));
            _layerCheckBoxes.addElement(cb);
         }
      }
      // A copy of _layers is listed; with no set shown, the list is emptied and the threshold
      // button is disabled.
      _layerList.setListData(d != null ? new Vector(_layers) : new Vector());
      thresholdColorsButton.setEnabled(d != null);
      _modulePanel.revalidate();
      _modulePanel.repaint();
   }

   void saveForm() {
      TsDataSetName d = current();
      if (d == null) {
         return;
      }
      Vector types = new Vector();
      for (JComboBox box : _iconTypeBoxes) {
         Object o = box.getSelectedItem();
         // Stored in module order with null for NONE, so iconTypes entry m stays paired with
         // modules entry m.
         types.addElement(o == null || NONE.equals(o) ? null : o.toString());
      }
      d.iconTypes = types;
      Vector layers = new Vector();
      // Both bounds keep i valid if the box count and _layers differ; the selected layers are kept
      // in _layers order.
      for (int i = 0; i < _layerCheckBoxes.size() && i < _layers.size(); i++) {
         if (((JCheckBox) _layerCheckBoxes.elementAt(i)).isSelected()) {
            layers.addElement(_layers.elementAt(i));
         }
      }
      d.layers = layers;
   }

   /** Puts the copies into the node dialog's list and closes. */
   void OKButton_ActionPerformed(ActionEvent e) {
      saveForm();
      // The clones replace the list entries, so the list then holds the copies rather than the
      // originals; null slots leave unset rows as they were.
      for (int i = 0; i < _work.size() && i < _dataNameList.size(); i++) {
         if (_work.elementAt(i) != null) {
            _dataNameList.setElementAt(_work.elementAt(i), i);
         }
      }
      _ok = true;
      setVisible(false);
      dispose();
   }

   void CancelButton_ActionPerformed(ActionEvent e) {
      _ok = false;
      setVisible(false);
      dispose();
   }

   /** Opens the threshold colour editor on the shown set's copy. */
   void jButtonThresholdColors_actionPerformed(ActionEvent e) {
      TsDataSetName d = current();
      if (d == null) {
         return;
      }
      // Saved first, so the editor sees the icon types and layers currently on the form. It works
      // on the copy, so its changes reach the node dialog's list only through a later OK.
      saveForm();
      ThresholdColorBarEditor editor = new ThresholdColorBarEditor(this, d, _work);
      editor.setLocationRelativeTo(this);
      editor.setVisible(true);
      editor.dispose();
   }
}
