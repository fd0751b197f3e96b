/*
 * Base class for a loaded timing profile. Subclasses supply a Parser through createParser and a
 * Layout through buildLayout, and create picks the concrete kind from a record kind. parseRecord
 * runs the parser and turns memory, null and index errors into reported failures. The loader then
 * calls afterLoad to fill missing cache entries and derive the status and summary, and finishLoad
 * to install root handlers and rebuild the estimates. The curve setup methods store the
 * coefficients that estimate reads, and rebuild fits a correction ratio from leaf links before it
 * updates hook, listener and root nodes.
 */
package com.hp.jmeter.cache;

import com.hp.common.core.Locale2;
import com.hp.net.conn.Connection;
import com.hp.function.descriptor.ConfigKey;
import com.hp.common.base.descriptor.FormatException;
import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.ClassModel;
import com.hp.function.descriptor.NodeName;
import com.hp.app.core.util.Strings;
import com.hp.common.base.text.Tokenizer;
import com.hp.tools.core.model.PackageModel;
import com.hp.b.a.support.Reporter;
import com.hp.jmeter.display.histogram.Layout;
import com.hp.jmeter.display.histogram.Palette;
import java.io.BufferedReader;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

public abstract class TimingBase extends ConfigKey {
    /**
     * Public and mutable, so any caller can change these shared factors for all instances.
     */
    public static final float[] FACTORS = { 0.0F, 1.6F, 0.03F, -0.01F, 0.0F, 0.09F, 0.0F, 0.27F, 4.0F, 2.5F, 0.0F, 2.0F, 3.2F, 1.0F, 1.6F };
    private static String title;
    /**
     * Shared by every instance; the static block below defines its slots 1 to 7 and 8, each with a
     * label read through Strings.get.
     */
    protected static final Palette PALETTE = new Palette(8, 15);
    private String name;
    private String kind;
    private int level;
    protected int count;
    protected boolean visible;
    protected boolean enabled;
    protected boolean flagged;
    protected boolean ready;
    private boolean complete;
    private boolean tracking;
    private boolean finished;
    protected long startTime;
    protected float scale;
    protected String header;
    protected String footer;
    protected String summary;
    protected String status;
    protected String detail;
    /**
     * Call-graph root; getLinks, computeSummary, updateReady and rebuild all read from it, and
     * finishLoad skips the graph work when it is null.
     */
    protected ProfileNode root;
    protected GraphConfig config;
    protected Series first;
    protected Series second;
    protected Series third;
    protected int width;
    protected int height;
    protected int columns;
    protected int rows;
    /**
     * Keyed by Long with LoaderClasses values, as resetEntries casts them; it is set to null once
     * it turns out empty.
     */
    protected Map cache;
    protected PackageModel[] attributes;
    protected MethodModel[] segments;
    protected NodeName[] labels;
    protected Hook[] hooks;
    protected Unit[] listeners;
    protected int index;
    /**
     * Set by either curve configuration.
     */
    private boolean dirty;
    private boolean selected;
    /**
     * Per-millisecond coefficients written by configureCurve or configureAltCurve and read by
     * estimate; ratio is the correction fitted by updateScale.
     */
    private double slopeA;
    private double slopeB;
    private double spread;
    private double ratio;
    private double offset;
    private double lowA;
    private double lowB;
    private double rangeA;
    private double rangeB;
    /**
     * Running totals for the ratio fit: elapsed sums sample sizes, and weighted sums each
     * correction times its sample size.
     */
    private long elapsed;
    private double weighted;
    private Object payload = null;
    private static Logger LOG = Locale2.getLogger();
    public static boolean trace = false;

    /**
     * Text looked up by index throughout the class; entries 6 to 17 are compared in parseHeader to
     * give month numbers 0 to 11.
     */
    private static String[] lookupTable = {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };

