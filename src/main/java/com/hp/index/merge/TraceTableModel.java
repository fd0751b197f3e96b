/*
 * Keeps a list of trace nodes pulled step by step from a ConfigContext and shows each as a table
 * row. The constructor subscribes to element kind 30, loads the elements available so far through
 * refresh, and registers for later updates; release removes that registration. Each refresh reads
 * only the elements past rowOffset, so no element is applied twice; a merge node replaces or
 * appends the row with its index, and any other node removes that row. The row accessors read
 * fields from the stored node, and formatTime turns milliseconds into rounded day, hour, minute
 * and second text.
 */
package com.hp.index.merge;

public final class TraceTableModel extends BaseTableModel {

  //================================================ private data members 

  private java.util.ArrayList               rows;
  /**
   * Count of elements already consumed from traceModel; refresh asks only for elements from this
   * position onward.
   */
  private int                               rowOffset;
  private com.hp.function.descriptor.ConfigContext traceModel;

  // Encoded texts, decoded once when the class is loaded
  private static final String[]             strings = { decode(""), decode("") };

  //=================================================== public constructors 

  /**
   *  Model containing the list of trace entries of the given model.
   *
   */
  public TraceTableModel(com.hp.function.descriptor.ConfigContext traceModel) {
    super(0);
    this.traceModel = traceModel;
    rows            = new java.util.ArrayList();
    rowOffset       = 0;

    // Only kind 30 is subscribed, the only kind refresh turns into rows.
    com.hp.opcode.CodeSet codes = new com.hp.opcode.CodeSet();
    codes.add(30);
    bind(traceModel,codes);
    // Called directly so existing elements become rows before any notification arrives.
    refresh(codes);

    traceModel.register(this,codes);
  }

  //=================================================== methods

  @Override
  public int getRowCount() {
    return rows.size();
  }

  @Override
  public String describeRow(int row) {
    com.hp.function.descriptor.TraceNode node = (com.hp.function.descriptor.TraceNode) rows.get(row);
    // Row text is the node's index, a space and its name.
    return node.getIndex() + " " + node.getName().getName(true);
  }
  
  public com.hp.function.descriptor.NodeName getRowItem(int row) {
    return ((com.hp.function.descriptor.TraceNode) rows.get(row)).getName();
  }

  public com.hp.function.descriptor.SourceFile getRowSource(int row) {
    return ((com.hp.function.descriptor.TraceNode) rows.get(row)).getSource();
  }

  public int getRowKind(int row) {
    return ((com.hp.function.descriptor.TraceNode) rows.get(row)).getKind();
  }

  public long getRowStart(int row) {
    return ((com.hp.function.descriptor.TraceNode) rows.get(row)).getStart();
  }
  
  public long getRowEnd(int row) {
    return ((com.hp.function.descriptor.TraceNode) rows.get(row)).getEnd();
  }
  
  /**
   * Span of the whole trace model, regardless of which rows are kept.
   */
  public long getTotalSpan() {
    return traceModel.getEnd() - traceModel.getStart();
  }

  public long getRowDuration(int row) {
    return ((com.hp.function.descriptor.TraceNode) rows.get(row)).getDuration();
  }

  public String formatRowEnd(int row) {
    return formatTime(getRowEnd(row));
  }
  
  @Override
  public void refresh(com.hp.opcode.CodeSet ignoredCodes) {
    com.hp.function.descriptor.TraceElement[] list = traceModel.getElements(rowOffset);
    // An empty list leaves the offset unchanged.
    rowOffset += list.length;
    for (int i = 0; i < list.length; i++)
    {
      if (list[i].getKind() == 30)
      {
	com.hp.function.descriptor.TraceNode node = (com.hp.function.descriptor.TraceNode) list[i];
	int position = node.getIndex();
	int indexfound = -1;
	// Linear search for a row with the same index, so each refresh costs the row count times the
	// new elements.
	for (int j = 0; j < rows.size(); j++) {
	  if (((com.hp.function.descriptor.TraceNode) rows.get(j)).getIndex() == position) {
	    indexfound = j;
          break;
	  }
	}

	// Example: with rows at indices 3 and 5, a non-merge node with index 5 removes that row, a
	// merge node with index 7 is appended, and a merge node with index 3 replaces the old one in
	// its place.
	if (node.isMerge()) {
	  if (indexfound >= 0) {
	    rows.set(indexfound,node);
	  } else {
	    rows.add(node);
	  }
	} else if (indexfound >= 0) {
	  rows.remove(indexfound);
	}
      }
    }
    // Resets the base model once after all elements are applied, not once per row.
    reset();
  }

  @Override
  public void release() {
    traceModel.unregister(this);
  }
  
  public final long getRootSpan() {
    return traceModel.getRoot().getSpan();
  }

  private String formatTime(long timeInMS) {
    String result = "";

    // Rounds to the nearest second: 1499 ms gives 1, 1500 ms gives 2.
    int timeInSec = (int) ((timeInMS + 500) / 1000);
    // Values below -500 ms round to a negative count and are returned as raw milliseconds with a
    // suffix.
    if (timeInSec < 0) return Long.toString(timeInMS) + strings[1];
    int min;
    // Example: 90000 ms is 90 s, giving 1 minute and 30 seconds, so the text is the minute count,
    // strings[0], then " 30".
    if (timeInSec >= 60) {
      min = timeInSec / 60;
      timeInSec -= (min * 60);
      int hours;
      // From an hour up, a unit is shown only when non-zero, and each hour, minute and second part
      // starts with a space: 3723400 ms gives 3723 s, then 1 hour, 2 minutes and 3 seconds, and
      // the text " 1 2 3".
      if (min >= 60) {
        hours = min / 60;
        min -= (hours * 60);
        int days;
        // Days appear only once hours reach 24, and have no leading space.
        if (hours >= 24) {
          days = hours / 24;
    hours -= (days * 24);
          result = Integer.toString(days) + "";
        }
        if (hours > 0) {
          result += " " + hours + "";
        }
        if (min > 0) {
          result += " " + min + "";
        }
        if (timeInSec > 0) {
          result += " " + timeInSec + "";
        }
      } else {
        result = Integer.toString(min) + strings[0];
        if (timeInSec > 0) {
          result += " " + timeInSec + "";
        }
      }
    } else {
      // Under a minute only the seconds are shown, including 0.
      result = Integer.toString(timeInSec) +"";
    }
    return result;
  }

  /**
   * Same five-position XOR decoding as in the cost graph model, with its own key values.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 41;
          break;
        case 1:
          key = 7;
          break;
        case 2:
          key = 21;
          break;
        case 3:
          key = 23;
          break;
        default:
          key = 8;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
