/*
 * Turns a text input, fed one line at a time, into a list of MemoryRecord entries holding totals,
 * timing and per-pool and per-space usage. parseLine tries a size parser, a pool parser, an
 * address-range parser and a boundary parser in turn, and hands unmatched lines to a
 * MemoryUsageParser. These parsers share the record under construction and a before/after phase
 * flag. Boundary lines open a record, switch its phase or close it, and closed records that pass
 * capacity checks join the entry list. mergeEntries then folds adjacent records and returns a new
 * list.
 */
package com.hp.report;

import com.hp.common.core.Locale2;
import com.hp.base.core.errors.MapFormatException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parse state lives in instance fields and nothing resets it, so each input needs a fresh
 * instance.
 */
public class MemoryEventParser implements LineParser {

    /**
     * Read by parseSizeLine, which takes groups 1 to 6 of a match by position.
     */
    private static final Pattern sizeLinePattern;
    /**
     * Read by parseValueLine, which takes groups 1 to 3.
     */
    private static final Pattern headerLinePattern;
    /**
     * Read by parseRangeLine, which takes groups 1 to 4, with groups 2 to 4 parsed as hexadecimal.
     */
    private static final Pattern rangeLinePattern;

    /**
     * Closed records in arrival order; mergeEntries reads it and getEntries exposes it.
     */
    private final List entries;
    /**
     * Record being filled between boundary lines; null when no record is open, and pool and range
     * lines are then ignored.
     */
    private MemoryRecord current;
    /**
     * Gets only the lines that none of the four parsers in parseLine accepted.
     */
    private MemoryUsageParser tracker;
    // true until a marker line switches the following values to the "after" fields
    private boolean beforePhase;
    /**
     * Set once at class load so the check in finishEntry runs only when assertions are enabled for
     * this class.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Message and comparison text looked up by index throughout the class, so entries must keep
     * their positions.
     */
    private static String[] strings = {
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    static {
        $assertionsDisabled = !com.hp.report.MemoryEventParser.class.desiredAssertionStatus();
        // Fragments are joined in a fixed order, and the parsers read groups by number, so
        // reordering the appends changes which value lands in which field.
        String decimalPattern = decodeString(decodeChars(""));
        String typePattern = decodeString(decodeChars(""));
        String sizePattern = decodeString(decodeChars(""));
        sizeLinePattern = Pattern.compile((new StringBuilder()).append(decimalPattern).append(decodeString(decodeChars("")))
                .append(typePattern).append(decodeString(decodeChars(""))).append(sizePattern).append(decodeString(decodeChars("")))
                .append(sizePattern).append(decodeString(decodeChars(""))).append(sizePattern).append(decodeString(decodeChars("")))
                .append(decimalPattern).append(decodeString(decodeChars(""))).toString());
        String valuePattern = decodeString(decodeChars(""));
        String headerLine = decodeString(decodeChars("")) + valuePattern + decodeString(decodeChars("")) + valuePattern
                + decodeString(decodeChars("")) + valuePattern + decodeString(decodeChars(""));
        headerLinePattern = Pattern.compile((new StringBuilder())
                .append(decodeString(decodeChars(""))).append(headerLine).toString());
        String rangeLine = decodeString(decodeChars("")) + valuePattern + decodeString(decodeChars("")) + valuePattern
                + decodeString(decodeChars("")) + valuePattern + decodeString(decodeChars("")) + valuePattern
                + decodeString(decodeChars(""));
        rangeLinePattern = Pattern.compile((new StringBuilder())
                .append(decodeString(decodeChars(""))).append(rangeLine).toString());
    }

    public MemoryEventParser() {
        entries = new LinkedList();
        tracker = new MemoryUsageParser();
        beforePhase = true;
    }

    private boolean parseSizeLine(String line) throws MapFormatException {
        Matcher m = sizeLinePattern.matcher(line);
        if (!m.matches())
            return false;
        // Groups 3 to 5 are scaled by 1024, so a group of 512 is stored as 524288; group 3 is
        // optional and counts as 0 when absent.
        double timestamp = Double.parseDouble(m.group(1));
        String valueType = m.group(2);
        boolean hasBefore = m.group(3) != null;
        long before = hasBefore ? Long.parseLong(m.group(3)) * 1024L : 0L;
        long after = Long.parseLong(m.group(4)) * 1024L;
        long capacity = Long.parseLong(m.group(5)) * 1024L;
        double duration = Double.parseDouble(m.group(6));
        int category;
        // Maps the type text to a numeric category: strings[25] or strings[30] give 2 when a
        // before value exists and 0 otherwise, and any unknown type aborts parsing with
        // MapFormatException.
        if (strings[25].equals(valueType) || strings[30].equals(valueType))
            category = hasBefore ? 2 : 0;
        else if (strings[27].equals(valueType))
            category = 11;
        else if (strings[26].equals(valueType))
            category = 1;
        else if (strings[28].equals(valueType))
            category = 6;
        else
            throw new MapFormatException(1, (new StringBuilder())
                    .append(strings[29]).append(valueType).toString());
        // currentEntry may close the open record first, so the size values always land on a record
        // whose total capacity has not been set yet.
        MemoryRecord entry = currentEntry();
        entry.setType(category);
        entry.setTimestamp(timestamp);
        entry.setDuration(duration);
        entry.setTotalBefore(before);
        entry.setTotalAfter(after);
        entry.setTotalCapacity(capacity);
        return true;
    }

    private MemoryRecord currentEntry() {
        // With no open record, the new record goes straight into the list and current stays null.
        if (current == null) {
            // a standalone entry, stored without becoming the current one
            MemoryRecord entry = new MemoryRecord();
            entries.add(entry);
            return entry;
        } else
        if (current.getTotalCapacity() > 0L) {
            entries.add(current);
            current = new MemoryRecord();
        }
        return current;
    }

    private boolean parseValueLine(String line) {
        Matcher m = headerLinePattern.matcher(line);
        if (!m.matches())
            return false;
        String valueType = m.group(1);
        long capacity = Long.parseLong(m.group(2)) * 1024L;
        long used = Long.parseLong(m.group(3)) * 1024L;
        // The line still counts as consumed even with no open record, so it never reaches the
        // tracker.
        if (current == null)
            return true;
        // Flag 2 marks that detail values were recorded; mergeEntries checks it before copying
        // them.
        current.addFlag(2);
        // Four type strings map to the primary pool and three to the secondary; any other type is
        // accepted but changes nothing beyond the flag.
        if (strings[5].equals(valueType) || strings[1].equals(valueType) || strings[3].equals(valueType) || strings[7].equals(valueType)) {
            current.setPrimaryPoolCapacity(capacity);
            if (beforePhase)
                current.setPrimaryPoolUsedBefore(used);
            else
                current.setPrimaryPoolUsedAfter(used);
        } else
        if (strings[4].equals(valueType) || strings[2].equals(valueType) || strings[6].equals(valueType)) {
            current.setSecondaryPoolCapacity(capacity);
            if (beforePhase)
                current.setSecondaryPoolUsedBefore(used);
            else
                current.setSecondaryPoolUsedAfter(used);
        }
        return true;
    }

    private long parseHex(String value) {
        // Drops a two-character prefix, then folds the digits base 16: "1f" gives 1*16+15 = 31.
        if (value.startsWith(strings[0]))
            value = value.substring(2);
        long result = 0L;
        for (int i = 0; i < value.length(); i++)
            result = result * 16L + Character.digit(value.charAt(i), 16);

        return result;
    }

    private boolean parseRangeLine(String line) {
        Matcher m = rangeLinePattern.matcher(line);
        if (!m.matches())
            return false;
        String valueType = m.group(1);
        long begin = parseHex(m.group(2));
        long top = parseHex(m.group(3));
        // Capacity and used are both offsets from the start address: start 0x1000, top 0x1800, end
        // 0x2000 give used 2048 and capacity 4096.
        long capacity = parseHex(m.group(4)) - begin;
        long used = top - begin;
        if (current == null)
            return true;
        current.addFlag(2);
        if (strings[8].equals(valueType)) {
            current.setPrimarySpaceCapacity(capacity);
            if (beforePhase)
                current.setPrimarySpaceUsedBefore(used);
            else
                current.setPrimarySpaceUsedAfter(used);
        } else
        if (strings[9].equals(valueType))
            if (beforePhase) {
                current.setSecondarySpaceCapacity(capacity);
                current.setSecondarySpaceUsedBefore(used);
            } else {
                current.setSecondarySpaceCapacity(capacity);
                current.setSecondarySpaceUsedAfter(used);
            }
        return true;
    }

    private boolean finishEntry(String line, int lineNumber) {
        String trimmed = line.trim();
        boolean isLineBoundary = trimmed.equals("");
        // A blank line or one starting with strings[16] closes the open record; other lines may
        // only open a record or switch phase.
        if (!isLineBoundary && !trimmed.startsWith(strings[16])) {
            if (trimmed.startsWith(strings[23]) || trimmed.startsWith(strings[19])) {
                // Opening a record while one is open fails only when assertions are enabled;
                // otherwise the open record is dropped unstored.
                if (!$assertionsDisabled && current != null)
                    throw new AssertionError(strings[22]);
                current = new MemoryRecord();
                beforePhase = true;
                return true;
            }
            if (trimmed.startsWith(strings[18]) || trimmed.startsWith(strings[10])) {
                beforePhase = false;
                return true;
            }
            return false;
        }
        boolean isEntry = true;
        // A closing line with no open record logs a warning with the line number and stores
        // nothing.
        if (current == null) {
            isEntry = false;
            logger.warning((new StringBuilder())
                    .append(strings[17]).append(lineNumber).append(strings[21]).toString());
        } else {
            // Each negative capacity logs its own warning, and any one of them keeps the record
            // out of the list.
            if (current.getTotalCapacity() < 0L) {
                isEntry = false;
                logger.warning((new StringBuilder())
                        .append(strings[17]).append(lineNumber).append(strings[15])
                        .append(current.getTotalCapacity()).append(strings[24]).toString());
            }
            if (current.getPrimarySpaceCapacity() < 0L) {
                isEntry = false;
                logger.warning((new StringBuilder())
                        .append(strings[17]).append(lineNumber).append(strings[11])
                        .append(current.getPrimarySpaceCapacity()).append(strings[20]).toString());
            }
            if (current.getSecondarySpaceCapacity() < 0L) {
                isEntry = false;
                logger.warning((new StringBuilder())
                        .append(strings[17]).append(lineNumber).append(strings[12])
                        .append(current.getSecondarySpaceCapacity()).append(strings[20]).toString());
            }
            if (current.getPrimaryPoolCapacity() < 0L) {
                isEntry = false;
                logger.warning((new StringBuilder())
                        .append(strings[17]).append(lineNumber).append(strings[13])
                        .append(current.getPrimaryPoolCapacity()).append(strings[20]).toString());
            }
            if (current.getSecondaryPoolCapacity() < 0L) {
                isEntry = false;
                logger.warning((new StringBuilder())
                        .append(strings[17]).append(lineNumber).append(strings[14])
                        .append(current.getSecondaryPoolCapacity()).append(strings[20]).toString());
            }
        }
        if (isEntry)
            entries.add(current);
        // A blank line leaves no record open, while a strings[16] line starts a new record in the
        // before phase right away.
        if (trimmed.equals("")) {
            current = null;
        } else {
            current = new MemoryRecord();
            beforePhase = true;
        }
        return true;
    }

    public boolean parseLine(String line, int lineNumber)
            throws MapFormatException {
        // Short-circuit order matters: the first parser that accepts the line wins, and the size
        // parser is tried first.
        boolean matched = parseSizeLine(line) || parseValueLine(line) || parseRangeLine(line) || finishEntry(line, lineNumber);
        if (matched)
            return true;
        // Only lines rejected by all four parsers reach the tracker; a finished tracker result is
        // attached to the record from currentEntry, which may close the open record first.
        matched = tracker.feed(line);
        if (matched) {
            if (tracker.hasResult())
                currentEntry().setTrackerResult(tracker.result);
            return true;
        } else {
            return false;
        }
    }

    public List getEntries() {
        // Read-only view of the live list, so it reflects later additions; the records inside can
        // still be changed.
        return Collections.unmodifiableList(entries);
    }

    // Folds a type 11 entry into the directly preceding type 2 or 1 entry when they are contiguous.
    public List mergeEntries() {
        // Builds a new list, but merged data is written into the earlier record itself, so records
        // in entries also change.
        List copy = new ArrayList(entries.size());
        MemoryRecord previous = null;
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            MemoryRecord entry = (MemoryRecord) iterator.next();
            if (previous != null && (previous.getType() == 2 || previous.getType() == 1) && entry.getType() == 11
                    && previous.getTotalAfter() == entry.getTotalBefore()) {
                // Gap is the time between the end of the earlier record and the start of this one:
                // timestamp 10.0 with duration 0.5, then 10.5, gives 0 and a merge.
                double gap = (entry.getTimestamp() - previous.getTimestamp()) - previous.getDuration();
                if (gap < 0.001D) {
                    previous.setType(8);
                    previous.setTotalAfter(entry.getTotalAfter());
                    previous.setTotalCapacity(entry.getTotalCapacity());
                    previous.setDuration(previous.getDuration() + entry.getDuration());
                    // Only the after values and capacities are copied for flag 2, keeping the
                    // earlier record's before values.
                    if (entry.hasFlag(2)) {
                        previous.addFlag(2);
                        previous.setPrimarySpaceCapacity(entry.getPrimarySpaceCapacity());
                        previous.setPrimarySpaceUsedAfter(entry.getPrimarySpaceUsedAfter());
                        previous.setSecondarySpaceCapacity(entry.getSecondarySpaceCapacity());
                        previous.setSecondarySpaceUsedAfter(entry.getSecondarySpaceUsedAfter());
                        previous.setPrimaryPoolCapacity(entry.getPrimaryPoolCapacity());
                        previous.setPrimaryPoolUsedAfter(entry.getPrimaryPoolUsedAfter());
                        previous.setSecondaryPoolCapacity(entry.getSecondaryPoolCapacity());
                        previous.setSecondaryPoolUsedAfter(entry.getSecondaryPoolUsedAfter());
                    }
                    // Flag 4 copies both before and after pool values, overwriting the pool fields
                    // set by the flag 2 branch.
                    if (entry.hasFlag(4)) {
                        previous.addFlag(4);
                        previous.setPrimaryPoolCapacity(entry.getPrimaryPoolCapacity());
                        previous.setPrimaryPoolUsedAfter(entry.getPrimaryPoolUsedAfter());
                        previous.setPrimaryPoolUsedBefore(entry.getPrimaryPoolUsedBefore());
                        previous.setSecondaryPoolCapacity(entry.getSecondaryPoolCapacity());
                        previous.setSecondaryPoolUsedAfter(entry.getSecondaryPoolUsedAfter());
                        previous.setSecondaryPoolUsedBefore(entry.getSecondaryPoolUsedBefore());
                    }
                    // Resetting previous stops a merged record from absorbing a further type 11
                    // record, and the absorbed record is left out of the copy.
                    previous = null;
                    continue;
                }
            }
            copy.add(entry);
            previous = entry;
        }

        return copy;
    }

    // String obfuscation: a single character gets an extra XOR before the rolling five-key XOR.
    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray();
        // Only a one-character array gets the extra XOR with 0x73; an empty array is returned
        // unchanged.
        if (chars.length < 2 && chars.length > 0)
            chars[0] ^= 0x73;

        return chars;
    }

    private static String decodeString(char enc[]) {
        for (int i = 0; i < enc.length; i++) {
            int key;
            // The key cycles with the index modulo 5, so positions 0, 5 and 10 share a key; the
            // array is changed in place.
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 115;
                    break;
            }
            enc[i] ^= key;
        }

        // Interning makes equal decoded values share one String instance.
        return (new String(enc)).intern();
    }

    /**
     * Initialized last, after the static block, and used only by finishEntry for its warnings.
     */
    private static Logger logger = Locale2.getLogger();

}
