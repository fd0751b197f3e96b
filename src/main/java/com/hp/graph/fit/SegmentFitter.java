/*
 * Fits straight segments under the rising lower envelope of a time series and turns each segment's
 * slope into an hourly rate. Column 2 of each row is the value and the row key is its time. On
 * each time update, onTimeUpdate refreshes the row count and calls fitSegments. fitSegments calls
 * buildIndexes to pick the envelope rows, findIndex to place the start, and updateMax for the
 * peak, then calls computeSlope repeatedly, each segment starting where the last ended. It fills
 * items with one Sample per rising segment, may raise an alarm held over time, and then items are
 * sorted and reported.
 */
package com.hp.graph.fit;

import com.hp.function.descriptor.ConfigContext;
import com.hp.console.AbstractParameter;
import com.hp.console.Sample;
import com.hp.index.merge.ConnectionInfo;
import com.hp.app.core.util.Strings;

import java.util.LinkedList;
import java.util.List;

final class SegmentFitter extends AbstractParameter {
    /**
     * Listened to from construction until release.
     */
    private ConnectionInfo points;
    /**
     * Cached at the start of each time update; buildIndexes and updateMax read only rows below it.
     */
    private int pointCount;
    private static final boolean assertionsDisabled;
    /**
     * Set by computeSlope to the position where the chosen segment ends; fitSegments starts the
     * next segment there.
     */
    private int anchorIndex;
    /**
     * Positions chosen by buildIndexes, in ascending order, whose values strictly rise along the
     * array; only the first indexCount entries are used.
     */
    private int[] indexes;
    private int indexCount;
    /**
     * Never lowered, so the peak carries across updates.
     */
    private long maxValue = 0L;

    SegmentFitter(RuleContext owner, final ConfigContext ctx, final ConnectionInfo points) {
        super(owner, ctx);
        this.points = points;
        // The listener added here is removed in release before the source itself is released.
        this.points.addListener(this);
        this.auxValue = 10.0;
        this.ratio = 1.0;
        this.secondRatio = Double.POSITIVE_INFINITY;
        this.tertiaryRatio = 1.0;
        // The threshold starts equal to auxValue, that is 10.
        this.value = this.auxValue;
        this.active = true;
        this.name = Strings.get(SegmentFitter.strings2[5]);
        this.description = Strings.get(SegmentFitter.strings2[3]);
        this.suffix = Strings.get(SegmentFitter.strings2[4]);
    }

    @Override
    public void update() {
        this.updateIfDue();
    }

    @Override
    public void release() {
        this.points.removeListener(this);
        this.points.release();
    }

    public void refresh() {}

    @Override
    protected void onTimeUpdate(final long time) {
        // Reread on every update so that rows added since the last one are seen; when inactive or
        // with no rows, nothing is sorted or reported.
        this.pointCount = this.points.getRowCount();
        int pts = this.active ? 1 : 0;
        if (flag == 0) {
            if (pts == 0) {
                return;
            }
            pts = this.pointCount;
        }
        if (flag == 0) {
            if (pts <= 0) {
                return;
            }
            pts = this.fitSegments(time);
        }
        // Runs after fitSegments has rebuilt items, and reportStatus receives its result.
        this.sortItems();
        this.reportStatus(pts, time);
    }

