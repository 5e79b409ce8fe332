/*
 * Swing action that passes the source of each event it receives to the model-variable panel's
 * handleAction, which decides how to respond.
 */
package hec.rss.client;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IndependentVariableDialog$ModelVariablePanel$Action
   extends AbstractAction
{
   final IndependentVariableDialog$ModelVariablePanel panel;
   
   IndependentVariableDialog$ModelVariablePanel$Action(IndependentVariableDialog$ModelVariablePanel panel)
   {
      this.panel = panel;
   }
   
   public void actionPerformed(ActionEvent ev)
   {
      panel.handleAction(ev.getSource());
   }
}
