/*
 * Shows per-node cache statistics from a CacheStatsSource as a sortable eight-column table and
 * keeps it in step with that source. The constructor registers the panel with the source as both
 * Updatable and Handler. markUpdated and showStaleMessage then drive the status line and the
 * reload action. refreshRows rebuilds the rows and calls updateLayout, which recomputes text
 * positions and the preferred size, while dump writes the selected rows as text. The static
 * package accessors give ReloadAction and the other helpers the panel's source, actions and reload
 * message. Most methods branch on ViewFlags.mode, and the paths described here are the ones taken
 * when it is 0.
 */
package com.hp.b.a.e.a.stats;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.table.TableModel;

import com.hp.common.core.Locale2;
import com.hp.index.merge.ValueTableModel;
import com.hp.monitor.core.model.data.CacheEntryStats;
import com.hp.monitor.core.model.data.CacheStatsSource;
import com.hp.monitor.core.model.data.StatsSource;
import com.hp.index.merge.Updatable;
import com.hp.function.descriptor.NodeName;
import com.hp.monitor.core.ui.view.stats.action.TableActions;
import com.hp.b.a.e.a.h.action.TableRow;
import com.hp.index.merge.Flags;
import com.hp.monitor.core.util.Handler;
import com.hp.app.core.util.Strings;

public final class CacheStatsPanel extends StatsTableView implements Handler {
   private static Logger logger;
   private int labelWidth;
   private int labelOffset;
   private CacheStatsSource source;
   /**
    * Per-row label texts, indexed by row from 0 to rowCount - 1 in updateLayout; labels[0] is also
    * read before the loop, so a non-empty layout needs at least one entry.
    */
   private String[] labels;
   private String[] values;
   private String[] units;
   /**
    * Per-row amounts whose smallest and largest values updateLayout copies into minAmount and
    * maxAmount.
    */
   private long[] amounts;
   private int[] labelPositions;
   private int[] alignedPositions;
   private int[] valuePositions;
   private int[] unitPositions;
   /**
    * When false, updateLayout sets labelWidth to 0, so values start right after the left margin
    * instead of after the labels.
    */
   private boolean labelsVisible;
   private boolean extended;
   private int layoutMode;
   private Action reloadAction;
   private Action toolbarAction;
   private Action exportAction = new ExportAction(this);
   private static final String[] COLUMN_NAMES;
   private static final String RELOAD_MESSAGE;
   /**
    * Set by markUpdated; refreshRows only shows the timestamped status once this is true.
    */
   private boolean updated;
   private Date updateTime;
   private TableActions tableActions;
   /**
    * Seven strings built at class load: index 0 is the split pattern in dump, 3 and 4 are
    * Flags.isSet keys, and 1, 2, 5 and 6 are Strings.get keys.
    */
   private static String[] texts = {decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")), decode(toChars("")), decode(toChars("")),
         decode(toChars(""))};