    // Walks back from the last point and keeps the indexes of falling minima; a run of
    // consecutive falls keeps only its earliest index.
    private void buildIndexes() {
        // For values 1, 2, 5, 3, 8 at rows 0 to 4 the list grows as [4], [4,3], [4,3,1], and then
        // row 0 replaces row 1, giving [4,3,0].
        final List l = new LinkedList();
        l.add(this.pointCount - 1);
        int i = this.pointCount - 2;
        long v = this.points.getValue(2, this.pointCount - 1);
        boolean first = true;
        while (i >= 0) {
            final long nv = this.points.getValue(2, i);
            if (flag != 0) {
                break;
            }
            if (nv < v) {
                v = nv;
                if (first) {
                    l.add(i);
                    first = false;
                } else {
                    l.set(l.size() - 1, i);
                }
            } else {
                first = true;
            }
            --i;
        }
        this.indexCount = l.size();
        this.indexes = new int[this.indexCount];
        for (int j = 0; j < this.indexCount; ++j) {
            // Reading the list backwards puts it in ascending order, so the example yields 0, 3,
            // 4.
            this.indexes[j] = (Integer) l.get(this.indexCount - j - 1);
            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Takes a position in indexes, not a row number.
     */
    private long valueAt(final int i) {
        return this.points.getValue(2, this.indexes[i]);
    }

    private long timeAt(final int i) {
        return this.points.getKey(this.indexes[i]);
    }

    /**
     * Binary search over the kept times, which rise with position. It returns a position with
     * exactly lo, or else the lower end of the final two-position bracket: 0 when lo is before
     * every time or fewer than three positions exist, and at most indexCount - 2 when lo is past
     * the end. Times 0, 10, 20, 30 with lo 25 move imin to 1, then to 2, and return 2.
     */
    private int findIndex(final long lo) {
        int imin = 0;
        int imax = this.indexCount - 1;
        while (imax - imin > 1) {
            int imid = (imin + imax) / 2;
            final long v = this.timeAt(imid);
            if (lo < v) {
                imax = imid;
            } else if (lo == v) {
                return imid;
            } else {
                imin = imid;
            }
            if (flag != 0) {
                break;
            }
        }
        return imin;
    }

    private void updateMax() {
        int i = 0;
        // Scans every row below pointCount and only ever raises maxValue.
        while (i < this.pointCount) {
            final long value = this.points.getValue(2, i);
            if (flag == 0) {
                if (value > this.maxValue) {
                    this.maxValue = value;
                }
                ++i;
            }
            if (flag != 0) {
                break;
            }
        }
    }

    // Returns 1 when nothing was flagged, 2 when a segment held its condition long enough.
    private int fitSegments(final long time) {
        int alarm = 0;
        if (flag == 0) {
            this.items.clear();
            if (!SegmentFitter.assertionsDisabled && this.pointCount <= 0) {
                throw new AssertionError();
            }
        }
        // start five minutes after the first point, but not before a quarter of the given time
        long tss = this.points.getKey(0) + 300000L;
        // range uses the start before it is moved to minStart, while width uses the moved start. A
        // first key of 0 and a time of 2000000 give tss 300000 and minStart 500000, so range is
        // 1700000 and width is 1500000.
        final long range = time - tss;
        final long minStart = (long)(time * 0.25);
        if (flag == 0 && tss < minStart) {
            tss = minStart;
        }
        final long width = time - tss;
        this.buildIndexes();
        int pos = this.findIndex(tss);
        long b = this.timeAt(pos);
        if (flag == 0) {
            // findIndex may land on a time before tss; the start then moves one position later,
            // unless it is already the last position.
            if (b < tss && pos < this.indexCount - 1) {
                ++pos;
            }
            b = this.timeAt(pos);
        }
        this.updateMax();
        // At least seven kept positions must follow the start, or fitting is skipped and returns
        // 1; the same count ends the loop below.
        if (this.indexCount - pos - 1 < 7) {
            return 1;
        }
        while (true) {
            // Sets anchorIndex, which both this round and the next read.
            final double a = this.computeSlope(pos);
            if (!SegmentFitter.assertionsDisabled && this.anchorIndex <= pos) {
                throw new AssertionError();
            }
            if (a > 0.0) {
                final long range2 = this.timeAt(this.anchorIndex) - b;
                // Time since the segment start, capped at range.
                long range3 = time - b;
                if (range3 > range) {
                    range3 = range;
                }
                if (!SegmentFitter.assertionsDisabled && range > time) {
                    throw new AssertionError(SegmentFitter.strings2[0]);
                }
                final float sel = (float)((double)range3 / width * this.computeRatio(range, time));
                // The time at which the segment's line from the start value reaches maxValue,
                // measured from time. With maxValue 1000, a start value of 400, a of 2, b of 300
                // and time 400, this gives 300 + 300 - 400 = 200, and eff = sqrt(400 / 600), about
                // 0.816.
                final long drainTime = (long)((this.maxValue - this.valueAt(pos)) / a + 0.5) + b - time;
                final float eff = (float)Math.sqrt(time / (double)(drainTime + time));
                // The slope per key unit is multiplied by 3600 and 1000 and divided by 1024 twice,
                // so an a of 1 gives about 3.433.
                final double slope = 3600.0 * a * 1000.0 / 1024.0 / 1024.0;
                final Number spd = (float)slope;
                Object[] rowInfo = new Object[] {spd};
                String tp = Strings.format(rowInfo, SegmentRule.getRateFormat());
                Sample info = new Sample(sel, eff, tp);
                // description serves as a format pattern filled with the same rate.
                info.setTag(Strings.format(rowInfo, this.description));
                this.items.add(info);
                // The label chooses the comparison: strings2[2] needs the rate at or above value,
                // strings2[1] needs it at or below; any other label only records items.
                if (this.label.equals(SegmentFitter.strings2[2])) {
                    // Once alarm is set, later segments in this pass no longer need eff to reach
                    // upperBound.
                    if (sel >= this.lowerBound && (alarm != 0 || eff >= this.upperBound) && slope >= this.value) {
                        // The timer starts on the first segment that meets the condition and keeps
                        // that start while later checks hold.
                        if (!this.running) {
                            this.running = true;
                            this.elapsed = this.points.getCurrentTime();
                        }
                        // Dividing by 1000L in long arithmetic drops fractional seconds before the
                        // comparison with getSecondary().
                        final double seconds = (this.points.getCurrentTime() - this.elapsed) / 1000L;
                        if (seconds >= this.getSecondary()) {
                            alarm = 1;
                        }
                    } else {
                        this.reset();
                    }
                } else if (this.label.equals(SegmentFitter.strings2[1])) {
                    if (sel >= this.lowerBound && (alarm != 0 || eff >= this.upperBound) && slope <= this.value) {
                        if (!this.running) {
                            this.running = true;
                            this.elapsed = this.points.getCurrentTime();
                        }
                        final double seconds = (this.points.getCurrentTime() - this.elapsed) / 1000L;
                        if (seconds >= this.getSecondary()) {
                            alarm = 1;
                        }
                    } else {
                        this.reset();
                    }
                }
            }
            this.timeAt(this.anchorIndex);
            final int stableCount = this.indexCount - this.anchorIndex - 1;
            if (stableCount < 7) {
                break;
            }
            // The next segment starts where this one ended.
            pos = this.anchorIndex;
            b = this.timeAt(pos);
            if (flag != 0) {
                break;
            }
        }
        return (flag == 0) ? (alarm != 0 ? 2 : 1) : alarm;
    }

    // Sets anchorIndex to the farthest index whose line from start stays on or below all
    // later points and returns that line's slope.
    private double computeSlope(final int start) {
        final long startTime = this.timeAt(start);
        final long startValue = this.valueAt(start);
        double bestB = 0.0;
        this.anchorIndex = start;
        int i = start + 1;
        while (i < this.indexCount) {
            final long endTime = this.timeAt(i);
            final long endValue = this.valueAt(i);
            if (!SegmentFitter.assertionsDisabled && startTime >= endTime) {
                throw new AssertionError();
            }
            // b and ib are the slope and intercept of the line through the start and the
            // candidate; the checks below confirm that it meets both ends within a relative 1e-6.
            final double b = (double)(endValue - startValue) / (endTime - startTime);
            final double ib = startValue - (double)(endValue - startValue) * startTime / (endTime - startTime);
            if (!SegmentFitter.assertionsDisabled && !(Math.abs(b * startTime + ib - startValue) / startValue < 1.0E-6)) {
                throw new AssertionError();
            }
            if (!SegmentFitter.assertionsDisabled && !(Math.abs(b * endTime + ib - endValue) / endValue < 1.0E-6)) {
                throw new AssertionError();
            }
            boolean onLine = true;
            for (int k = start + 1; onLine && k < this.indexCount; ++k) {
                // Adding 0.5 rounds the line value, so a point less than half a unit below the
                // line still passes.
                final long c = (long)(b * this.timeAt(k) + ib + 0.5);
                if (k != i && c > this.valueAt(k)) {
                    onLine = false;
                }
            }
            // Later passing candidates overwrite earlier ones, so the farthest wins. For points
            // (0,0), (1,2), (2,3), candidate 1 has slope 2, whose line reaches 4 at time 2, above
            // 3, so it fails. Candidate 2 has slope 1.5, whose line value 1.5 rounds to 2 at time
            // 1, not above 2, so anchorIndex becomes 2 with slope 1.5.
            if (onLine) {
                this.anchorIndex = i;
                bestB = b;
            }
            ++i;
            if (flag != 0) {
                break;
            }
        }
        // Stays 0 when no candidate passes, and fitSegments records a Sample only when the slope
        // is positive.
        return bestB;
    }

    private static String[] strings2;

    static {
        final String[] decoded = new String[6];
        final String[] encoded = {"", "", "", "", "", ""};
        // Each entry is XORed character by character with a key that cycles through five values by
        // position, and the result is interned.
        for (int k = 0; k < encoded.length; ++k) {
            final char[] chars = encoded[k].toCharArray();
            final int length = chars.length;
            int n = 0;
            // a one-character string is transformed once before its length is checked
            boolean pending = length == 1;
            while (pending || n < length) {
                pending = false;
                final int key;
                switch (n % 5) {
                    case 0:
                        key = 94;
                        break;
                    case 1:
                        key = 58;
                        break;
                    case 2:
                        key = 42;
                        break;
                    case 3:
                        key = 37;
                        break;
                    default:
                        key = 92;
                        break;
                }
                chars[n] = (char)(chars[n] ^ key);
                ++n;
            }
            decoded[k] = new String(chars).intern();
        }
        SegmentFitter.strings2 = decoded;
        // The assertion checks in this class follow SegmentRule's desired assertion status.
        assertionsDisabled = !SegmentRule.class.desiredAssertionStatus();
    }
}
