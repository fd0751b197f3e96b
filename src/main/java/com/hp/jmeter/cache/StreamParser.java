package com.hp.jmeter.cache;

import com.hp.b.a.support.Reporter;
import com.hp.base.core.util.TextReader;

/**
 * Reads a text record a character at a time. The record starts with a dated header line (TimingBase.parseHeader); the
 * format of what follows it is shown by no code of the program, so it is not read.
 */
class StreamParser extends Parser {
    StreamParser(TimingBase target, TextReader in, Reporter reporter) {
        // Only target and reporter are handed to the Parser constructor.
        super(target, reporter);
    }
}
