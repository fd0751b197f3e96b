/*
 * Adapts a ReportView's model to a read-only Swing table whose column layout depends on two model
 * flags, read again on every call. A leading timestamp column appears unless hidesTimestamp() is
 * true, and a time column appears when showsTime() is true. The date and formatted text columns
 * are always present, and the text column is always last. getColumnCount, getColumnName,
 * getColumnClass and getValueAt each branch on the same two flags, so a layout change must be made
 * in all four. Header labels and the fallback cell value come from a static strings table filled
 * once when the class loads.
 */
package com.hp.b.a.e.a.h.action;

import javax.swing.table.AbstractTableModel;

import com.hp.app.core.util.Strings;

final class RowTableModel extends AbstractTableModel {
    /**
     * Two base columns (date and text), plus one for the timestamp unless it is hidden, plus one
     * for time when it is shown; for example hidesTimestamp false and showsTime true gives 2 + 1 +
     * 1 = 4.
     */
    @Override
	public int getColumnCount() {
		if (ReportView.model(owner).hidesTimestamp()) {
	    	if (ReportView.model(owner).showsTime()) {
	    		return 3;
	    	} else {
	    		return 2;
	    	}
    	} else {
			if (ReportView.model(owner).showsTime()) {
				return 4;
	    	} else {
	    		return 3;
	    	}
    	}
    }
    @Override
	public int getRowCount() {
	// Asks the model each time rather than caching, so the count follows the model's current
	// entries.
	return ReportView.model(owner).entryCount();
    }
    @Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
	// Every cell is display-only, whatever the layout.
	return false;
    }

    /**
     * Builds the text column's value by passing the entry's text through the model's format with
     * the argument 5.
     */
    private String cellText(final int rowIndex) {
	final String time = ReportView.model(owner).entryText(rowIndex);

	return ReportView.model(owner).format(time, 5);
    }
    /**
     * Fixed headers come from Strings.get on strings[0] to strings[2]. The text column takes its
     * name from the model, and any index past the last column gets strings[3] formatted with that
     * index.
     */
    @Override
	public String getColumnName(final int column) {
		if (ReportView.model(owner).hidesTimestamp()) {
			if (ReportView.model(owner).showsTime()) {
				switch (column) {
				case 0:
					return Strings.get(strings[1]);
				case 1:
					return Strings.get(strings[0]);
				case 2:
					return ReportView.model(owner).infoColumnName();
				default:
					return Strings.format(strings[3],
							new Object[] { Integer.valueOf(column) });
				}
			} else {
				switch (column) {
				case 0:
					return Strings.get(strings[1]);
				case 1:
					return ReportView.model(owner).infoColumnName();
				default:
					return Strings.format(strings[3],
							new Object[] { Integer.valueOf(column) });
				}
			}
		} else {
			if (ReportView.model(owner).showsTime()) {
				switch (column) {
				case 0:
					return Strings.get(strings[2]);
				case 1:
					return Strings.get(strings[1]);
				case 2:
					return Strings.get(strings[0]);
				case 3:
					return ReportView.model(owner).infoColumnName();
				default:
					return Strings.format(strings[3],
							new Object[] { Integer.valueOf(column) });
				}
			} else {
				switch (column) {
				case 0:
					return Strings.get(strings[2]);
				case 1:
					return Strings.get(strings[1]);
				case 2:
					return ReportView.model(owner).infoColumnName();
				default:
					return Strings.format(strings[3],
							new Object[] { Integer.valueOf(column) });
				}
			}
		}
    }

	/**
	 * In every layout only the last column, the text column, reports textClass; all other columns
	 * report valueClass.
	 */
	@Override
	@SuppressWarnings({ "rawtypes" })
	public Class getColumnClass(final int column) {
		if (ReportView.model(owner).hidesTimestamp()) {
			if (ReportView.model(owner).showsTime()) {
				return column == 2 ? ColumnTypes.textClass : ColumnTypes.valueClass;
			} else {
				return column == 1 ? ColumnTypes.textClass : ColumnTypes.valueClass;
			}
		} else {
			if (ReportView.model(owner).showsTime()) {
				return column == 3 ? ColumnTypes.textClass : ColumnTypes.valueClass;
			} else {
				return column == 2 ? ColumnTypes.textClass : ColumnTypes.valueClass;
			}
		}
	}

    @Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
	// Rows outside 0 to entryCount() - 1 yield an empty string instead of reaching
	// entry(rowIndex).
	if (rowIndex < 0) {
	    return "";
	}
	if (rowIndex >= ReportView.model(owner).entryCount()) {
	    return "";
	}

	if (ReportView.model(owner).hidesTimestamp()) {
	    if (ReportView.model(owner).showsTime()) {
		switch (columnIndex) {
		case 0:
		    return ReportView.model(owner).entry(rowIndex).date();
		case 1:
		    return ReportView.model(owner).entry(rowIndex).time(ReportView.locale(owner));
		case 2:
		    return cellText(rowIndex);
		default:
		    break;
		}
		// Column indexes beyond the current layout fall through the switch to strings[4].
		return strings[4];
	    } else {
	    switch (columnIndex) {
	    case 0:
		return ReportView.model(owner).entry(rowIndex).date();
	    case 1:
		return cellText(rowIndex);
	    default:
		break;
	    }
	    return strings[4];
	}
	} else {
	    if (ReportView.model(owner).showsTime()) {
	    switch (columnIndex) {
	    case 0:
		// timestamp(true) fills column 0 only when hidesTimestamp() is false, which shifts date,
		// time and text one index to the right.
		return ReportView.model(owner).entry(rowIndex).timestamp(true);
	    case 1:
		return ReportView.model(owner).entry(rowIndex).date();
	    case 2:
		return ReportView.model(owner).entry(rowIndex).time(ReportView.locale(owner));
	    case 3:
		return cellText(rowIndex);
	    default:
		break;
	    }
	    return strings[4];
	} else {
	    switch (columnIndex) {
	    case 0:
		return ReportView.model(owner).entry(rowIndex).timestamp(true);
	    case 1:
		return ReportView.model(owner).entry(rowIndex).date();
	    case 2:
		return cellText(rowIndex);
	    default:
		break;
	    }
	    return strings[4];
	}
	}
    }

    public RowTableModel(final ReportView owner) {
	this.owner = owner;
    }

    /**
     * Every lookup goes through ReportView.model(owner) and ReportView.locale(owner), so this
     * model holds no data of its own.
     */
    final ReportView owner;

    static {
        // Fills a local five-entry array once at class load. Each literal is XORed character by
        // character with a five-character key indexed by i % 5, then interned and stored at its
        // slot. The array is assigned to the static field only after all five slots are set.
        final String[] strings = new String[5];
String str = "";
       final 
                   char[] data = str.toCharArray();
         
         
         
                   for (int i = 0; i < data.length; i++) {
                        data[i] ^= "\tza)t".charAt(i % 5);
                   }
         str = new String(data).intern();

                   strings[0] = str;
String str2 = "";
       final 
                   char[] data2 = str2.toCharArray();
         
         
         
                   for (int i = 0; i < data2.length; i++) {
                        data2[i] ^= "\tza)t".charAt(i % 5);
                   }
         str2 = new String(data2).intern();

                   strings[1] = str2;
String str3 = "";
       final 
                   char[] data3 = str3.toCharArray();
         
         
         
                   for (int i = 0; i < data3.length; i++) {
                        data3[i] ^= "\tza)t".charAt(i % 5);
                   }
         str3 = new String(data3).intern();

                   strings[2] = str3;
String str4 = "";
       final 
                   char[] data4 = str4.toCharArray();
         
         
         
                   for (int i = 0; i < data4.length; i++) {
                        data4[i] ^= "\tza)t".charAt(i % 5);
                   }
         str4 = new String(data4).intern();

                   strings[3] = str4;
String str5 = "";
       final 
                   char[] data5 = str5.toCharArray();
         
         
         
                   for (int i = 0; i < data5.length; i++) {
                        data5[i] ^= "\tza)t".charAt(i % 5);
                   }
         str5 = new String(data5).intern();

                   strings[4] = str5;

                   RowTableModel.strings = strings;
}
/**
 * Slots 0 to 2 are header keys, slot 3 is the format for fallback header names, and slot 4 is the
 * fallback cell value.
 */
private static String strings[];
}
