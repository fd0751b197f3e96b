/*
 * Gives Swing combo boxes a themed look: installUI reads colours and a font from UIManager
 * "ComboBox.*" keys and the "VelnoVioTheme" entry, and the nested arrow button, layout manager and
 * popup read them back through their owning UI. The fields height, hspace and buttonSize are
 * per-UI state shared with the nested classes. getPreferredSize may raise height for a larger
 * font, layoutContainer then stretches buttonSize to match, and the arrow button reports
 * buttonSize as its size. paint and paintCurrentValue draw a themed frame only around renderers
 * and editors that are not this class's own, since those carry their own borders.
 */
package VelnoVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * <code>ComboBoxUI</code> implementation with themed colours and a custom arrow button.
 *
 */

public class HPComboBoxUI extends BasicComboBoxUI {

    /**
     * Button state colours, assigned in installUI; they stay null before then or when a UIManager
     * key is absent.
     */
    protected Color themeDefault = null;
    protected Color themeDefault3D =  null;
    protected Color themeOver =  null;
    protected Color themeOver3D =  null;
    protected Color themeDown =  null;
    protected Color themeDown3D =  null;
    protected Color themeDisabled =  null;
    protected Color themeDisabled3D =  null;
    protected Color themeFocus =  null;
    protected Color themeFocus3D = null;
    protected Color arrowColor = null;
    /**
     * Compared with the component's font in getPreferredSize, so "ComboBox.font" must be set or
     * that call throws NullPointerException.
     */
    protected Font myfont = null;

    /**
     * Current preferred height in pixels; it starts at 23 and is only ever raised, by
     * getPreferredSize.
     */
    private int height = 23;
    /**
     * Width added to the widest item's text width in getPreferredSize, and also the starting value
     * of that width.
     */
    private int hspace = 30;
    /**
     * Arrow button size, 18 by 21 at first; the single instance is returned by
     * HPComboBoxButton.getPreferredSize and its height is changed in place by the layout manager.
     */
    private Dimension buttonSize = new Dimension(18, height-2);

    /**
     * Looked up once in installUI; the paint methods and HPComboPopup dereference the theme
     * without a null check, so the "VelnoVioTheme" UIManager entry must be set before any combo
     * box is created.
     */
    VelnoVioTheme currentTheme;

    /**
     * Instantiates and returns a new <code>HPComboBoxUI</code>
     */
    public static ComponentUI createUI(JComponent box) {
        return new HPComboBoxUI();
    }

    public void installUI(JComponent c) {
        // super.installUI creates the arrow button, editor and popup before these fields are read,
        // so nothing built there can use them yet.
        super.installUI(c);

        themeDefault = UIManager.getColor("ComboBox.default");
        themeDefault3D = UIManager.getColor("ComboBox.default3D");
        themeOver = UIManager.getColor("ComboBox.over");
        themeOver3D = UIManager.getColor("ComboBox.over3D");
        themeDown = UIManager.getColor("ComboBox.down");
        themeDown3D = UIManager.getColor("ComboBox.down3D");
        themeDisabled = UIManager.getColor("ComboBox.disabled");
        themeDisabled3D = UIManager.getColor("ComboBox.disabled3D");
        themeFocus = UIManager.getColor("ComboBox.focus");
        themeFocus3D = UIManager.getColor("ComboBox.focus3D");
        arrowColor = UIManager.getColor("ComboBox.arrowColor");
        myfont = UIManager.getFont("ComboBox.font");

        currentTheme = (VelnoVioTheme)UIManager.get("VelnoVioTheme");
    }

