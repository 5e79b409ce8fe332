/*
 * Edits an alternative's reservoir yield analysis: a demand-rule panel plus a maximum iteration
 * count. fillPanel loads from an RssAlt and defaults to 25 iterations when the alternative has no
 * ReservoirYieldAnalysis. savePanel builds a fresh analysis from the fields and sets it on that
 * same alternative, so fillPanel must be called first.
 */
package hec.rss.client;

import hec.lang.NamedType;
import hec.rss.model.ReservoirYieldAnalysis;
import hec.rss.model.RssAlt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.RmaInsets;
import rma.swing.RmaJIntegerField;

public class ReservoirYieldAnalysisPanel extends JPanel{

  private YieldDemandRulePanel _demPanel;
  private RmaJIntegerField _maxIterationFld;
  private AlternativeEditor _editor;
  private RssAlt _alternative;

  public ReservoirYieldAnalysisPanel(AlternativeEditor editor){
    super(new GridBagLayout());
    _editor = editor;
    buildLayout();
  }

  private void buildLayout(){

    _demPanel = new YieldDemandRulePanel(_editor);
    GridBagConstraints gc = new GridBagConstraints();

    // add demand rule panel to top
    gc.gridx = 0;
    gc.gridy = 0;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = RmaInsets.INSETS5505;
    this.add(_demPanel, gc);


    // add maximum iteration panel
    JPanel iterPanel= new JPanel(new GridBagLayout());
    gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 1;
    gc.weightx = 1.0;
    // weighty 0 keeps this row at its preferred height, so the demand panel above takes all extra
    // vertical space.
    gc.weighty = 0.0;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = RmaInsets.INSETS5505;
    this.add(iterPanel, gc);

    JLabel label = new JLabel("Maximum Iterations:");
    gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 1;
    gc.weightx = 0.0;
    gc.weighty = 0.0;
    gc.anchor = GridBagConstraints.WEST;
    gc.fill = GridBagConstraints.NONE;
    gc.insets = RmaInsets.INSETS5505;
    iterPanel.add(label, gc);

    _maxIterationFld = new RmaJIntegerField();
    // Negative counts are refused; zero is allowed.
    _maxIterationFld.setMinValue(0);
    label.setLabelFor(_maxIterationFld);
    gc = new GridBagConstraints();
    gc.gridx = 1;
    gc.gridy = 1;
    gc.weightx = 1.0;
    gc.weighty = 0.0;
    gc.anchor = GridBagConstraints.WEST;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = RmaInsets.insets(5,5,0,5);
    iterPanel.add(_maxIterationFld, gc);
  }

  public void fillPanel(NamedType item){
    // Items that are not an RssAlt are ignored and the previous alternative stays. The demand
    // panel is first filled with a null analysis and the count set to 25, so an alternative with
    // no yield analysis, or one of another kind, shows those defaults. A ReservoirYieldAnalysis
    // then overwrites both.
    if(!(item instanceof RssAlt))
      return;
    _alternative = (RssAlt) item;
    _demPanel.fillPanel(null, _alternative);
    _maxIterationFld.setValue(25);
    if((_alternative.getYieldAnalysis() instanceof ReservoirYieldAnalysis)){
      ReservoirYieldAnalysis yieldAnalysis = (ReservoirYieldAnalysis)_alternative.getYieldAnalysis();
      _demPanel.fillPanel(yieldAnalysis, _alternative);
      _maxIterationFld.setValue(yieldAnalysis.getMaxIterations());
    }

  }
  public void savePanel(){
    // Always creates a new ReservoirYieldAnalysis and replaces the alternative's existing one, so
    // nothing this panel does not edit is carried over. Needs a prior fillPanel with an RssAlt,
    // since _alternative is otherwise null.
    ReservoirYieldAnalysis analysis = new ReservoirYieldAnalysis();
    analysis.setMaxIterations(_maxIterationFld.getValue());
    _demPanel.savePanel(analysis);

    _alternative.setYieldAnalysis(analysis);
  }

  public void clearPanel(){
    _demPanel.clearPanel();
    // 25 matches the default that fillPanel shows.
    _maxIterationFld.setValue(25);
  }
}