   static {
      logger = Locale2.getLogger();
      // Eight localized headers whose order must match the row order built in refreshRows: name,
      // share, size, min size, max size, count, min count, max count.
      COLUMN_NAMES = new String[]{Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars(""))),
            Strings.get(decode(toChars("")))};
      RELOAD_MESSAGE = Strings.get(decode(toChars("")));
   }

   public CacheStatsPanel(String title, CacheStatsSource source, String[] first, String[] second) {
      // One width weight per column, with the name column at 0.3 and the other seven at 0.1 each,
      // which sum to 1.0.
      super(title, COLUMN_NAMES, new double[]{0.3D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D}, null, first, second);
      int flag = ViewFlags.mode;
      this.source = source;
      this.labelsVisible = false;
      this.extended = false;
      // visible selects full node names in refreshRows and suppresses name shortening in dump.
      super.visible = Flags.isSet(texts[4]);
      boolean dirtyState = this.labelsVisible;
      // labelsVisible was just set to false, so with mode 0 the outer else runs and dirty ends up
      // true; the Flags.isSet check is reached only if labelsVisible and extended were both true.
      label:
      {
         if(flag == 0) {
            if(dirtyState) {
               dirtyState = this.extended;
               if(flag == 0) {
                  if(!dirtyState) {
                     dirtyState = false;
                     break label;
                  }

                  dirtyState = Flags.isSet(texts[3]);
               }

               if(flag == 0) {
                  if(dirtyState) {
                     dirtyState = true;
                  } else {
                     dirtyState = false;
                  }
               }
            } else {
               dirtyState = true;
            }
         }
      }

      super.dirty = dirtyState;
      super.valuesShown = false;
      this.layoutMode = 6;
      this.initLayout();
      this.updateLayout();
      // The source calls back into this panel through both interfaces; close undoes this with
      // removeListener and release.
      this.source.addListener((Updatable)this);
      this.source.addListener((Handler)this);
      this.reloadAction = new ReloadAction(this);
      this.toolbarAction = new ToolbarAction(this);
      // The initial sort is on column 2, the size value that refreshRows places there, with
      // direction -1.
      super.sorter.setSortColumn(2, -1);
      super.table.setDefaultRenderer(Object.class, new StatsCellRenderer(this));
      super.table.setCellSelectionEnabled(true);
      super.table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
      super.table.getModel().addTableModelListener(new ModelListener(this));
      super.table.setToolTipText(Strings.get(texts[5]));
      this.tableActions = new TableActions(super.table);
      // Runs last so that the shared table and listener lists already exist when the StatsListener
      // is added.
      this.installListener();
   }

   public void markUpdated() {
      this.reloadAction.setEnabled(true);
      updated = true;
      // The timestamp is the end of the source period, for example start 1000 plus length 500
      // gives 1500 ms.
      updateTime = new Date(this.source.getPeriod().getStart() + this.source.getPeriod().getLength());
      this.refreshRows();
   }

   @Override
   public Action[] getToolbarActions() {
      return new Action[]{this.toolbarAction, this.exportAction};
   }

   private void installListener() {
      // A non-empty rowListeners list means the listener is already installed, so repeated calls
      // never add a second one.
      if(!super.rowListeners.isEmpty()) {
         return;
      }

      StatsListener listener = new StatsListener(this);
      // The same StatsListener instance goes into both lists.
      super.listeners.add(listener);
      super.rowListeners.add(listener);
   }

   @Override
   public Object[] getToolItems() {
      return new Object[]{this.reloadAction, this.toolbarAction, this.exportAction};
   }

   @Override
   public void select(long time) {
   }

   @Override
   public synchronized void refreshRows() {
      int flag = ViewFlags.mode;
      Hashtable entries = this.source.getEntries();
      Iterator iterator = entries.keySet().iterator();
      // Clearing first means each call shows only what the source holds now, with no rows left
      // over from earlier calls.
      super.tableModel.setRowCount(0);
      int state;

      while(true) {
         if(iterator.hasNext()) {
            NodeName node = (NodeName)iterator.next();
            CacheEntryStats stats = (CacheEntryStats)entries.get(node);
            Long size = new Long(stats.getSize());
            Long count = new Long(stats.getCount());
            Long minSize = new Long(stats.getMinSize());
            Long minCount = new Long(stats.getMinCount());
            Long maxSize = new Long(stats.getMaxSize());
            Long maxCount = new Long(stats.getMaxCount());
            long sizeValue = size;
            // The sign of the size is checked first; a zero or negative size skips both the count
            // check and the row.
            state = sizeValue < 0L ? -1 : (sizeValue == 0L ? 0 : 1);
            if(flag != 0) {
               break;
            }

            rows:
            {
               if(flag == 0) {
                  if(state <= 0) {
                     break rows;
                  }

                  long countValue = count;
                  state = countValue < 0L ? -1 : (countValue == 0L ? 0 : 1);
               }

               // only entries with a positive size and count are listed
               if(state > 0) {
                  Vector row = new Vector();
                  // With visible set the row shows node.getName(true), otherwise
                  // node.getName(false).
                  boolean fullNames = super.visible;
                  if(flag == 0) {
                     if(fullNames) {
                        row.add(node.getName(true));
                        if(flag != 0) {
                           row.add(node.getName(false));
                        }
                     } else {
                        row.add(node.getName(false));
                     }
                  }

                  // The share of the total is computed in floating point, for example size 250
                  // with total 1000 gives 0.25, which dump later prints as a percentage.
                  double share = (double)stats.getSize() / this.source.getTotalSize();
                  row.add(new Double(share));
                  row.add(size);
                  row.add(minSize);
                  row.add(maxSize);
                  row.add(count);
                  row.add(minCount);
                  row.add(maxCount);
                  super.tableModel.addRow(row);
               }
            }

            if(flag == 0) {
               continue;
            }
         }

         // state becomes the number of source entries, counting the entries filtered out above as
         // well.
         state = entries.size();
         break;
      }

      message:
      {
         if(flag == 0) {
            // The timestamped status appears only when the source has entries, markUpdated has run
            // and a container is attached; otherwise control falls through to the reload-state
            // check.
            if(state > 0) {
               state = updated ? 1 : 0;
               if(flag != 0) {
                  break message;
               }

               if(state != 0) {
                  if(flag == 0) {
                     if(super.container != null) {
                        // The date is formatted in the application locale, with a short date and a
                        // long time.
                        super.container.setStatus(Strings.get(texts[2], new Object[]{DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale2.getLocale()).format(updateTime)}));
                        if(flag == 0) {
                           this.updateLayout();
                           this.getPanel().repaint();
                           return;
                        }
                     }
                  }
               }
            }

            if(flag != 0) {
               this.getPanel().repaint();
               return;
            }

            // When no timestamped status was shown, the status message from texts[1] appears only
            // while the reload action is enabled.
            state = this.reloadAction.isEnabled() ? 1 : 0;
         }
      }

      if(state != 0) {
         super.container.setStatus(Strings.get(texts[1]));
      }

      this.updateLayout();
      this.getPanel().repaint();
   }

   @Override
   public void showStaleMessage() {
      // Disabling reload here pairs with markUpdated, which enables it again.
      this.reloadAction.setEnabled(false);
      super.container.setStatus(Strings.get(texts[6], new Object[]{DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale2.getLocale()).format(new Date(this.source.getPeriod().getStart() + this.source.getPeriod().getLength()))}));
   }

   @Override
   public void close() {
      this.source.removeListener(this);
      this.source.release();
      // Runs after the source is released, so the view refresh sees the panel already detached.
      this.updateView();
   }

   @Override
   public StatsSource getData() {
      return this.source;
   }

   @Override
   protected List getSamples() {
      return this.source.getItems();
   }

   @Override
   public JComponent createView() {
      return this.createComponent();
   }

   /**
    * Writes a title line and then one line per selected row: size, min size and share, each
    * padded, followed by a tab and the node name. Always returns null.
    */
   @Override
   public String dump(PrintWriter writer) {
      int flag = ViewFlags.mode;
      String description = this.source.getDescription();
      String text = description;
      String title;
      if(flag == 0) {
         // The title is the view name, a space and the description, or just the name when the
         // description is null.
         if(text != null) {
            title = super.name + ' ' + description;
            if(flag != 0) {
               text = super.name;
               title = text;
            }
         } else {
            text = super.name;
            title = text;
         }
      } else {
         title = text;
      }

      writer.println(title);
      // Rows come from the sorter's selection, and each TableRow maps back to a row index in the
      // underlying model.
      TableRow[] rows = super.sorter.getSelectedRows();
      TableModel model = super.sorter.getModel();
      int index = 0;

      while(index < rows.length) {
         StringBuffer buffer = new StringBuffer(120);
         NumberFormat integerFormat = NumberFormat.getIntegerInstance(Locale2.getLocale());
         buffer.append(ValueTableModel.pad(integerFormat.format((Long)model.getValueAt(rows[index].getRow(), 2))));
         buffer.append(ValueTableModel.pad(integerFormat.format((Long)model.getValueAt(rows[index].getRow(), 3))));
         NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale2.getLocale());
         // Exactly three decimals are used, so a share of 0.25 prints as 25.000% in a locale that
         // uses a dot.
         percentFormat.setMinimumFractionDigits(3);
         percentFormat.setMaximumFractionDigits(3);
         buffer.append(ValueTableModel.pad(percentFormat.format((Double)model.getValueAt(rows[index].getRow(), 1))));
         String nodeName = (String)model.getValueAt(rows[index].getRow(), 0);
         if(flag != 0) {
            return null;
         }

         if(flag == 0) {
            // without full names only the last part of the name is written
            if(!super.visible) {
               // When the pattern does not occur, split returns the whole name, which is then
               // written unchanged.
               String[] parts = nodeName.split(texts[0]);
               nodeName = parts[parts.length - 1];
            }

            buffer.append("\t" + nodeName);
            writer.println(buffer.toString());
            ++index;
         }

         if(flag != 0) {
            break;
         }
      }

      writer.flush();
      // The caller's writer is closed here, so nothing can be written to it after dump returns.
      writer.close();
      return null;
   }

   private void initLayout() {
   }

   // Recomputes the text positions and the preferred size of the table.
   private void updateLayout() {
      int flag = ViewFlags.mode;
      int state = super.rowCount;
      if(flag == 0) {
         if(state == 0) {
            // An empty table keeps the previous positions and size, and nothing is measured.
            return;
         }

         super.plainMetrics = super.table.getFontMetrics(super.plainFont);
         super.boldMetrics = super.table.getFontMetrics(super.boldFont);
         super.monoMetrics = super.table.getFontMetrics(super.monoFont);
         // Position arrays are reallocated at the current rowCount on every call; the aligned and
         // value arrays exist only when dirty or valuesShown is set.
         this.labelPositions = new int[super.rowCount];
         state = super.dirty ? 1 : 0;
      }

      if(flag == 0) {
         if(state != 0) {
            this.alignedPositions = new int[super.rowCount];
         }

         state = super.valuesShown ? 1 : 0;
      }

      if(flag == 0) {
         if(state != 0) {
            this.valuePositions = new int[super.rowCount];
         }

         this.unitPositions = new int[super.rowCount];
         // Row 0's label width seeds the running maximum before the loop measures every row.
         state = super.monoMetrics.stringWidth(this.labels[0]);
      }

      int maxWidth = state;
      this.labelPositions[0] = maxWidth;
      // The minimum and maximum are seeded from row 0, then widened by the loop over all rows.
      super.minAmount = this.amounts[0];
      super.maxAmount = this.amounts[0];
      int row = 0;
      int result;

      while(true) {
         if(row < super.rowCount) {
            long amount = this.amounts[row];
            long lowest = super.minAmount;
            result = amount < lowest ? -1 : (amount == lowest ? 0 : 1);
            if(flag != 0) {
               break;
            }

            if(flag == 0) {
               if(result < 0) {
                  super.minAmount = this.amounts[row];
               }

               long current = this.amounts[row];
               long highest = super.maxAmount;
               result = current < highest ? -1 : (current == highest ? 0 : 1);
            }

            if(flag == 0) {
               if(result > 0) {
                  super.maxAmount = this.amounts[row];
               }

               result = super.monoMetrics.stringWidth(this.labels[row]);
            }

            int width = result;
            this.labelPositions[row] = width;
            if(flag == 0) {
               if(width > maxWidth) {
                  maxWidth = width;
               }

               ++row;
            }

            if(flag == 0) {
               continue;
            }
         }

         long lowest = super.minAmount;
         result = lowest < 0L ? -1 : (lowest == 0L ? 0 : 1);
         break;
      }

      if(flag == 0) {
         if(result > 0) {
            // A positive minimum is clamped to 0 so the range always starts at zero, for example
            // amounts {5, 9, 3} give min 0 and max 9.
            super.minAmount = 0L;
         }

         // Four pixels of padding are added after the widest label.
         maxWidth += 4;
         this.labelWidth = maxWidth;
         result = this.labelsVisible ? 1 : 0;
      }

      if(flag == 0) {
         if(result == 0) {
            this.labelWidth = 0;
         }

         this.labelOffset = this.labelWidth;
         result = 0;
      }

      int widest = result;
      int index = 0;

      while(true) {
         if(index < super.rowCount) {
            if(flag != 0) {
               break;
            }

            int value = this.labelsVisible ? 1 : 0;
            if(flag == 0) {
               // labels are right-aligned against the widest label
               if(value != 0) {
                  // For example, maxWidth 40 and a label width of 30 give 8 + 40 - 30 = 18.
                  this.labelPositions[index] = 8 + maxWidth - this.labelPositions[index];
               }

               value = super.dirty ? 1 : 0;
            }

            if(flag == 0) {
               if(value != 0) {
                  // The array was freshly allocated with zeros, so each entry becomes 8 +
                  // labelWidth.
                  this.alignedPositions[index] = 8 + this.labelWidth - this.alignedPositions[index];
               }

               value = super.valuesShown ? 1 : 0;
            }

            if(flag == 0) {
               if(value != 0) {
                  this.valuePositions[index] = 8 + this.labelWidth + 3;
               }

               value = super.plainMetrics.stringWidth(this.values[index]);
            }

            int valueWidth = value;
            // The unit starts right after the value: margin 8, label offset, gap 3, then the value
            // width.
            this.unitPositions[index] = 8 + this.labelOffset + 3 + valueWidth;
            // widest tracks the largest value-plus-unit width, which sets the preferred width
            // below.
            int total = valueWidth + super.boldMetrics.stringWidth(this.units[index]);
            if(flag == 0) {
               if(total > widest) {
                  widest = total;
               }

               ++index;
            }

            if(flag == 0) {
               continue;
            }
         }

         // Each row takes 16 pixels plus 3 of padding, so 5 rows give 83.
         super.preferredHeight = 3 + super.rowCount * 16;
         super.preferredWidth = 8 + this.labelOffset + 3 + widest;
         break;
      }

      super.table.refreshLayout();
   }

   /**
    * Package-level accessors that let the helper classes, such as ReloadAction, reach the panel's
    * private state.
    */
   static Action getToolbarAction(CacheStatsPanel panel) {
      return panel.toolbarAction;
   }

   static Action getExportAction(CacheStatsPanel panel) {
      return panel.exportAction;
   }

   static TableActions getTableActions(CacheStatsPanel panel) {
      return panel.tableActions;
   }

   static CacheStatsSource getStatsSource(CacheStatsPanel panel) {
      return panel.source;
   }

   static String getReloadMessage() {
      return RELOAD_MESSAGE;
   }

   // First step of decoding an obfuscated constant.
   private static char[] toChars(String text) {
      // Only a one-character string is changed: its single char is XORed with a fixed key, and any
      // other length comes back as its plain char array.
      char[] chars = text.toCharArray();
      char[] current = chars;
      int length;
      char[] result;

      do {
         length = current.length;
         result = chars;
         if(length != 1) {
            return result;
         }

         chars = result;
         current = result;
      } while(length == 0);

      result = chars;
      current[0] ^= 29;
      return result;
   }

   // Second step of decoding an obfuscated constant.
   private static String decode(char[] chars) {
      // Each char is XORed in place with one of five keys chosen by its position modulo 5, so the
      // array passed in is overwritten; the resulting string is interned.
      int length = chars.length;
      int index = 0;
      int end = length;
      char[] buffer = chars;
      int checkEnd;
      if(length == 1) {
         checkEnd = 0;
      } else {
         checkEnd = 1;
      }

      while(true) {
         if(checkEnd != 0) {
            if(end <= index) {
               return new String(buffer).intern();
            }

            checkEnd = 0;
            continue;
         }

         char[] target = buffer;
         int position = index;

         while(true) {
            char current = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 52;
               break;
            case 2:
               key = 10;
               break;
            case 3:
               key = 47;
               break;
            default:
               key = 29;
               break;
            }

            target[position] = (char)(current ^ key);
            ++index;
            // One char is processed per pass, and checkEnd then returns once index reaches the
            // array length.
            if(end != 0) {
               checkEnd = 1;
               break;
            }

            target = buffer;
            position = end;
         }
      }
   }
}
