/*
 * Dialog whose three grouped radio buttons stand for a rule's rise/fall condition. fillForm keeps
 * the rule and selects the button for its current value. okAction writes the chosen value back to
 * that rule when OK is pressed. If fillForm was never called, OK writes nothing but still closes.
 */
package hec.rss.client;

import hec.rss.model.OpRule;

import java.awt.Dialog;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Chooses whether a rule applies only while the pool is rising or only while it is falling; OK writes the rule. */
public class RisingFallingCondDialog extends RuleModifierDialog
{
    private final JRadioButton[] _buttons = {new JRadioButton("None"), new JRadioButton("Rising Pool"),
        new JRadioButton("Falling Pool")};
    private OpRule _rule;

    public RisingFallingCondDialog(Dialog owner, boolean modal)
    {
        super(owner, "Rising/Falling Condition", modal);
        JPanel p = new JPanel(new GridLayout(0, 1));
        ButtonGroup group = new ButtonGroup();
        for (JRadioButton b : _buttons)
        {
            group.add(b);
            p.add(b);
        }
        build(p);
    }

    public void fillForm(OpRule rule)
    {
        _rule = rule;
        int c = rule.getRiseFallCondition();
        // Index 0 (None) covers RISE_FALL_NONE and any other value that is neither rising nor
        // falling.
        _buttons[c == OpRule.RISE_FALL_RISING ? 1 : c == OpRule.RISE_FALL_FALLING ? 2 : 0].setSelected(true);
    }

    @Override
    protected boolean okAction()
    {
        if (_rule != null)
            _rule.setRiseFallCondition(_buttons[1].isSelected() ? OpRule.RISE_FALL_RISING
                : _buttons[2].isSelected() ? OpRule.RISE_FALL_FALLING : OpRule.RISE_FALL_NONE);
        return true;
    }

    public boolean isOk()
    {
        return !isCanceled();
    }
}