    /**
     * Height rule: if the component's font differs from myfont and is taller than the current
     * height, height becomes its line height plus 5 (a 25-pixel line gives 30) and keeps that
     * value afterwards. Width: an explicitly set preferred size keeps its width; otherwise the
     * widest item string, at least hspace, plus hspace, so a widest item of 70 pixels gives 100.
     */
    public Dimension getPreferredSize(JComponent c) {
        FontUIResource fontUIR = new FontUIResource(c.getFont());
        FontMetrics fm = c.getFontMetrics(fontUIR);

        // grow the height to fit a font taller than the default one
        if (!myfont.equals(fontUIR) && fm.getHeight() > height) {
            height = fm.getHeight() + 5;
        }
        if (c.isPreferredSizeSet()) {
            Dimension dim = c.getPreferredSize();
            dim.height = height;
            return dim;
        }
        else {
            int sizeX = hspace;

            // listBox is the popup's list, which shares the combo box's model.
            ListModel model = listBox.getModel();
            for (int i=0; i < model.getSize(); i++) {
                try {
                    int newSize = fm.stringWidth(model.getElementAt(i).toString());
                    if (newSize > sizeX)
                        sizeX = newSize;
                }
                catch (Exception ex) {
                    // When measuring any item throws, for example a null element's toString, the
                    // width falls back to the superclass maximum capped at 200; hspace is
                    // subtracted here because the return adds it back.
                    Dimension dim = super.getMaximumSize(c);
                    if (dim.width > 200) dim.width = 200;
                    sizeX = dim.width - hspace;
                    break;
                }
            }
            return new Dimension(sizeX + hspace, height);
        }
    }

    /**
     * Maximum and minimum both equal the preferred size, so layouts that honour these bounds keep
     * the box at exactly that size.
     */
    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    protected JButton createArrowButton() {
        return new HPComboBoxButton(this, SwingConstants.SOUTH);
    }

    public ListCellRenderer createRenderer() {
        return new HPComboBoxCellRenderer.UIResource();
    }

    protected ComboBoxEditor createEditor() {
        return new HPComboBoxCellEditor.UIResource();
    }

    protected LayoutManager createLayoutManager() {
        return new HPComboBoxLayoutManager(this);
    }

    protected ComboPopup createPopup() {
        return new HPComboPopup(this, comboBox);
    }

