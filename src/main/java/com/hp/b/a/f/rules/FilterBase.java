package com.hp.b.a.f.rules;

/**
 * Base class for rules that work on the data of a session and build views
 * of their results.
 */
public abstract class FilterBase
        extends com.hp.viewer.app.metrics.Feature {
    public static  int flag = 0;

    final private String label;

    public FilterBase( String label, String displayName ) {
        super(displayName);

        this.label = label;
    }

    /**
     * Gets the label of this filter.
     * @return the label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Determines whether this filter wants to affect the given session.
     *
     * @param model
     *
     * @return whether this filter wants to affect the data
     * for the given session
     */
    public abstract boolean matches( com.hp.function.descriptor.ConfigContext model );

    /**
     * Determines whether this filter wants to affect the given test session.
     * Only sessions that are a ConfigContext are passed on to matches().
     *
     * @param session
     *
     * @return whether this filter wants to affect the data
     * for the given session
     */
    @Override
    public boolean appliesTo(com.hp.function.descriptor.TestSession session) {
        if ( flag != 0 ) return session instanceof com.hp.function.descriptor.ConfigContext;
        if ( session instanceof com.hp.function.descriptor.ConfigContext ) {
            com.hp.function.descriptor.ConfigContext model =
                    (com.hp.function.descriptor.ConfigContext)session;
            return matches(model);
        }
        return false;
    }

    public abstract com.hp.index.merge.Flags createProcessor(com.hp.function.descriptor.ConfigContext model);

    /**
     * Builds a view showing the results of this filter for the given session.
     *
     * @param model the session
     *
     * @return the results view
     */
    public abstract com.hp.b.a.e.a.stats.Handler createView(com.hp.function.descriptor.ConfigContext model);

    public final com.hp.b.a.e.a.stats.Handler createHandler(com.hp.function.descriptor.ConfigContext model) {
        return createView(model);
    }

    public abstract boolean isOrdered( com.hp.function.descriptor.ConfigKey one, com.hp.function.descriptor.ConfigKey two );

    public abstract com.hp.b.a.e.a.stats.Handler createTree( com.hp.jmeter.model.Peer o,
                                                             com.hp.jmeter.model.Peer t,
                                                             com.hp.jmeter.chart.ChartCallback c );

    /**
     * Compares two timings; this base implementation always returns false.
     */
    public boolean isSame( com.hp.jmeter.cache.TimingBase o, com.hp.jmeter.cache.TimingBase t ) {
        return false;
    }
}
