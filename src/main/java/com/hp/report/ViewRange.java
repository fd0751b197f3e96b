/*
 * Tracks a value interval over column 2 of a Flags data set, along with the row span from minIndex
 * up to, but not including, maxIndex that falls inside it. The constructor and reset set the
 * interval to the data's own extent padded on both sides and select every row. setRange narrows
 * the span by scanning rows in ascending order. toString formats the interval only while valid is
 * set.
 */
package com.hp.report;

// range of the data that is currently selected for viewing
class ViewRange {

   public ViewRange(Flags data) {
      this.data = data;
      min = -1;
      max = -1;
      minIndex = 0;
      maxIndex = data.getRowCount();
      valid = false;
      computeBounds();
   }

   public void setRange(double min, double max) {
      if (!assertionsDisabled && !(min >= 0)) {
         throw new AssertionError(messages[0] + min + messages[2]);
      }
      if (!assertionsDisabled && !(max >= min)) {
         throw new AssertionError(messages[1]);
      }
      // An unchanged interval only marks the range valid again; the indices stay as they are and
      // updateView is skipped.
      if (min == this.min && max == this.max) {
         valid = true;
         return;
      }
      int i;
      this.min = min;
      this.max = max;
      // find new minimum index
      minIndex = data.getRowCount();
      // If no row reaches min, minIndex stays at the row count and the span is empty.
      for (i = 0; i < data.getRowCount(); i++) {
         if (Flags.getValue(data, i, 2) >= min) {
            minIndex = i;
            break;
         }
      }
      // find new maximum index
      maxIndex = data.getRowCount();
      // The scan starts at minIndex. For values 1, 2, 3, 4 and the range 2 to 3, minIndex becomes
      // 1 and maxIndex becomes 3, selecting rows 1 and 2.
      for (i = minIndex; i < data.getRowCount(); i++) {
         if (Flags.getValue(data, i, 2) > max) {
            maxIndex = i;
            break;
         }
      }
      Flags.updateView(data);
      valid = true;
   }

   public void reset() {
      computeBounds();
      minIndex = 0;
      maxIndex = data.getRowCount();
      Flags.updateView(data);
      valid = false;
   }

   public String toString() {
      if (!valid) {
         return "";
      }
      Object objs[] = new Object[2];
      objs[0] = Flags.getNumberFormat().format(min);
      objs[1] = Flags.getNumberFormat().format(max);

      return " " + com.hp.app.core.util.Strings.format(objs, Flags.getRangePattern());
   }


   boolean valid;
   double min;
   double max;
   int minIndex;
   int maxIndex;
   final Flags data;

   private void computeBounds() {
      double max = 0.0;
      double min = 0.0;

      // With no rows but with entries, the bounds come from the first and last entry; with
      // neither, both stay 0.
      if (data.getRowCount() > 0) {
         max = Flags.getValue(data, data.getRowCount() - 1, 2);
         min = Flags.getValue(data, 0, 2);
      } else if (data.hasEntries()) {
         max = Flags.getColumnValue(data, (Flags.getEntries(data).size()) - 1, ColumnKey.get(32));
         min = Flags.getColumnValue(data, 0, ColumnKey.get(32));
      }

      // The padding is one fiftieth of the span. Data from 10 to 60 gives an offset of 1 and an
      // interval of 9 to 61, and the lower end is clamped at zero.
      double offset = (max - min) / 50.0;

      this.min = min - offset;
      if (this.min < 0.0) {
         this.min = 0.0;
      }

      this.max = max + offset;
   }

   private static String messages[] = new String[3];

   static {
      messages[0] = decodeString("".toCharArray());
      messages[1] = decodeString("".toCharArray());
      messages[2] = decodeString("".toCharArray());
   }

   // XOR with a repeating five-value key
   private static String decodeString(char[] string) {
      char[] bytes = string;
      for (int i=0;i<string.length;i++) {
         bytes[i] ^= (i%5 == 0?0x78:i%5 == 1?0x12:i%5 == 2?0x60:i%5 == 3?0x6a:0x3);
      }
      return new String(bytes).intern();
   }

   static final boolean assertionsDisabled = !Flags.class.desiredAssertionStatus();
}
