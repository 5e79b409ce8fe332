package hec.rss.client;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel that picks a model variable with combo boxes; its item and popup-closing listeners
 * (ModelVariableItemListener, ComboPopupActionListener) report the combo that changed.
 */
public abstract class AbstractModelVariablePanel extends JPanel
{
  protected AbstractModelVariablePanel(LayoutManager layout)
  {
    super(layout);
  }

  /** A variable combo's selection changed (source: the combo). */
  protected abstract void variableSelectionChanged(Object source);

  /** A combo's popup closed on a new selection (source: the combo). */
  protected abstract void comboSelectionChanged(Object source);
}