    /**
     * For a renderer that is not this class's own, its component is fetched for index -1 (the
     * closed display area), marked selected only while focused with the popup closed. A borderless
     * component gets a 5-pixel left inset and a repaint. The frame spans the combo width minus the
     * button, so a 120-pixel box gives w = 102.
     */
    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
        super.paintCurrentValue(g, bounds, hasFocus);
        ListCellRenderer renderer = comboBox.getRenderer();
        // foreign renderers get an inset border and a themed frame drawn around them
        if (!(renderer instanceof HPComboBoxCellRenderer)) {
            JComponent rendererComponent;
            if (hasFocus && !isPopupVisible(comboBox)) {
                rendererComponent = (JComponent)renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, true, false);
            }
            else {
                rendererComponent = (JComponent)renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, false, false);
            }
            if (rendererComponent.getBorder() == null) {
                rendererComponent.setBorder(new BorderUIResource(BorderFactory.createEmptyBorder(0, 5, 0, 0)));
                comboBox.repaint();
            }
            Dimension size = comboBox.getSize();
            int w = size.width - buttonSize.width;
            int h = size.height;
            // Enabled boxes get two nested rectangles, the inner one in the focus colour when
            // focused and two pixels narrower in the default colour otherwise; disabled boxes get
            // a single neutral rectangle.
            if (comboBox.isEnabled()) {
                // Focus is the combo box's, as paint() tests it; the renderer only paints.
                if (hasFocus) {
                    g.setColor(currentTheme.getNeutralMediumLight());
                    g.drawRect(0, 0, w, h - 1);
                    g.setColor(currentTheme.getThemeFocus());
                    g.drawRect(1, 1, w, h - 3);
                }
                else {
                    g.setColor(currentTheme.getNeutralLight());
                    g.drawRect(0, 0, w, h - 1);
                    g.setColor(currentTheme.getThemeDefault());
                    g.drawRect(1, 1, w - 2, h - 3);
                }
            }
            else {
                g.setColor(currentTheme.getNeutralMedium());
                g.drawRect(1, 1, w, h - 3);
            }
        }
    }

    /**
     * Same frame as paintCurrentValue for editable boxes with a foreign editor, but focus is
     * tested on the combo box itself.
     */
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // editable combos with a foreign editor get a themed frame drawn around the editor area
        if (comboBox.isEditable() && !(comboBox.getEditor() instanceof HPComboBoxCellEditor)) {
            Dimension size = comboBox.getSize();
            int w = size.width - buttonSize.width;
            int h = size.height;
            if (comboBox.isEnabled()) {
                if (comboBox.isFocusOwner()) {
                    g.setColor(currentTheme.getNeutralMediumLight());
                    g.drawRect(0, 0, w, h - 1);
                    g.setColor(currentTheme.getThemeFocus());
                    g.drawRect(1, 1, w, h - 3);
                }
                else {
                    g.setColor(currentTheme.getNeutralLight());
                    g.drawRect(0, 0, w, h - 1);
                    g.setColor(currentTheme.getThemeDefault());
                    g.drawRect(1, 1, w - 2, h - 3);
                }
            }
            else {
                g.setColor(currentTheme.getNeutralMedium());
                g.drawRect(1, 1, w, h - 3);
            }
        }
    }


    /**
     * Lets the basic layout place everything, then overrides the arrow button and editor bounds
     * with the themed sizes.
     */
    public static class HPComboBoxLayoutManager extends BasicComboBoxUI.ComboBoxLayoutManager {

        private final HPComboBoxUI comboUI;

        public HPComboBoxLayoutManager(final HPComboBoxUI c) {
            c.super();
            comboUI = c;
        }

        public void layoutContainer(final Container parent) {
            super.layoutContainer(parent);

            // Keeps the button two pixels shorter than the box once height has grown, so a height
            // of 30 gives a 28-pixel button placed at the right edge, one pixel down.
            if (comboUI.height > comboUI.buttonSize.height + 2) {
                comboUI.buttonSize.height = comboUI.height - 2;
            }

            comboUI.arrowButton.setBounds(comboUI.comboBox.getWidth() - comboUI.buttonSize.width, 1, comboUI.buttonSize.width, comboUI.buttonSize.height);

            // This class's editor fills the whole area left of the button; a foreign editor is
            // inset by 2 on each side so the frame drawn in paint stays visible.
            if (comboUI.editor != null) {
                if (comboUI.comboBox.getEditor() instanceof HPComboBoxCellEditor) {
                    comboUI.editor.setBounds(0, 0, comboUI.comboBox.getWidth() - comboUI.buttonSize.width, comboUI.height);
                }
                else {
                    comboUI.editor.setBounds(2, 2, comboUI.comboBox.getWidth() - comboUI.buttonSize.width - 4, comboUI.height - 4);
                }

            }

        }

    }
   

    /**
     * Remembers the index of the last value rendered so paint can tell the closed display cell
     * (index -1) from popup rows.
     */
    public static class HPComboBoxCellRenderer extends DefaultListCellRenderer {

        int myindex;

        public HPComboBoxCellRenderer() {
            super();
        }

        public void paint(Graphics g) {
            // Border changes are skipped inside a JTable; the JTable class is looked up by name
            // once and cached in tableClass. Outside a table, the display cell gets
            // ComboTextBorder and rows with an EmptyBorder get a 5-pixel left inset.
            if (!HPGraphicsUtilities.hasParent(this, tableClass == null ? (tableClass = classForName("javax.swing.JTable")) : tableClass)) {
                if (myindex == -1 && !(getBorder() instanceof HPBorders.ComboTextBorder)) {
                    setBorder(new BorderUIResource(new HPBorders.ComboTextBorder()));
                }
                else if (getBorder() instanceof EmptyBorder){
                    setBorder(new BorderUIResource(BorderFactory.createEmptyBorder(0, 5, 0, 0)));
                }
            }
            super.paint(g);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            myindex = index;
            return this;
        }


        /**
         * Implementing the Swing UIResource marker lets a look-and-feel change replace this
         * renderer, while a renderer set by application code is kept.
         */
        public static class UIResource extends HPComboBoxCellRenderer implements javax.swing.plaf.UIResource {

        }

    }

    /**
     * Lazily filled cache of the JTable class, shared by the renderer and the arrow button.
     */
    static Class tableClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
     * need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Replaces the basic editor's text field with a plain JTextField bordered by ComboTextBorder;
     * paint and the layout manager check for this class to skip the foreign-editor frame and
     * inset.
     */
    public static class HPComboBoxCellEditor extends BasicComboBoxEditor {

        public HPComboBoxCellEditor(){
            editor = new JTextField();
            editor.setBorder(new BorderUIResource(new HPBorders.ComboTextBorder()));
        }

        public static class UIResource extends HPComboBoxCellEditor implements javax.swing.plaf.UIResource {
            public UIResource()  {
                super();
            }
        }

    }


    public static class HPComboBoxButton extends BasicArrowButton {

        HPGraphicsUtilities graphicsUtilities;
        private final HPComboBoxUI comboUI;

        /**
         * The button keeps its owning UI so its size and every colour come from that UI's shared
         * fields.
         */
        public HPComboBoxButton(final HPComboBoxUI c, int direction) {
            super(direction);
            comboUI = c;
            graphicsUtilities = new HPGraphicsUtilities();
            setBorder(new HPBorders.ThreeDBorder());

        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        /**
         * Returns the shared Dimension itself, not a copy, so layout changes to buttonSize show up
         * here at once.
         */
        public Dimension getPreferredSize() {
            return comboUI.buttonSize;
        }

        public void paint(Graphics g) {

            final int w = getWidth();
            final int h = getHeight();
            // Inside a JTable only the background and arrow are drawn, with no border; passing w +
            // 2 moves the arrow one pixel right and h - 6 moves it three pixels up, e.g. w = 18
            // gives x = 5 instead of 4.
            if (HPGraphicsUtilities.hasParent(this, tableClass == null ? (tableClass = classForName("javax.swing.JTable")) : tableClass)) {
                g.setColor(getParent().getBackground());
                g.fillRect(0, 0, w, h);
                graphicsUtilities.drawComboBoxArrow(g, w + 2, h - 6, comboUI.themeFocus);
            }
            else {
                ButtonModel model = getModel();

                Insets arrowInsets = getBorder().getBorderInsets(this);

                // The parent is the combo box, so this clears a strip one pixel taller above and
                // below with the background of the combo box's container.
                g.setColor(getParent().getParent().getBackground());
                g.setClip(0, -1, w, h+2);
                g.fillRect(0, -1, w, h+2);

                Color fill = null;
                Color side = null;

                // State order: rollover while not pressed, then focus on the combo box (not
                // pressed) or on its editor, then pressed, then default; a disabled model
                // overrides all of them.
                if (model.isEnabled()) {
                    if (model.isRollover() && !model.isPressed()) {
                        fill = comboUI.themeOver;
                        side = comboUI.themeOver3D;
                    }
                    else if ((comboUI.comboBox.isFocusOwner() && !model.isPressed()) || (comboUI.editor != null && comboUI.editor.isFocusOwner())) {
                        fill = comboUI.themeFocus;
                        side = comboUI.themeFocus3D;
                    }
                    else if (model.isPressed()) {
                        fill = comboUI.themeDown;
                        side = comboUI.themeDown3D;
                    }
                    else {
                        fill = comboUI.themeDefault;
                        side = comboUI.themeDefault3D;
                    }
                }
                else {
                    fill = comboUI.themeDisabled;
                    side = comboUI.themeDisabled3D;
                }
                g.setColor(fill);
                // The fill stops short of the border's right and bottom insets, and the side
                // colour is set as the "color3D" client property before paintBorder runs.
                g.fillRect(0, 0, w - arrowInsets.right, h - arrowInsets.bottom);
                putClientProperty("color3D", side);

                graphicsUtilities.drawComboBoxArrow(g, w, h, comboUI.arrowColor);
                paintBorder(g);
            }
        }

    }

    /**
     * The border reads the theme straight from UIManager because the popup is built inside
     * super.installUI, before currentTheme is assigned.
     */
    protected static class HPComboPopup extends BasicComboPopup {

        private final HPComboBoxUI comboUI;

        public HPComboPopup(final HPComboBoxUI c, final JComboBox combo) {
            super(combo);
            comboUI = c;
            Border border = BorderFactory.createLineBorder(((VelnoVioTheme)UIManager.get("VelnoVioTheme")).getNeutralMedium());
            setBorder(new BorderUIResource(border));
        }
    }

}
