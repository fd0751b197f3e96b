/*
 * Checks that mergeEntries folds a type 11 record into the record it directly follows, and keeps
 * it apart when there is a gap or the earlier record is type 0. It also checks that the tracker
 * rejects lines that match no record and keeps working after a failed second half.
 */
package com.hp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.hp.base.core.errors.MapFormatException;

public class MemoryEventParserTest {

    /**
     * Builds a record from its type, start time, duration and totals before and after.
     */
    private static MemoryRecord record(int type, double ts, double dur, long before, long after) {
        MemoryRecord m = new MemoryRecord();
        m.setType(type);
        m.setTimestamp(ts);
        m.setDuration(dur);
        m.setTotalBefore(before);
        m.setTotalAfter(after);
        return m;
    }

    @Test
    public void mergeFoldsAContiguousType11RecordIntoThePrecedingOne() throws Exception {
        // a runs from 10.0 to 10.5, so b, starting at 10.5, is contiguous and is merged into it.
        MemoryRecord a = record(2, 10.0, 0.5, 300, 100);
        MemoryRecord b = record(11, 10.5, 0.25, 100, 80);
        b.setTotalCapacity(200);
        b.addFlag(2);
        b.setPrimarySpaceCapacity(64);
        b.setSecondaryPoolUsedAfter(7);
        MemoryRecord c = record(1, 20.0, 0.1, 80, 60);
        // c ends at 20.1, so lateD at 30.0 stays a record of its own.
        MemoryRecord lateD = record(11, 30.0, 0.1, 60, 50);    // starts long after c ended
        MemoryRecord e = record(0, 40.0, 0.1, 50, 40);
        // e ends at 40.1 and f starts there, but e is type 0, so f is not merged either.
        MemoryRecord f = record(11, 40.1, 0.1, 40, 30);        // follows a type 0 record

        MemoryEventParser parser = new MemoryEventParser();
        // entries is private, so the test fills it by reflection rather than through parsing.
        Field entries = MemoryEventParser.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((List) entries.get(parser)).addAll(Arrays.asList(a, b, c, lateD, e, f));

        List merged = parser.mergeEntries();
        assertEquals(Arrays.asList(a, c, lateD, e, f), merged);
        // The merged a becomes type 8, takes b's total after and capacity, and its duration is 0.5
        // + 0.25 = 0.75; b's flag and space values are copied across.
        assertEquals(8, a.getType());
        assertEquals(80, a.getTotalAfter());
        assertEquals(200, a.getTotalCapacity());
        assertEquals(0.75, a.getDuration(), 1e-9);
        assertTrue(a.hasFlag(2));
        assertEquals(64, a.getPrimarySpaceCapacity());
        assertEquals(7, a.getSecondaryPoolUsedAfter());
        // c is not merged, so its type stays 1.
        assertEquals(1, c.getType());
        // mergeEntries returns a new list, and the stored entries still hold all six records, with
        // b at index 1.
        assertEquals(6, parser.getEntries().size());
        assertSame(b, parser.getEntries().get(1));
    }

    @Test
    public void trackerRejectsALineThatMatchesNoRecord() throws Exception {
        MemoryUsageParser tracker = new MemoryUsageParser();
        // A line with no record gives false and leaves result null.
        assertFalse(tracker.feed("no record here"));
        assertEquals(null, tracker.result);
    }

    @Test
    public void trackerGoesOnAfterASecondHalfThatDoesNotFit() throws Exception {
        MemoryUsageParser tracker = new MemoryUsageParser();
        // Puts the tracker in mode 2 with a pending first line, as if the first half of a two-line
        // record had been read.
        Field state = MemoryUsageParser.class.getDeclaredField("state");
        state.setAccessible(true);
        ((ParseState) state.get(tracker)).mode = 2;
        ((ParseState) state.get(tracker)).pendingLine = "first half";
        try {
            // A second half that doesn't fit the pending first half throws MapFormatException.
            tracker.feed("second half");
            fail();
        } catch (MapFormatException expected) {
        }
        // After that failure the tracker still handles lines, and it rejects this one as before.
        assertFalse(tracker.feed("no record here"));
    }
}
