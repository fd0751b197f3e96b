package com.hp.app.core.console.source;

import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.TestSession;

/**
 * Where a console parameter takes its values from: the sessions it supports and the views that show it.
 */
public interface DataSource {

    String getName();

    boolean supports(TestSession session);

    AbstractResultView[] getTargets(ConfigContext context);
}
