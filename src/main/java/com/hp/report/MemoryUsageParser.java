/*
 * Turns the text lines of a memory usage listing into MemoryRecord objects, one line at a time,
 * through feed. feed uses a shared ParseState to tell whether a line stands alone, should be
 * skipped, or continues on the next line. A standalone or joined line is matched whole against
 * linePattern, and parseMatcher reads its numbered groups into a record, which is placed in the
 * public result field. The size fields are multiplied by 1024, and the type token is mapped to a
 * numeric type code. Malformed input raises MapFormatException with code 1.
 */
package com.hp.report;

import com.hp.common.core.Locale2;
import com.hp.base.core.errors.MapFormatException;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUsageParser {
	
	/**
	 * Messages and the type tokens that parseMatcher compares against; each entry is built with
	 * toChars and fromChars when the class loads.
	 */
	private static String[] strings = {
			/* 0 */	fromChars(toChars("")),
			/* 1 */	fromChars(toChars("")),
			/* 2 */	fromChars(toChars("")),
			/* 3 */	fromChars(toChars("")),
			/* 4 */	fromChars(toChars("")),
			/* 5 */	fromChars(toChars("")),
			/* 6 */	fromChars(toChars("")),
			/* 7 */	fromChars(toChars("")),
			/* 8 */	fromChars(toChars("")),
			/* 9 */	fromChars(toChars("")),
			/* 10 */	fromChars(toChars("")),
			/* 11 */	fromChars(toChars("")),
			/* 12 */	fromChars(toChars("")),
			/* 13 */	fromChars(toChars("")),
			/* 14 */	fromChars(toChars("")),
			/* 15 */	fromChars(toChars("")),
			/* 16 */	fromChars(toChars("")),
	};
		
    private static Logger log = Locale2.getLogger();
	
    /**
     * prefixPattern and trimPattern join a continued line to the line after it, valuePattern pulls
     * a token out of a field, and linePattern matches one complete record line.
     */
    private static final Pattern prefixPattern;
    private static final Pattern trimPattern;
    private static final Pattern valuePattern;

    private static final Pattern linePattern;
	
    static {
    	// linePattern is put together from fragments: cpos, clos and drv are reused pieces, while
    	// line, val and tape are sub-expressions spliced in more than once. Changing one shared
    	// piece therefore changes every place it appears, and can shift the group numbers that
    	// parseMatcher relies on.
    	String cpos = fromChars(toChars(""));
    	String clos = fromChars(toChars(""));
    	String drv = fromChars(toChars(""));

        String line = fromChars(toChars("")) + clos + fromChars(toChars("")) + drv + fromChars(toChars("")) + drv
                + fromChars(toChars("")) + drv + fromChars(toChars("")) + fromChars(toChars(""))
                + fromChars(toChars(""));
        String val = fromChars(toChars("")) + drv + fromChars(toChars("")) + drv + fromChars(toChars("")) + drv
                + fromChars(toChars(""));
        String tape = fromChars(toChars("")) + cpos + fromChars(toChars("")) + cpos + fromChars(toChars("")) + cpos
                + fromChars(toChars(""));

        linePattern = Pattern.compile(cpos + fromChars(toChars("")) + clos + line + fromChars(toChars("")) + val
                + fromChars(toChars("")) + line + "" + fromChars(toChars("")) + fromChars(toChars("")) + cpos
                + fromChars(toChars("")) + tape + fromChars(toChars("")));
        prefixPattern = Pattern.compile(fromChars(toChars("")) + cpos + fromChars(toChars("")) + fromChars(toChars("")));
        trimPattern = Pattern.compile(fromChars(toChars("")));
        valuePattern = Pattern.compile(fromChars(toChars("")));
    }
	
    
    /**
     * Holds the record from the most recent parse attempt, or null when that attempt did not
     * match; it stays unchanged while a line is skipped or kept as pending.
     */
    public MemoryRecord result = null;

    /**
     * Shared by feed, parse and updateState: mode is 0 for a standalone line, 1 for a skipped line
     * and 2 when pendingLine waits for the line that continues it.
     */
    private ParseState state = new ParseState(this, null);
    /**
     * Set only for lines of the first kind, so it keeps its value across later calls.
     */
    private String type;

    /**
     * Resets mode to 0 before matching; the line has to match linePattern as a whole, otherwise
     * the result is null rather than an exception.
     */
    private MemoryRecord parse(String line) throws MapFormatException {
        state.mode = 0;
        Matcher matcher = linePattern.matcher(line);
        if (matcher.matches()) {
            return parseMatcher(matcher);
        } else {
            return null;
        }
    }

    /**
     * The joined text has to match prefixPattern completely. Group 2 is then dropped, and if
     * trimPattern matches, only its groups 1 and 2 are kept.
     */
    private String combine(String line1, String line2) throws MapFormatException {
        String line = line1 + line2;
        Matcher matcher = prefixPattern.matcher(line);
        if (!matcher.matches())
            throw new MapFormatException(1, strings[0] + line1 + line2 + "");
        line = matcher.group(1) + matcher.group(3);
        matcher = trimPattern.matcher(line);
        if (matcher.matches())
            line = matcher.group(1) + matcher.group(2);
        return line;
    }

    /**
     * Returns group 1 of valuePattern, and throws when the field as a whole does not match.
     */
    private String extractToken(String field) throws MapFormatException {
        Matcher matcher = valuePattern.matcher(field);
        if (matcher.matches())
            return matcher.group(1);
        else
            throw new MapFormatException(1, strings[15] + field + "");
    }

    /**
     * When assertions are enabled, parseMatcher checks that linePattern has exactly 20 groups and
     * throws AssertionError when it does not.
     */
    static final boolean assertionsDisabled = !MemoryUsageParser.class.desiredAssertionStatus();

    private MemoryRecord parseMatcher(Matcher matcher) throws MapFormatException {
        if (assertionsDisabled || matcher.groupCount() == 20) {
        	
        	
            MemoryRecord usage = new MemoryRecord();
            usage.setStartValue(Double.parseDouble(matcher.group(1)));

            String kind = matcher.group(2);
            // group 2 has to begin with one of two prefixes; the first one takes the token branch
            // below and the second gives type 11.
            if (!kind.startsWith(strings[4]) && !kind.startsWith(strings[2])) {
                throw new MapFormatException(1, strings[12] + kind + "");
            }
            if (kind.startsWith(strings[4])) {
                this.type = extractToken(matcher.group(4));
                String virtualSize;
                // For these three tokens, the resident, private and shared sizes in groups 5 to 7
                // are ignored.
                if (this.type.equals(strings[3]) || this.type.equals(strings[11]) || this.type.equals(strings[10])) {
                    virtualSize = matcher.group(8);
                } else {
                    String residentSize = matcher.group(5);
                    // Groups 5 to 8 are optional, but groups 9 and 10 are parsed without a null
                    // check, so a line without them fails in Long.parseLong.
                    if (residentSize != null)
                        usage.setResidentSize(Long.parseLong(matcher.group(5)) * 1024L);
                    String privateSize = matcher.group(6);
                    if (privateSize != null)
                        usage.setPrivateSize(Long.parseLong(matcher.group(6)) * 1024L);
                    String sharedSize = matcher.group(7);
                    if (sharedSize != null)
                        usage.setSharedSize(Long.parseLong(matcher.group(7)) * 1024L);
                    virtualSize = matcher.group(8);
                }
                if (virtualSize != null)
                    usage.setVirtualSize(Long.parseLong(matcher.group(8)) * 1024L);
                usage.setMappedSize(Long.parseLong(matcher.group(9)) * 1024L);
                usage.setUsedSize(Long.parseLong(matcher.group(10)) * 1024L);
                // Maps the token to a type code: several tokens share code 1, 2 or 0, and any
                // token not listed raises an exception.
                if (this.type.equals(strings[9]))
                    usage.setType(8);
                else if (this.type.equals(strings[13]) || this.type.equals(strings[10]))
                    usage.setType(2);
                else if (this.type.equals(strings[7]))
                    usage.setType(6);
                else if (this.type.equals(strings[11]) || this.type.equals(strings[3]))
                    usage.setType(1);
                else if (this.type.equals(strings[6]))
                    usage.setType(0);
                else if (this.type.equals(strings[1]))
                    usage.setType(0);
                else if (this.type.equals(strings[8]))
                    usage.setType(0);
                else
                    throw new MapFormatException(1, strings[5] + this.type);
            } else if (kind.startsWith(strings[2])) {
                usage.setType(11);
                if (matcher.group(4) != null) {
                	String group4 = matcher.group(4);
                    // When group 4 contains that token, groups 5 to 7 are skipped; groups 8 to 10
                    // are always parsed.
                    if (!group4.contains(strings[3])) {
                        String residentSize = matcher.group(5);
                        if (residentSize != null)
                            usage.setResidentSize(Long.parseLong(matcher.group(5)) * 1024L);
                        String privateSize = matcher.group(6);
                        if (privateSize != null)
                            usage.setPrivateSize(Long.parseLong(matcher.group(6)) * 1024L);
                        String sharedSize = matcher.group(7);
                        if (sharedSize != null)
                            usage.setSharedSize(Long.parseLong(matcher.group(7)) * 1024L);
                    }
                }

                usage.setVirtualSize(Long.parseLong(matcher.group(8)) * 1024L);
                usage.setMappedSize(Long.parseLong(matcher.group(9)) * 1024L);
                usage.setUsedSize(Long.parseLong(matcher.group(10)) * 1024L);
            }
            // The working-set groups 13 to 15 are optional, and each value is scaled by 1024 like
            // the other sizes, so 12 becomes 12288.
            String privateWorkingSet = matcher.group(13);
            if (privateWorkingSet != null)
                usage.setPrivateWorkingSet(Long.parseLong(matcher.group(13)) * 1024L);
            String sharedWorkingSet = matcher.group(14);
            if (sharedWorkingSet != null)
                usage.setSharedWorkingSet(Long.parseLong(matcher.group(14)) * 1024L);
            String lockedWorkingSet = matcher.group(15);
            if (lockedWorkingSet != null)
                usage.setLockedWorkingSet(Long.parseLong(matcher.group(15)) * 1024L);
            // Group 16 is required, and every record from this parser is marked with format 4.
            usage.setEndValue(Double.parseDouble(matcher.group(16)));
            usage.setFormat(4);
           
            return usage;
        } else {
            throw new AssertionError();
        }
    }

    private void updateState(String line) {
        // The pattern is compiled again on every call. An empty group 1 marks the line to be
        // skipped (mode 1), any other group 1 keeps the line for joining (mode 2), and no match
        // means a standalone line (mode 0).
        Pattern commCont = Pattern.compile(strings[16]);
        Matcher matcher = commCont.matcher(line);
        if (matcher.matches()) {
            if (matcher.group(1).equals("")) {
                state.mode = 1;
                state.pendingLine = null;
                return;
            } else {
                state.mode = 2;
                state.pendingLine = line;
                return;
            }
        } else {
            state.mode = 0;
            state.pendingLine = null;
            return;
        }
    }

    /**
     * Processes one input line. Returns false only when a standalone line
     * does not match the line pattern.
     */
    public boolean feed(String line) throws MapFormatException {

        // The previous line was kept as pending, so this line completes it; unlike a standalone
        // line, a joined line that does not parse raises an exception.
        if (state.mode == 2) {
            state.mode = 0;
            String combined = combine(state.pendingLine, line);
            result = parse(combined);
            if (result != null)
                return true;
            else
                throw new MapFormatException(1, strings[14] + combined);
        }
        
        // Only reached when no line is pending; it decides whether this line is parsed, skipped or
        // kept for joining.
        updateState(line);
        
        if (state.mode == 0) {
            result = parse(line);
            if (result != null)
            	
                return true;
            else
                return false;
        }
        
        
        // Skipped lines and lines kept as pending return true without setting result.
        return true;
    }

    public boolean hasResult() {

        // The expression reads as mode == 0 ? 1 : 0, so this is true whenever mode is 0, including
        // after a standalone line that did not match and left result null.
        if ((state.mode == 0 ? 1 : 0 & 1) != 0)
            return true;
        else
            return false;
    }

    
    
	private static char[] toChars(String string) {
		char[] chars = string.toCharArray();
		// Only a one-char string gets this extra XOR on its single char; empty and longer strings
		// pass through unchanged.
		if (chars.length < 2 && chars.length > 0) {
			chars[0] ^= 81;
		}
		return chars;
	}
	
	
	private static String fromChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // XORs the array in place with a cycle of five values, chosen by index modulo 5, then
            // interns the resulting string.
            chars[i] ^= i % 5 == 0 ? 50 : i % 5 == 1 ? 89 : i % 5 == 2 ? 84 : i % 5 == 3 ? 70 : 81;
        }
        return new String(chars).intern();
    }
}
