/*
 * A TimingBase whose parser ignores the text reader. It loads the file the descriptor names
 * through a ProfileLoader, which fills this data set with the parser as its listener.
 */
package com.hp.jmeter.cache;

import com.hp.b.a.support.Reporter;
import com.hp.common.base.descriptor.FormatException;
import com.hp.jmeter.display.histogram.Layout;
import com.hp.net.conn.Connection;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

/**
 * A data set loaded from a binary profile or heap dump file by a {@link ProfileLoader}.
 */
public class SimpleCache extends TimingBase {

    public SimpleCache(String name, String kind, Connection conn) {
        super(name, kind, conn);
    }

    /** The parser loads the file the descriptor names. */
    @Override
    protected Parser createParser(BufferedReader inp, Reporter reporter) {
        return new Parser(this, reporter) {
            @Override
            public boolean parse(String descriptor, int type, long offset) {
                // The descriptor is taken as a file path; type and offset are not used.
                ProfileLoader loader = new ProfileLoader(new File(descriptor));
                loader.setTarget(target);
                loader.setListener(this);
                // I/O and format failures are passed to the reporter as text and become false
                // instead of propagating, so the caller only learns whether loading worked.
                try {
                    loader.load();
                    return true;
                } catch (IOException | FormatException e) {
                    reporter.report(e.toString());
                    return false;
                }
            }
        };
    }

    @Override
    public Layout buildLayout(Context context) {
        // The layout ignores the context and always uses the fixed palette.
        return createLayout(PALETTE);
    }
}
