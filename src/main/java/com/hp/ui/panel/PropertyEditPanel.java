/*
 * Builds a Swing panel that shows a sampler's properties as rows split between two lists, and
 * wires its checkbox, button and info area to values from the model. setSampler fixes the sampler
 * once and picks its current node; bindSampler, called with that sampler's name, then attaches
 * listeners to its elements, once. Samplers whose names were registered with markKeyPending are
 * turned into PropertyRow rows by processPendingKeys; the rows wait in key-sorted maps and are
 * added to the two boxes only after the last pending key has been handled. markPending and
 * collectPending gather name-keyed PendingEntry records the same way, and helper classes reach the
 * panel's state through the static accessors.
 */
package com.hp.ui.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.hp.ui.editor.panel.ControlPanel;
import com.hp.app.core.client.ui.widgets.OutputTarget;
import com.hp.app.core.client.ui.widgets.PropertyRow;
import com.hp.app.core.client.ui.widgets.RowBuilder;
import com.hp.app.core.client.ui.widgets.ToggleButton;
import com.hp.app.core.jmx.model.ContainerItem;
import com.hp.app.core.jmx.model.EditableText;
import com.hp.app.core.jmx.model.Element;
import com.hp.app.core.jmx.model.Item;
import com.hp.app.core.jmx.model.Model;
import com.hp.app.core.jmx.model.PlaceholderItem;
import com.hp.app.core.jmx.model.BeanNode;
import com.hp.app.core.jmx.model.Sampler;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.common.meta.Descriptor;

public class PropertyEditPanel extends JPanel {