    static {
        // Shared by all instances and returned by getSortKey, so every instance sorts under the
        // same key.
        title = Strings.get(decodeString(xorChars("")));
        PALETTE.define(8, 16724787, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(1, 16755251, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(2, 16777011, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(3, 8947967, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(4, 8978312, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(5, 3407871, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(6, 13421772, Strings.get(decodeString(xorChars(""))));
        PALETTE.define(7, 16777215, Strings.get(decodeString(xorChars(""))));
    }

    /**
     * Passes 11 to the superclass and stores the same value in level, which getMode returns; scale
     * starts at 1.0.
     */
    protected TimingBase(String name, String kind, Connection conn) {
        super(conn, 11);
        this.kind = kind;
        this.name = name;
        this.scale = 1.0F;
        this.level = 11;
    }

    /**
     * Precondition: cache is non-null and holds LoaderClasses values. Each value without a Key
     * gets an InstanceRecord of kind 4 built from its own map key, so later readers find an entry
     * for every key.
     */
    private void resetEntries() {
        for (Long key : (Set<Long>) this.cache.keySet()) {
            Integer num = ((LoaderClasses) this.cache.get(key)).getCount();
            Key entry = ((LoaderClasses) this.cache.get(key)).getEntry();
            if (entry == null) {
                InstanceRecord created = new InstanceRecord(key, new ClassModel(null, lookupTable[5]), 4);
                ((LoaderClasses) this.cache.get(key)).setEntry(created);
            }

            if (num == null) {
                num = new Integer(0);
            }
        }

        // An empty map is replaced by null, so getCache returns null rather than an empty map
        // after loading.
        if (this.cache.size() == 0) {
            this.cache = null;
        }

    }

    /**
     * A null descriptor is reported and yields null. Otherwise record kind 0 builds a SimpleCache
     * and kind 1 builds a HeatMapCache, which also receives the descriptor; any other kind yields
     * null without a report.
     */
    public static TimingBase create(BufferedReader inp, String descriptor, int type, String ptr, String ctx, Reporter reporter, Connection manager, int recordKind) {
        if (descriptor == null) {
            reporter.report(Strings.get(lookupTable[26]));
            return null;
        } else {
            switch(recordKind) {
                case 0:
                    return new SimpleCache(ptr, ctx, manager);
                case 1:
                    return new HeatMapCache(descriptor, ptr, ctx, manager);
                default:
                    return null;
            }
        }
    }

    /**
     * Returns the parser's own result when parsing completes. The parser comes from the subclass
     * hook, so each concrete kind reads its own format.
     */
    public boolean parseRecord(BufferedReader inp, String descriptor, int type, long startOffset, Reporter reporter) {
        Parser parser = this.createParser(inp, reporter);

        boolean parsed;
        try {
            parsed = parser.parse(descriptor, type, startOffset);
        } catch (OutOfMemoryError e) {
            // Collects garbage before reporting, so the report call has memory to work with after
            // the parse data is dropped.
            System.gc();
            reporter.report(Strings.get(lookupTable[24]));
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            // The assertion fires only when assertions are enabled; otherwise the stack trace is
            // printed and the failure is reported. The two handlers below follow the same steps
            // and share one message.
            assert false : lookupTable[20];

            reporter.report(Strings.get(lookupTable[23]));
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            assert false : lookupTable[21];

            reporter.report(Strings.get(lookupTable[23]));
            return false;
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            assert false : lookupTable[22];

            reporter.report(Strings.get(lookupTable[23]));
            return false;
        }

        if (!parsed) {
            return false;
        } else {
            return true;
        }
    }

    protected abstract Parser createParser(BufferedReader inp, Reporter reporter);

    public abstract Layout buildLayout(Context context);

    /**
     * Subclasses use this from buildLayout; layout value 6 always starts at 1.0.
     */
    protected final Layout createLayout(Palette palette) {
        Layout layout = new Layout(palette);
        layout.setValue(6, 1.0F);
        return layout;
    }

    // Reads the date after the first space: a three-letter name, day, hh:mm:ss and year.
    protected TimeStamp parseHeader(String descriptor) {
        // Example: after the space, "ABC  5 12:34:56" plus a year. Substring(4) leaves " 5
        // 12:34:56 …". The space at index 2 passes the check, the trimmed " 5" gives day 5, and
        // substring(3) leaves "12:34:56 …" for hour, minute and second at fixed positions. The
        // year runs from index 9 to the end. Only NumberFormatException is turned into null.
        if (descriptor == null) {
            return null;
        } else {
            int sp = descriptor.indexOf(32);
            if (sp < 0) {
                return null;
            } else {
                String rest = descriptor.substring(sp + 1);
                try {
                    String monthName = rest.substring(0, 3);
                    int month;
                    if (monthName.equals(lookupTable[6])) {
                        month = 0;
                    } else if (monthName.equals(lookupTable[7])) {
                        month = 1;
                    } else if (monthName.equals(lookupTable[15])) {
                        month = 2;
                    } else if (monthName.equals(lookupTable[12])) {
                        month = 3;
                    } else if (monthName.equals(lookupTable[17])) {
                        month = 4;
                    } else if (monthName.equals(lookupTable[8])) {
                        month = 5;
                    } else if (monthName.equals(lookupTable[14])) {
                        month = 6;
                    } else if (monthName.equals(lookupTable[13])) {
                        month = 7;
                    } else if (monthName.equals(lookupTable[9])) {
                        month = 8;
                    } else if (monthName.equals(lookupTable[16])) {
                        month = 9;
                    } else if (monthName.equals(lookupTable[11])) {
                        month = 10;
                    } else if (monthName.equals(lookupTable[10])) {
                        month = 11;
                    } else {
                        return null;
                    }

                    rest = rest.substring(4);
                    sp = rest.indexOf(32, 2);
                    if (sp < 0) {
                        return null;
                    }

                    int day = Integer.parseInt(rest.substring(0, 2).trim());
                    rest = rest.substring(3);
                    int hour = Integer.parseInt(rest.substring(0, 2));
                    int minute = Integer.parseInt(rest.substring(3, 5));
                    int second = Integer.parseInt(rest.substring(6, 8));
                    int year = Integer.parseInt(rest.substring(9));
                    return new TimeStamp(this, year, month, day, hour, minute, second);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
    }

    /**
     * Throws FormatException(2) when the key is absent. Spaces after the key are skipped, and then
     * the run of digits and '-' is parsed. An empty run, as in "n=x", makes Integer.parseInt throw
     * NumberFormatException.
     */
    protected static final int parseIntAfter(String text, String key) throws NumberFormatException, FormatException {
        int i = text.indexOf(key);
        if (i < 0) {
            throw new FormatException(2);
        } else {
            int len = text.length();
            int start = i + key.length();
            while (start < len && text.charAt(start) == ' ') {
                ++start;
            }

            int end = start;
            while (end < len && (text.charAt(end) <= '9' && text.charAt(end) >= '0' || text.charAt(end) == '-')) {
                ++end;
            }

            return Integer.parseInt(text.substring(start, end));
        }
    }

    /**
     * Same scan as parseIntAfter, but the run is parsed as a long.
     */
    protected static final long parseLongAfter(String text, String key) throws NumberFormatException, FormatException {
        int i = text.indexOf(key);
        if (i < 0) {
            throw new FormatException(2);
        } else {
            int len = text.length();
            int start = i + key.length();
            while (start < len && text.charAt(start) == ' ') {
                ++start;
            }

            int end = start;
            while (end < len && (text.charAt(end) <= '9' && text.charAt(end) >= '0' || text.charAt(end) == '-')) {
                ++end;
            }

            return Long.parseLong(text.substring(start, end));
        }
    }

    // Digits are accumulated as a negative value so the most negative number parses without overflow.
    protected static final long parseLongChars(char[] chars, int start, int end) throws NumberFormatException {
        // Precondition: start is a valid index. A leading '-' or '+' is consumed, and a sign with
        // no digits returns 0. Example "-42": x goes 0, -4, -42, and since neg is set, -42 is
        // returned unchanged.
        boolean neg = false;
        int pos = start;
        if (chars[pos] == '-') {
            neg = true;
            ++pos;
        } else if (chars[pos] == '+') {
            ++pos;
        }

        // Ten or more digits use the long accumulator; nine digits always fit the int loop below.
        if (end - pos >= 10) {
            long x = 0L;

            for (int i = pos; i < end; ++i) {
                int digit = chars[i] - 48;
                if (digit < 0 || digit > 9) {
                    throw new NumberFormatException(new String(chars, start, end - start));
                }
                x = 10L * x - (long)digit;
            }

            if (neg) {
                return x;
            } else {
                return -x;
            }
        } else {
            int x = 0;

            for (int i = pos; i < end; ++i) {
                int digit = chars[i] - 48;
                if (digit < 0 || digit > 9) {
                    throw new NumberFormatException(new String(chars, start, end - start));
                }
                x = 10 * x - digit;
            }

            if (neg) {
                return (long)x;
            } else {
                return (long)(-x);
            }
        }
    }

    /**
     * Same sign and negative accumulation as parseLongChars, with a single int loop. Example "+7"
     * skips the '+', builds x = -7 and returns 7.
     */
    protected static final int parseIntChars(char[] chars, int start, int end) throws NumberFormatException {
        boolean neg = false;
        int pos = start;
        if (chars[pos] == '-') {
            neg = true;
            ++pos;
        } else if (chars[pos] == '+') {
            ++pos;
        }

        int x = 0;

        for (int i = pos; i < end; ++i) {
            int digit = chars[i] - 48;
            if (digit < 0 || digit > 9) {
                throw new NumberFormatException(new String(chars, start, end - start));
            }
            x = 10 * x - digit;
        }

        if (neg) {
            return x;
        } else {
            return -x;
        }
    }

    /**
     * Each digit shifts four bits in, and Character.digit accepts both letter cases. Example "1A":
     * v = 1, then 16 | 10 = 26. The empty string gives 0. Sixteen digits can set the sign bit, so
     * "ffffffffffffffff" gives -1, and longer input is rejected.
     */
    public static final long parseHex(String s) throws NumberFormatException {
        int len = s.length();
        if (len > 16) {
            throw new NumberFormatException();
        } else {
            long v = 0L;

            for (int i = 0; i < len; ++i) {
                v <<= 4;
                int d = Character.digit(s.charAt(i), 16);
                if (d < 0) {
                    throw new NumberFormatException();
                }

                v |= (long)d;
            }

            return v;
        }
    }

    /**
     * Returns the only token when Tokenizer.split yields exactly one. A tokenizer error or any
     * other token count falls through to the prefix form. That form drops two leading characters
     * and the last one, recurses, and appends table entry 18; otherwise it throws
     * FormatException(2).
     */
    protected static final String unwrapQuoted(String text) throws FormatException {
        Vector values = new Vector();
        boolean split = true;

        try {
            Tokenizer.split(text, values);
            split = values.size() != 1;
        } catch (FormatException e) {
            split = true;
        }

        if (!split) {
            return (String)values.elementAt(0);
        } else if (text.startsWith(lookupTable[19]) && text.endsWith("")) {
            return unwrapQuoted(text.substring(2, text.length() - 1)) + lookupTable[18];
        } else {
            throw new FormatException(2);
        }
    }

    /**
     * Trims first, then removes one pair of surrounding double quotes. Example: "  \"ab\" " gives
     * "ab", while a lone '"' is returned as is because it is shorter than two characters.
     */
    protected static final String stripQuotes(String v) {
        v = v.trim();
        if (v.length() < 2 || v.charAt(0) != '"' || v.charAt(v.length() - 1) != '"') {
            return v;
        } else {
            return v.substring(1, v.length() - 1);
        }
    }

    public final ProfileNode getRoot() {
        return this.root;
    }

    public final GraphConfig getConfig() {
        return this.config;
    }

    public final String getName() {
        return this.name;
    }

    public final String getKindName() {
        return this.kind;
    }

    public final String getHeader() {
        return this.header;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final NodeName[] getLabels() {
        return this.labels;
    }

    public final Hook[] getHooks() {
        return this.hooks;
    }

    /** The calls of the root profile. */
    public final ChildLink[] getLinks() {
        return this.root == null ? null : this.root.getLinks();
    }

    public final Unit[] getListeners() {
        return this.listeners;
    }

    public final Series getFirst() {
        return this.first;
    }

    public final Series getSecond() {
        return this.second;
    }

    public final Series getThird() {
        return this.third;
    }

    /**
     * Precondition: segments has been set, or this throws NullPointerException.
     */
    public final int getSegmentCount() {
        return this.segments.length;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final int getRows() {
        return this.rows;
    }

    public final int getHeight() {
        return this.height;
    }

    public Map getCache() {
        return this.cache;
    }

    public final String getElapsedText() {
        // When visible, startTime is shown as a duration through formatSeconds; otherwise the
        // fixed fallback text from table entry 27 is returned.
        return !this.visible ? lookupTable[27] : formatSeconds(this.startTime);
    }

    public final float getScale() {
        return this.scale;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final int getLevel() {
        return this.count;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    /**
     * Lower bounds are fixed fractions of the upper ones: 0.35 for the raw slope and 0.47 for the
     * scaled one.
     */
    protected final void setupCurve(long countInMillis, double slopeRaw, double slopeScaled) {
        this.configureCurve(countInMillis, slopeRaw, slopeRaw * 0.35D, slopeScaled, slopeScaled * 0.47D);
    }

    protected final void configureCurve(long countInMillis, double upper0, double lower0, double upper1, double lower1) {
        // The inputs are scaled per millisecond of the count. Example: a count of 1000 gives a
        // factor of 1e-6, so an upper0 of 2000 becomes slopeA 0.002. A count of zero gives
        // infinite or NaN coefficients. The ratio is reset to 1.0, which discards any earlier fit.
        double factor = 0.001D / (double)countInMillis;
        this.slopeA = upper0 * factor;
        this.slopeB = upper1 * factor;
        double s = Math.sqrt(0.779D * upper0 * (0.175D * upper1)) * factor;
        this.spread = s;
        this.offset = -0.0645D * s;
        this.ratio = 1.0D;
        this.lowA = lower0 * factor;
        this.lowB = lower1 * factor;
        this.rangeA = this.slopeA - this.lowA;
        this.rangeB = this.slopeB - this.lowB;
        this.dirty = true;
    }

    /**
     * Differs from setupCurve only in the scaled lower fraction, 0.45 instead of 0.47.
     */
    protected final void setupAltCurve(long countInMillis, double slopeRaw, double slopeScaled) {
        this.configureAltCurve(countInMillis, slopeRaw, slopeRaw * 0.35D, slopeScaled, slopeScaled * 0.45D);
    }

    protected final void configureAltCurve(long countInMillis, double upper0, double lower0, double upper1, double lower1) {
        double factor = 0.001D / (double)countInMillis;
        this.slopeA = upper0 * factor;
        this.slopeB = upper1 * factor;
        // Same steps as configureCurve, but spread uses the constants 0.649 and 0.148.
        double s = Math.sqrt(0.649D * upper0 * (0.148D * upper1)) * factor;
        this.spread = s;
        this.offset = -0.0645D * s;
        this.ratio = 1.0D;
        this.lowA = lower0 * factor;
        this.lowB = lower1 * factor;
        this.rangeA = this.slopeA - this.lowA;
        this.rangeB = this.slopeB - this.lowB;
        this.dirty = true;
    }

    private final void resetElapsed() {
        this.elapsed = 0L;
        this.weighted = 0.0D;
    }

    /**
     * Only links of at least 100 time units whose prediction exceeds 85% of the measured time add
     * a sample. Example: a prediction of 200 against a total of 200 gives an expected value of 170
     * and a correction of 0.85, so a sample size of 10 adds 10 to elapsed and 8.5 to weighted.
     */
    private final void accumulate(long childCount, long siblingCount, MethodModel method, long totalTime) {
        if (totalTime >= 100L) {
            long sampleSize = childCount + siblingCount;
            // The prediction uses the current ratio, which only configureCurve and
            // configureAltCurve reset to 1.0.
            long predicted = this.estimate(childCount, siblingCount, sampleSize);
            double expected = totalTime * 0.85D;
            if ((double)predicted > expected) {
                double correction = expected / (double)predicted;
                this.elapsed += sampleSize;
                this.weighted += correction * (double)sampleSize;
            }
        }
    }

    public final long estimate(long childCount, long siblingCount, long totalCount) {
        // Mixes the A and B low terms by the child share of the calls. When childCount is 0, only
        // the B terms remain. Two zero counts make the fraction NaN.
        double fraction = (double)childCount / (double)(childCount + siblingCount);
        double sum = (double)childCount * (this.slopeA + this.spread) + (double)siblingCount * (this.slopeB + this.spread) + (double)totalCount * (fraction * (this.lowA - this.rangeA) + (1.0D - fraction) * (this.lowB - this.rangeB) + this.offset);
        // Halves the scaled sum and adds 0.5 before the cast, which rounds non-negative results to
        // the nearest value.
        return (long)(this.ratio * sum / 2.0D + 0.5D);
    }

    private final void updateScale() {
        if (this.elapsed > 0L) {
            // The ratio becomes the sample-weighted mean of the corrections, 8.5 / 10 = 0.85 in
            // the accumulate example. With no samples, the previous ratio stays.
            this.ratio = this.weighted / (double)this.elapsed;
        }
    }

    /**
     * Each flag is sticky: once it is true, its search is skipped on later calls. Attributes are
     * searched for two names and labels for a third, and each loop stops at its first match.
     */
    protected final void detectFlags() {
        int i;
        if (!this.complete) {
            for(i = 0; i < this.attributes.length; ++i) {
                if (this.attributes[i].getName().equals(lookupTable[4])) {
                    this.complete = true;
                    break;
                }
            }
        }

        if (!this.tracking) {
            for(i = 0; i < this.attributes.length; ++i) {
                if (this.attributes[i].getName().equals(lookupTable[2])) {
                    this.tracking = true;
                    break;
                }
            }
        }

        if (!this.finished) {
            for(i = 0; i < this.labels.length; ++i) {
                if (this.labels[i].getName(true).equals(lookupTable[3])) {
                    this.finished = true;
                    break;
                }
            }
        }

    }

    protected final void resolveStatus() {
        this.detectFlags();
        // Precedence is complete, then finished, then tracking. When none is set, status keeps its
        // earlier value.
        if (this.complete) {
            this.status = lookupTable[32];
        } else if (this.finished) {
            this.status = lookupTable[30];
        } else if (this.tracking) {
            this.status = lookupTable[31];
        }

    }

    protected void initSummary() {
        this.summary = this.computeSummary();
        if (this.summary == null) {
            // A null result is replaced with table entry 27, so getSummary is non-null once
            // initSummary has run.
            this.summary = lookupTable[27];
        }

    }

    public final String getSummary() {
        return this.summary;
    }

    protected final String computeSummary() {
        if (this.root != null) {
            // The first child matching table entry 0, under a root matching table entry 1, wins at
            // once, and its owner path is returned.
            Bucket[] roots = this.root.getRoots();

            for(int i = 0; i < roots.length; ++i) {
                if (roots[i].getMethod().getMethodName().equals(lookupTable[1])) {
                    Enumeration enumeration = roots[i].getChildren().elements();

                    while(enumeration.hasMoreElements()) {
                        Bucket kid = ((ChildLink)enumeration.nextElement()).getTarget();
                        String name = kid.getMethod().getMethodName();
                        if (name.equals(lookupTable[0])) {
                            name = kid.getMethod().getOwnerPath(true);
                            return name;
                        }
                    }
                }
            }
        }

        // Fall back to the segments; only a single match counts.
        String str = null;
        int count = 0;

        for(int i = 0; i < this.segments.length; ++i) {
            String name = this.segments[i].getMethodName();
            if (name.equals(lookupTable[0])) {
                name = this.segments[i].getOwnerPath(true);
                str = name;
                ++count;
            }
        }

        if (count == 1) {
            return str;
        } else {
            return null;
        }
    }

    /**
     * Rounds to the nearest second and then picks a unit. Example: 59600 becomes 60 seconds,
     * giving "1", a separator and "0s". 3725400 becomes 3725 seconds, which is 62 minutes, giving
     * "1", a separator and "2m". At an hour or more, seconds are dropped.
     */
    public static String formatSeconds(long time) {
        String result;
        int secs = (int)((time + 500L) / 1000L);
        if (secs >= 60) {
            int mins = secs / 60;
            if (mins >= 60) {
                int hours = mins / 60;
                mins -= hours * 60;
                result = Integer.toString(hours) + lookupTable[29] + mins + 'm';
            } else {
                secs -= mins * 60;
                result = Integer.toString(mins) + lookupTable[28] + secs + 's';
            }
        } else {
            result = Integer.toString(secs) + 's';
        }

        return result;
    }

    private final void updateReady() {
        // Precondition: root is non-null, which finishLoad checks. Every root method gets a fresh
        // handler, and the loop goes on past a matching signature so that all handlers are
        // installed.
        Bucket[] roots = this.root.getRoots();
        this.ready = true;

        for(int i = 0; i < roots.length; ++i) {
            MethodModel method = roots[i].getMethod();
            method.setHandler(Handlers.createHandler(roots[i], this.getStartTime()));
            // One root with this signature is enough to clear ready.
            if (method.getSignature().equals(lookupTable[25])) {
                this.ready = false;
            }
        }

    }

    /**
     * Only leaf targets, with no children, feed the ratio fit. The scale is fixed before any node
     * receives update(this). Hooks, listeners and root are then updated in that order, and hooks
     * and listeners must be non-null.
     */
    private final void rebuild() {
        ChildLink[] links = this.root.getLinks();
        this.resetElapsed();

        for(int i = 0; i < links.length; ++i) {
            Bucket tree = links[i].getTarget();
            if (tree.getChildren().size() == 0) {
                ChildLink link = links[i];
                long childCount = link.getChildCount();
                long siblingCount = link.getSiblingCount();
                long totalTime = link.getTotalTime();
                this.accumulate(childCount, siblingCount, tree.getMethod(), totalTime);
            }
        }

        this.updateScale();

        for(int i = 0; i < this.hooks.length; ++i) {
            ProfileNode user = this.hooks[i].getNode();
            if (user != null) {
                user.update(this);
            }
        }

        for(int i = 0; i < this.listeners.length; ++i) {
            ProfileNode user = this.listeners[i].getNode();
            if (user != null) {
                user.update(this);
            }
        }

        this.root.update(this);
    }

    public void setSelected(boolean flag) {
        this.selected = flag;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setPayload(Object obj) {
        this.payload = obj;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public int getMode() {
        return this.level;
    }

    @Override
    public int getDimension() {
        return 2;
    }

    @Override
    public String getLabel() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public String getSortKey() {
        return title;
    }

    /** Called by the loader once the data is read: the loader entries, the status and the summary. */
    void afterLoad() {
        clearFor(this);
        this.resolveStatus();
        this.initSummary();
    }

    /** Called by the loader last: the root methods' weights and the estimates over the call graph, if there is one. */
    void finishLoad() {
        if (this.root != null) {
            updateReadyFor(this);
            rebuildFor(this);
        }
    }

    /**
     * These package-level static helpers let other classes reach the private load steps through a
     * given instance.
     */
    static void rebuildFor(TimingBase manager) {
        manager.rebuild();
    }

    static void updateReadyFor(TimingBase manager) {
        manager.updateReady();
    }

    static void clearFor(TimingBase caller) {
        caller.resetEntries();
    }

    // Strings are stored scrambled; xorChars and decodeString restore them.
    private static char[] xorChars(String str) {
        char[] chars = str.toCharArray();

        // Only one-character input is altered here; longer input passes through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 'P';
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        int i = 0;

        // Each character is XORed with a key chosen by its position modulo 5. The result is
        // interned, so equal table entries share one instance.
        if (chars.length > 0) do {
            char c = chars[i];
            char key;
            switch(i % 5) {
                case 0:
                    key = '1';
                    break;
                case 1:
                    key = '.';
                    break;
                case 2:
                    key = '~';
                    break;
                case 3:
                    key = '+';
                    break;
                default:
                    key = 'P';
            }

            chars[i] = (char)(c ^ key);
            ++i;
        } while (i < chars.length);

        return (new String(chars)).intern();
    }
}
