package com.hp.graph.fit;

import com.hp.app.core.console.params.ParamSource;
import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.TestSession;

/**
 * A console rule: the named source of the alert parameters it makes for data sets.
 */
abstract class RuleContext implements ParamSource {
    private final String name;

    RuleContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only ConfigContext sessions are supported, so the contexts a rule is given come from such
     * sessions.
     */
    public boolean supports(TestSession session) {
        return session instanceof ConfigContext;
    }

    /**
     * By default there are no targets. The result is an empty array, never null.
     */
    public AbstractResultView[] getTargets(ConfigContext context) {
        return new AbstractResultView[0];
    }
}