  /**
   * Rows built from primary samplers are added here, in key order, by processPendingKeys.
   */
  private Box sourceBox;
  /**
   * Rows built from non-primary samplers are added here, in key order, by processPendingKeys.
   */
  private Box targetBox;
  /**
   * Toggle at the head of the primary row list; processPendingKeys sets it active whenever no
   * primary entry has a set flag and a positive value.
   */
  private ToggleButton leftList;
  private ToggleButton rightList;
  private JTextArea infoArea;
  private JCheckBox enableCheckBox;
  private JLabel statusLabel;
  private JButton actionButton;
  private ItemsPanel itemsPanel;
  /**
   * RowSpecs of every primary row created so far; hasActiveEntries scans it to set leftList's
   * state.
   */
  private List addedItems;
  /**
   * RowSpecs of every non-primary row created so far; hasActiveEntries scans it to set rightList's
   * state.
   */
  private List pendingItems;
  /**
   * Sampler names waiting for processPendingKeys; it is synchronized because markKeyPending and
   * processPendingKeys may be called from different threads, and the rows are only laid out once
   * it is empty.
   */
  private Set pendingKeys;
  /**
   * Sampler names waiting for collectPending; a name stays here until a matching sampler yields a
   * non-null name value.
   */
  private Set pendingNames;
  /**
   * Maps the name read from a sampler to its PendingEntry; a later sampler with the same name
   * replaces the earlier entry.
   */
  private Map completedItems;
  /**
   * Holds primary rows keyed by the object-name key, so the TreeMap hands them to sourceBox in
   * sorted order; it is cleared after each layout.
   */
  private Map sortedItems;
  /**
   * Holds non-primary rows keyed and sorted the same way, for targetBox.
   */
  private Map sortedPending;
  private PropertyListener listener;
  /**
   * Set by bindSampler before it attaches listeners, so a second matching call cannot add
   * duplicate listeners.
   */
  private boolean initialized = false;
  /**
   * The first sampler given to setSampler; later calls leave it unchanged.
   */
  private Sampler currentSampler;
  /**
   * Node chosen by refreshButtons: the first node that has the name it looks for, or the last node
   * visited if none has it.
   */
  private BeanNode currentNode;
  private ControlPanel owner;
  private static String headerText;
  private static String borderTitle;
  private static String defaultText;
  private static String prefixText;
  private static String suffixText;
  private static String buttonText;
  private static String borderLabel;
  private static String buttonTextK;
  private static String buttonTextM;
  private static String buttonTextL;
  private static String buttonTextD;
  private static String buttonTextE;
  private static String buttonTextF;
  private static String buttonTextG;
  private static String buttonTextH;
  private static String buttonTextJ;
  private static String buttonTextI;
  private static String suffixLabel;
  /**
   * Copied into a local at the top of several methods; the comments below describe the default
   * zero case.
   */
  public static int debugFlag = 0;
  /**
   * Decoded names used as element names and layout constraints; the methods index entries 0 to 27.
   */
  private static String[] encodedStrings = new String[]{
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars(""))};

  static {
    // All display texts are looked up once, when the class loads, and are shared by every panel
    // instance.
    headerText = Strings.get(xorToString(toXorChars("")));
    borderTitle = Strings.get(xorToString(toXorChars("")));
    defaultText = Strings.get(xorToString(toXorChars("")));
    prefixText = Strings.get(xorToString(toXorChars("")));
    suffixText = Strings.get(xorToString(toXorChars("")));
    buttonText = Strings.get(xorToString(toXorChars("")));
    borderLabel = Strings.get(xorToString(toXorChars("")));
    buttonTextK = Strings.get(xorToString(toXorChars("")));
    buttonTextM = Strings.get(xorToString(toXorChars("")));
    buttonTextL = Strings.get(xorToString(toXorChars("")));
    buttonTextD = Strings.get(xorToString(toXorChars("")));
    buttonTextE = Strings.get(xorToString(toXorChars("")));
    buttonTextF = Strings.get(xorToString(toXorChars("")));
    buttonTextG = Strings.get(xorToString(toXorChars("")));
    buttonTextH = Strings.get(xorToString(toXorChars("")));
    buttonTextJ = Strings.get(xorToString(toXorChars("")));
    buttonTextI = Strings.get(xorToString(toXorChars("")));
    suffixLabel = Strings.get(xorToString(toXorChars("")));
  }

  public PropertyEditPanel(ControlPanel owner) {
    super();
    // Read once so the whole constructor follows a single branch even if the static field changes
    // while it runs.
    int debug = debugFlag;
    this.owner = owner;
    // Both pending sets are synchronized wrappers; the TreeMaps and lists are not, so they should
    // only be touched where the panel's other state is touched.
    this.pendingKeys = Collections.synchronizedSet(new HashSet());
    this.sortedItems = new TreeMap();
    this.sortedPending = new TreeMap();
    this.pendingNames = Collections.synchronizedSet(new HashSet());
    this.completedItems = new HashMap();
    this.addedItems = new ArrayList();
    this.pendingItems = new ArrayList();
    // A single listener serves both toggles and every PropertyRow, which lets it keep exactly one
    // list selected.
    this.listener = new PropertyListener(this);
    Box headerBox = Box.createHorizontalBox();
    JLabel headerLabel = new JLabel(headerText);
    headerLabel.setFont(ControlPanel.boldFont);
    headerBox.add(Box.createHorizontalStrut(10));
    headerBox.add(headerLabel);
    // The rigid area gives the header a fixed height of 32 pixels even when the label is shorter.
    headerBox.add(Box.createRigidArea(new Dimension(1, 32)));
    headerBox.add(Box.createHorizontalGlue());
    JPanel listsPanel = new JPanel();
    listsPanel.setLayout(new BoxLayout(listsPanel, BoxLayout.Y_AXIS));
    this.sourceBox = Box.createVerticalBox();
    this.targetBox = Box.createVerticalBox();
    Box leftRow = Box.createHorizontalBox();
    this.leftList = new ToggleButton(Strings.get(encodedStrings[17]));
    this.leftList.addListener(this.listener);
    // The minimum and maximum sizes fix the width at 60 pixels while allowing any height, so the
    // toggle stretches alongside its row box.
    this.leftList.setMinimumSize(new Dimension(60, 30));
    this.leftList.setMaximumSize(new Dimension(60, Short.MAX_VALUE));
    leftRow.add(this.leftList);
    leftRow.add(this.sourceBox);
    Box rightRow = Box.createHorizontalBox();
    this.rightList = new ToggleButton(Strings.get(encodedStrings[16]));
    this.rightList.addListener(this.listener);
    this.rightList.setMinimumSize(new Dimension(60, 30));
    this.rightList.setMaximumSize(new Dimension(60, Short.MAX_VALUE));
    rightRow.add(this.rightList);
    rightRow.add(this.targetBox);
    listsPanel.add(leftRow);
    listsPanel.add(rightRow);
    Box legendBox = Box.createHorizontalBox();
    // The 70-pixel strut lines the legend up with the row boxes, past the 60-pixel toggle column.
    legendBox.add(Box.createHorizontalStrut(70));
    legendBox.add(new JLabel(Strings.get(encodedStrings[14])));
    legendBox.add(Box.createHorizontalGlue());
    legendBox.add(new JLabel(Strings.get(encodedStrings[21])));
    legendBox.add(Box.createHorizontalGlue());
    legendBox.add(new JLabel(Strings.get(encodedStrings[19])));
    legendBox.add(Box.createHorizontalStrut(6));
    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.add(listsPanel, encodedStrings[13]);
    topPanel.add(legendBox, encodedStrings[18]);
    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setBorder(new TitledBorder(null, borderTitle, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
    this.itemsPanel = new ItemsPanel(this);
    this.infoArea = new JTextArea(defaultText);
    this.infoArea.setEditable(false);
    this.infoArea.setBorder(new EtchedBorder());
    this.infoArea.setRows(1);
    infoPanel.add(new JScrollPane(this.infoArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER), encodedStrings[13]);
    infoPanel.add(this.itemsPanel, encodedStrings[18]);
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, infoPanel);
    // A resize weight of 0.75 gives the top lists three quarters of any extra height, while the
    // divider starts at 60 percent.
    splitPane.setResizeWeight(0.75D);
    splitPane.setDividerLocation(0.6D);
    Box statusBox = Box.createHorizontalBox();
    statusBox.setBorder(new EtchedBorder());
    statusBox.add(Box.createHorizontalStrut(3));
    statusBox.add(new JLabel(prefixText + encodedStrings[15]));
    this.statusLabel = new JLabel();
    statusBox.add(this.statusLabel);
    statusBox.add(Box.createGlue());
    statusBox.add(new JLabel(suffixText));
    this.enableCheckBox = new JCheckBox();
    statusBox.add(this.enableCheckBox);
    statusBox.add(Box.createHorizontalStrut(8));
    this.actionButton = new JButton(buttonText);
    statusBox.add(this.actionButton);
    statusBox.add(Box.createHorizontalStrut(3));
    // Only the height is overridden, to 40; the width stays at what the status box's children ask
    // for.
    Dimension statusSize = statusBox.getPreferredSize();
    statusSize.height = 40;
    statusBox.setPreferredSize(statusSize);
    // Preferred widths are pinned to 60 to match the minimum and maximum set above, so BoxLayout
    // never widens the toggles.
    Dimension leftSize = this.leftList.getPreferredSize();
    leftSize.width = 60;
    this.leftList.setPreferredSize(leftSize);
    Dimension rightSize = this.rightList.getPreferredSize();
    rightSize.width = 60;
    this.rightList.setPreferredSize(rightSize);
    this.setLayout(new BorderLayout());
    this.add(headerBox, encodedStrings[20]);
    this.add(splitPane, encodedStrings[13]);
    this.add(statusBox, encodedStrings[18]);
    // Selecting the left toggle here makes the panel open with the primary list showing.
    this.listener.select(this.leftList);
    if (debug != 0) {
      Strings.enabled ^= true;
    }

  }

  /**
   * Only the first call takes effect: once currentSampler is set, later samplers are ignored.
   * refreshButtons then runs on the stored sampler, which must not be null.
   */
  public void setSampler(Sampler sampler) {
    int debug = debugFlag;
    if (debug == 0) {
      if (this.currentSampler != null) {
        return;
      }

      this.currentSampler = sampler;
    }

    this.refreshButtons();
  }

  /**
   * Walks the sampler's nodes and stops at the first node that has a name equal to
   * encodedStrings[12], leaving currentNode pointing at it.
   */
  private void refreshButtons() {
    int debug = debugFlag;
    Iterator nodes = this.currentSampler.getNodes();
    boolean matched = false;

    while (nodes.hasNext()) {
      this.currentNode = (BeanNode) nodes.next();
      Iterator names = this.currentNode.getNames();

      boolean found;
      // Inner scan of one node's names: a mismatch continues the loop, a match sets matched and
      // exits, and an exhausted iterator exits with matched unchanged.
      while (true) {
        if (names.hasNext()) {
          found = ((String) names.next()).equals(encodedStrings[12]);
          if (debug != 0) {
            break;
          }

          if (debug == 0) {
            if (!found) {
              if (debug == 0) {
                continue;
              }
            }

            found = true;
          }

          matched = found;
        }

        found = matched;
        break;
      }

      // A match ends the search early; otherwise the next node replaces currentNode, so with no
      // match the last node remains.
      if (found || debug != 0) {
        return;
      }
    }

  }

  /**
   * Attaches listeners to the current sampler only once, and only when samplerName equals that
   * sampler's name; calls made before setSampler, or with another name, return without effect.
   */
  public void bindSampler(String samplerName) {
    int debug = debugFlag;
    if (debug == 0) {
      if (this.initialized) {
        return;
      }
    }

    Sampler sampler = this.currentSampler;
    if (debug == 0) {
      if (sampler == null) {
        return;
      }
    }

    if (!sampler.getName().equals(samplerName)) {
      return;
    }

    // The flag is set before the scan, so even when none of the expected elements is found, later
    // calls still return early.
    this.initialized = true;
    Iterator items = this.currentSampler.getItems();
    EditableText displayText = null;
    EditableText editableText = null;
    Item editableItem = null;

    // Skips unavailable items. The element named encodedStrings[22] becomes the display text; the
    // one named encodedStrings[24] becomes the editable text, and its item is kept for EditAction.
    // If a name repeats, the last match wins.
    while (items.hasNext()) {
      Item item = (Item) items.next();
      if (debug == 0) {
        if (!item.isAvailable()) {
          continue;
        }
      }

      Element element = item.getElement();
      boolean matches = element.getName().equals(encodedStrings[22]);
      if (debug == 0) {
        if (matches) {
          displayText = (EditableText) element;
          if (debug == 0) {
            continue;
          }
        }

        matches = element.getName().equals(encodedStrings[24]);
      }

      if (matches) {
        editableText = (EditableText) element;
        editableItem = item;
      }

      if (debug != 0) {
        break;
      }
    }

    Model resetModel = null;
    Iterator descriptors = this.currentSampler.getDescriptors();

    // Every descriptor is checked with no early exit, so the last one named encodedStrings[23]
    // becomes the reset model.
    while (descriptors.hasNext()) {
      Descriptor descriptor = (Descriptor) descriptors.next();
      if (debug == 0) {
        if (descriptor.getName().equals(encodedStrings[23])) {
          resetModel = (Model) descriptor;
        }
      } else {
        resetModel = (Model) descriptor;
      }

      if (debug != 0) {
        break;
      }
    }

    if (debug == 0) {
      if (editableText != null) {
        // Showing the text is queued onto the Swing event thread rather than done inline.
        SwingUtilities.invokeLater(new ShowTextTask(this, editableText));
      }

      // This listener is registered even if one or both texts are null, so it has to cope with
      // missing elements.
      this.currentSampler.addUpdater(new SamplerPropertyListener(this, editableText, displayText));
    }

    // The checkbox acts only when both the item and its text were found; likewise the button is
    // wired only when a reset model exists.
    if (editableItem != null && editableText != null) {
      this.enableCheckBox.addActionListener(new EditAction(this, editableItem, editableText));
    }

    if (resetModel != null) {
      ResetAction resetAction = new ResetAction(this);
      this.actionButton.addActionListener(new ResetButtonAction(this, resetModel, resetAction));
    }

  }

  public void markPending(String name) {
    this.pendingNames.add(name);
  }

  public boolean isPending(String name) {
    return this.pendingNames.contains(name);
  }

  /**
   * Does nothing unless the sampler's name was marked by markPending. It reads a name string plus
   * two optional texts from the sampler's available items.
   */
  public void collectPending(Sampler sampler) {
    int debug = debugFlag;
    if (this.pendingNames.contains(sampler.getName())) {
      String name = null;
      EditableText primaryText = null;
      EditableText secondaryText = null;
      Iterator items = sampler.getItems();

      while (items.hasNext()) {
        Item item = (Item) items.next();
        if (debug != 0) {
          return;
        }

        if (debug == 0) {
          if (!item.isAvailable()) {
            continue;
          }
        }

        Element element = item.getElement();
        // Three element names are checked in turn: encodedStrings[25] supplies the entry name from
        // value 0, encodedStrings[27] the primary text and encodedStrings[26] the secondary text.
        boolean matches = element.getName().equals(encodedStrings[25]);
        if (debug == 0) {
          if (matches) {
            name = (String) ((EditableText) element).getValue(0);
            if (debug == 0) {
              continue;
            }
          }

          matches = element.getName().equals(encodedStrings[27]);
        }

        if (debug == 0) {
          if (matches) {
            primaryText = (EditableText) element;
            if (debug == 0) {
              continue;
            }
          }

          matches = element.getName().equals(encodedStrings[26]);
        }

        if (matches) {
          secondaryText = (EditableText) element;
        }

        if (debug != 0) {
          break;
        }
      }

      // Without a name value the sampler stays marked, so a later call with an updated sampler can
      // finish it; with one, the entry is stored and the mark is cleared.
      if (name != null) {
        PendingEntry entry = new PendingEntry(name, primaryText, secondaryText);
        this.completedItems.put(name, entry);
        this.pendingNames.remove(sampler.getName());
      }

    }
  }

  public void markKeyPending(String key) {
    this.pendingKeys.add(key);
  }

  public boolean isKeyPending(String key) {
    return this.pendingKeys.contains(key);
  }

  /**
   * Turns a marked sampler into a PropertyRow. The row key comes from the sampler's ObjectName key
   * property, not from the name used for the pending mark.
   */
  public void processPendingKeys(Sampler sampler) {
    int debug = debugFlag;
    if (this.pendingKeys.contains(sampler.getName())) {
      String key = sampler.getObjectName().getKeyProperty(encodedStrings[4]);
      boolean typeFound = false;
      boolean primary = false;
      EditableText labelText = null;
      EditableText otherCurrentText = null;
      EditableText currentText = null;
      EditableText valueText = null;
      EditableText flagText = null;
      EditableText stateText = null;
      EditableText detailText = null;
      PlaceholderItem placeholder = null;
      Item stateItem = null;
      Iterator items = sampler.getItems();

      boolean found;
      while (true) {
        if (items.hasNext()) {
          Item item = (Item) items.next();
          if (debug == 0) {
            found = item.isAvailable();
            if (debug != 0) {
              break;
            }

            if (!found) {
              continue;
            }
          }

          Element element = item.getElement();
          boolean matches = element.getName().equals(encodedStrings[9]);
          // Labelled block used as a switch on the element name: each branch stores its element
          // and breaks out, so an element fills at most one slot.
          classify:
          {
            if (debug == 0) {
              if (matches) {
                // Which list the row joins depends on the type element's string form; finding that
                // element at all (typeFound) is what allows a row to be built.
                primary = element.toString().equals(encodedStrings[11]);
                typeFound = true;
                if (debug == 0) {
                  break classify;
                }
              }

              matches = element.getName().equals(encodedStrings[2]);
            }

            if (debug == 0) {
              if (matches) {
                // This container element supplies four children (label, current, value and flag);
                // the flag and value later drive hasActiveEntries.
                ContainerItem container = (ContainerItem) element;
                labelText = (EditableText) container.getChild(encodedStrings[10]);
                currentText = (EditableText) container.getChild(encodedStrings[0]);
                valueText = (EditableText) container.getChild(encodedStrings[8]);
                flagText = (EditableText) container.getChild(encodedStrings[5]);
                if (debug == 0) {
                  break classify;
                }
              }

              matches = element.getName().equals(encodedStrings[1]);
            }

            if (debug == 0) {
              if (matches) {
                otherCurrentText = (EditableText) ((ContainerItem) element).getChild(encodedStrings[0]);
                if (debug == 0) {
                  break classify;
                }
              }

              matches = element.getName().equals(encodedStrings[3]);
            }

            if (debug == 0) {
              if (matches) {
                stateText = (EditableText) element;
                stateItem = item;
                if (debug == 0) {
                  break classify;
                }
              }

              matches = element.getName().equals(encodedStrings[6]);
            }

            if (debug == 0) {
              if (matches) {
                detailText = (EditableText) element;
                if (debug == 0) {
                  break classify;
                }
              }

              matches = element.getName().equals(encodedStrings[7]);
            }

            if (matches) {
              placeholder = (PlaceholderItem) element;
            }
          }

          if (debug == 0) {
            continue;
          }
        }

        // Once the items are exhausted the result is typeFound, so a sampler without the type
        // element builds no row and stays in pendingKeys.
        found = typeFound;
        break;
      }

      if (found) {
        // The second argument is 0 for a primary row and 1 otherwise, e.g. primary=true gives
        // true^true=false, so 0.
        RowSpec spec = new RowSpec(key, primary ^ true ? 1 : 0, labelText, otherCurrentText, currentText, stateText, detailText, valueText, flagText, placeholder, stateItem);
        RowBuilder builder = new RowBuilder();
        PropertyRow row = new PropertyRow(builder, key);
        row.addListener(this.listener);
        this.listener.bind(row, spec);
        boolean isPrimary = primary;
        sides:
        {
          if (debug == 0) {
            // Primary rows go to sortedItems and addedItems and update leftList; others go to
            // sortedPending and pendingItems and update rightList. The toggle is given the inverse
            // of hasActiveEntries, so it is active when no entry is active.
            if (isPrimary) {
              this.sortedItems.put(key, row);
              this.addedItems.add(spec);
              ToggleButton leftButton = this.leftList;
              boolean active = this.hasActiveEntries(this.addedItems);
              if (debug == 0) {
                active = active ^ true;
              }

              leftButton.setActive(active);
              if (debug == 0) {
                break sides;
              }
            }

            this.sortedPending.put(key, row);
            this.pendingItems.add(spec);
          }

          ToggleButton rightButton = this.rightList;
          boolean active = this.hasActiveEntries(this.pendingItems);
          if (debug == 0) {
            active = active ^ true;
          }

          rightButton.setActive(active);
        }

        // The updater fills the builder once before build, and is then registered on the sampler
        // so later changes reach the row.
        RowUpdater updater = new RowUpdater(this, builder, spec);
        updater.update();
        builder.build();
        this.listener.refresh();
        sampler.addUpdater(updater);
        // The key is removed only after the row is registered. If other keys are still pending,
        // the method returns and the rows wait in the sorted maps.
        this.pendingKeys.remove(sampler.getName());
        Collection remaining = this.pendingKeys;
        if (debug == 0) {
          if (!remaining.isEmpty()) {
            return;
          }

          remaining = this.sortedItems.values();
        }

        // Once the set is empty, all staged rows are added in key order. For example, with keys b
        // and a pending, handling b returns early and handling a then adds a before b.
        Iterator rows = remaining.iterator();

        while (rows.hasNext()) {
          this.sourceBox.add((Component) rows.next());
          if (debug != 0) {
            return;
          }

          if (debug != 0) {
            break;
          }
        }

        Iterator pendingRows = this.sortedPending.values().iterator();

        while (true) {
          if (pendingRows.hasNext()) {
            this.targetBox.add((Component) pendingRows.next());
            if (debug != 0) {
              break;
            }

            if (debug == 0) {
              continue;
            }
          }

          // Both staging maps are cleared after layout, so a later batch adds only its own rows
          // and never re-adds these components.
          this.sortedItems.clear();
          break;
        }

        this.sortedPending.clear();
      }
    }
  }

  // True if any entry has its flag set and a positive value.
  private boolean hasActiveEntries(List entries) {
    int debug = debugFlag;
    boolean active = false;
    Iterator iterator = entries.iterator();

    // Entries lacking the flag or the value text are skipped; the flag is read as a Boolean and
    // the value as a Long. For example, flag true with value 5 counts, while flag true with value
    // 0 or flag false does not. An empty list gives false.
    while (iterator.hasNext()) {
      RowSpec spec = (RowSpec) iterator.next();
      EditableText text = spec.flag;
      if (debug == 0) {
        if (text == null) {
          continue;
        }

        text = spec.value;
      }

      if (text != null) {
        boolean positive = (Boolean) spec.flag.getValue(0);
        if (debug == 0) {
          if (positive) {
            long count = (Long) spec.value.getValue(0);
            positive = count > 0L;
          }
        }

        active |= positive;
      }

      if (debug != 0) {
        break;
      }
    }

    return active;
  }

  /**
   * Sends text to the owner's output target and silently does nothing when the owner has none.
   */
  private void applyText(String text) {
    OutputTarget target = this.owner.getOutputTarget();
    if (debugFlag == 0) {
      if (target == null) {
        return;
      }
    }

    target.setText(text);
  }

  /**
   * Static accessors let helper classes such as the listeners and actions read the panel's private
   * state; they return the live objects, so changes through them affect this panel.
   */
  static JCheckBox getEnableCheckBox(PropertyEditPanel panel) {
    return panel.enableCheckBox;
  }

  static JLabel getStatusLabel(PropertyEditPanel panel) {
    return panel.statusLabel;
  }

  static ControlPanel getOwner(PropertyEditPanel panel) {
    return panel.owner;
  }

  static String getBorderTitle() {
    return borderLabel;
  }

  static String getSuffixText() {
    return suffixLabel;
  }

  static PropertyListener getListener(PropertyEditPanel panel) {
    return panel.listener;
  }

  static List getAddedItems(PropertyEditPanel panel) {
    return panel.addedItems;
  }

  static boolean hasActiveEntriesOf(PropertyEditPanel panel, List entries) {
    return panel.hasActiveEntries(entries);
  }

  static ToggleButton getLeftList(PropertyEditPanel panel) {
    return panel.leftList;
  }

  static List getPendingItems(PropertyEditPanel panel) {
    return panel.pendingItems;
  }

  static ToggleButton getRightList(PropertyEditPanel panel) {
    return panel.rightList;
  }

  static String getButtonTextD() {
    return buttonTextD;
  }

  static String getButtonTextE() {
    return buttonTextE;
  }

  static String getButtonTextF() {
    return buttonTextF;
  }

  static String getButtonTextG() {
    return buttonTextG;
  }

  static String getButtonTextH() {
    return buttonTextH;
  }

  static Map getCompletedItems(PropertyEditPanel panel) {
    return panel.completedItems;
  }

  static JTextArea getInfoArea(PropertyEditPanel panel) {
    return panel.infoArea;
  }

  static ItemsPanel getItemsPanel(PropertyEditPanel panel) {
    return panel.itemsPanel;
  }

  /**
   * Delegates to applyText, so the same no-target check applies.
   */
  static void setStatusText(PropertyEditPanel panel, String text) {
    panel.applyText(text);
  }

  static String getButtonTextI() {
    return buttonTextI;
  }

  static String getButtonTextJ() {
    return buttonTextJ;
  }

  static String getButtonTextK() {
    return buttonTextK;
  }

  static String getButtonTextL() {
    return buttonTextL;
  }

  static String getButtonTextM() {
    return buttonTextM;
  }

  static BeanNode getCurrentNode(PropertyEditPanel panel) {
    return panel.currentNode;
  }

  // First stage of the string constant decoding: single characters are masked with 0x7b.
  private static char[] toXorChars(String text) {
    // Arrays of any length other than one come back unchanged; only a single character is masked.
    char[] chars = text.toCharArray();
    int length;

    do {
      length = chars.length;
      if (length != 1) {
        return chars;
      }
    } while (length == 0);

    chars[0] = (char) (chars[0] ^ 123);
    return chars;
  }

  // Second stage of the string constant decoding: a repeating five character XOR key.
  private static String xorToString(char[] chars) {
    int length = chars.length;
    int index = 0;

    if (length > 0) do {
      char key;
      // The key character cycles every five positions, so indexes 0, 5 and 10 share the same key.
      switch (index % 5) {
        case 0:
          key = '1';
          break;
        case 1:
          key = '5';
          break;
        case 2:
          key = 'I';
          break;
        case 3:
          key = '$';
          break;
        default:
          key = '{';
      }

      // The array is changed in place, so the array passed in is altered as well as used to build
      // the result.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < length);

    // Interning makes equal decoded results share one String instance.
    return (new String(chars)).intern();
  }
}
