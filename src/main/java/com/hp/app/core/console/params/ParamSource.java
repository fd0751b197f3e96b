package com.hp.app.core.console.params;

import com.hp.app.core.console.source.DataSource;
import com.hp.console.AbstractParameter;
import com.hp.function.descriptor.ConfigContext;

/**
 * A data source that makes its console parameter for a data set.
 */
public interface ParamSource extends DataSource {

    AbstractParameter create(ConfigContext context);
}
