package com.hp.jmeter.cache;

import com.hp.b.a.support.Reporter;

/**
 * Reads one data file into a {@link TimingBase}; tells the reporter how far it has got.
 */
public abstract class Parser {
    /**
     * Final, so the loader may keep this reference for the parser's life.
     */
    public final Progress progress = new Progress();
    public boolean noCallGraph;
    public boolean noCallTree;
    public boolean noCallers;
    public boolean noCallees;
    protected final TimingBase target;
    protected final Reporter reporter;
    private int percent;

    protected Parser(TimingBase target, Reporter reporter) {
        this.target = target;
        this.reporter = reporter;
    }

    /** Reads the data the descriptor names, its dated header line; false if it could not be read. */
    public boolean parse(String descriptor, int type, long offset) {
        // Only the header is read; null from parseHeader means failure.
        return target.parseHeader(descriptor) != null;
    }

    /** Sets the percentage done, -1 when reading has ended. */
    public void setProgress(int percent) {
        this.percent = percent;
    }

    /** Passes the loader's messages and percentages on. */
    public class Progress {
        /**
         * An inner class, so it reaches this parser's reporter and percentage.
         */
        public void report(TimingBase set, String message) {
            reporter.report(message);
        }

        public void report(TimingBase set, int percent) {
            setProgress(percent);
        }
    }
}
