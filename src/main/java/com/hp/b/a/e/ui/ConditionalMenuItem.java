package com.hp.b.a.e.ui;

import com.hp.b.a.f.rules.FilterBase;
import com.hp.b.a.f.rules.RuleRegistry;
import com.hp.function.descriptor.TestSession;
import com.hp.b.a.support.SessionContext;

import java.awt.event.ActionEvent;

/**
 * A menu item that switches between two rules: the primary
 * rule when it applies to the current session, otherwise
 * the alternate rule when that applies.
 */
public class ConditionalMenuItem extends ActionMenuItem {
    @Override
    public void actionPerformed(ActionEvent e) {
         TestSession subject = SessionContext.currentSession();
         // pick one based on rules. if the primary rule applies, use that.
         // otherwise, if the alternate rule applies, use that.
         // if neither applies, the previous action is kept.
         boolean aVariantCorrect = primaryCheck.appliesTo(subject);
         if(aVariantCorrect)
              action = primaryCheck;
         else {
              aVariantCorrect = alternateCheck.appliesTo(subject);
              if(aVariantCorrect)
                   action = alternateCheck;
         }
         assert action != null && action.appliesTo(subject);
         tree.runAction(subject, action);
    }
    @Override
    public void refreshEnabled() {
         TestSession subject = SessionContext.currentSession();
         // pick one based on rules. if the primary rule applies, use that.
         // otherwise, if the alternate rule applies, use that.
         // if neither applies, the previous action is kept.
         boolean aVariantCorrect = primaryCheck.appliesTo(subject);
         if(aVariantCorrect)
              action = primaryCheck;
         else {
              aVariantCorrect = alternateCheck.appliesTo(subject);
              if(aVariantCorrect)
                   action = alternateCheck;
         }
         aVariantCorrect = action.appliesTo(subject);
         setEnabled(aVariantCorrect);
    }
    /**
     * Construct a menu item with a string.
     * The two rules are fixed; the arguments
     * are as for the parent class.
     */
    public ConditionalMenuItem(String name, FilterBase act, TreeHost treeIn) {
         super(name, act, treeIn);
    }
    /**
     * The rule preferred when it applies.
     */
    private static final FilterBase primaryCheck;
    /**
     * The second choice rule, for the conditional.
     */
    private static final FilterBase alternateCheck;

    static {
         primaryCheck = RuleRegistry.basicConnectionRule;
         alternateCheck = RuleRegistry.wideConnectionRule;
    }
}
