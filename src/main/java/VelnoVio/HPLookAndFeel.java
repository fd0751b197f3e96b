/*
 * Fills Swing's defaults from Metal's with the VelnoVio theme installed as Metal's current theme,
 * so Metal's own colours come from it. It then points combo boxes at a custom UI class and adds
 * ComboBox.* colour and font entries taken from the same theme instance. useLogicalFont edits the
 * defaults already installed, so it affects this look and feel only after it has been made active.
 */
package VelnoVio;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The HP look and feel: Metal with the VelnoVio theme and the themed combo box.
 */
public class HPLookAndFeel extends MetalLookAndFeel {

    private final VelnoVioTheme theme = new VelnoVioTheme();

    public String getName() {
        return "HP";
    }

    public String getID() {
        return "HP";
    }

    public String getDescription() {
        return "HP look and feel";
    }

    /**
     * setCurrentTheme has to come before super.getDefaults(), because Metal reads the current
     * theme while it fills the table; in the other order the table would use whatever theme was
     * set before.
     */
    public UIDefaults getDefaults() {
        setCurrentTheme(theme);
        return super.getDefaults();
    }

    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        // The UI class is given by name and loaded from that string, so moving or renaming
        // HPComboBoxUI must be matched here.
        table.put("ComboBoxUI", "VelnoVio.HPComboBoxUI");
    }

    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        // The theme object itself is stored so UI code can reach its extra colours through the
        // defaults.
        table.put("VelnoVioTheme", theme);
        table.put("ComboBox.default", theme.getThemeDefault());
        // Each "3D" entry is the side colour for its state: the default state uses themeDefault
        // with themeDefault.darker() for its side, while the hover state uses a brighter face with
        // the plain default as its side.
        table.put("ComboBox.default3D", theme.getThemeDefault().darker());
        table.put("ComboBox.over", theme.getThemeDefault().brighter());
        table.put("ComboBox.over3D", theme.getThemeDefault());
        table.put("ComboBox.down", theme.getThemeFocus());
        table.put("ComboBox.down3D", theme.getThemeFocus().darker());
        table.put("ComboBox.disabled", theme.getNeutralMediumLight());
        table.put("ComboBox.disabled3D", theme.getNeutralMedium());
        table.put("ComboBox.focus", theme.getThemeFocus());
        table.put("ComboBox.focus3D", theme.getThemeFocus().darker());
        // Wrapping the colour in ColorUIResource marks it as a default, so a colour the
        // application sets on a component is not replaced when the UI is updated.
        table.put("ComboBox.arrowColor", new ColorUIResource(Color.WHITE));
        table.put("ComboBox.font", theme.getControlTextFont());
    }

    /**
     * Puts the logical "Dialog" font, same style and size, in place of every font of the current defaults.
     */
    public void useLogicalFont() {
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        // The loop walks a copy of the keys, so the puts below change only the table and not the
        // collection being iterated.
        for (Iterator i = new ArrayList(defaults.keySet()).iterator(); i.hasNext();) {
            Object key = i.next();
            Object value = defaults.get(key);
            // Only FontUIResource entries are replaced, so a plain Font put in the defaults keeps
            // its family; for example, a bold 12-point resource becomes Dialog bold 12.
            if (value instanceof FontUIResource) {
                Font font = (Font)value;
                defaults.put(key, new FontUIResource(Font.DIALOG, font.getStyle(), font.getSize()));
            }
        }
    }
}
