package com.hp.graph.fit;

import com.hp.app.core.console.params.ParamSources;
import com.hp.app.core.util.Strings;
import com.hp.console.AbstractParameter;
import com.hp.function.descriptor.ConfigContext;
import com.hp.index.merge.ConnectionInfo;

/**
 * The memory growth rule: its parameter fits the growth of a data set's memory over time.
 */
public final class SegmentRule extends RuleContext {

    SegmentRule(String name) {
        super(name);
    }

    /** Offers the rule's parameter to the alert consoles. */
    public static void register() {
        // Registers one rule instance, named from the "segmentRule" string resource.
        ParamSources.register(new SegmentRule(Strings.get("segmentRule")));
    }

    /** The pattern of the growth rate, in MB per hour. */
    static String getRateFormat() {
        // The rate is formatted alone, with no unit text.
        return "{0}";
    }

    public AbstractParameter create(ConfigContext context) {
        // Each call makes its own table and fitter, and the fitter releases that table on
        // release().
        return new SegmentFitter(this, context, new ConnectionInfo(context));
    }
}
