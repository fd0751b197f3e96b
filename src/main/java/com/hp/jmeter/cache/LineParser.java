package com.hp.jmeter.cache;

import com.hp.b.a.support.Reporter;
import java.io.BufferedReader;

/**
 * Reads a text record a line at a time. The record starts with a dated header line (TimingBase.parseHeader); the
 * format of what follows it is shown by no code of the program, so it is not read.
 */
class LineParser extends Parser {
    LineParser(TimingBase target, BufferedReader in, Reporter reporter) {
        super(target, reporter);
    }
}
