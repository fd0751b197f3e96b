/*
 * Gives Metal a palette of five fixed colours. Four of them fill Metal's primary1, primary2,
 * secondary2 and secondary3 slots, and Metal's other slots keep DefaultMetalTheme's values. Public
 * getters also expose the colours so the look and feel can build its extra entries from the same
 * objects.
 */
package VelnoVio;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme of the HP look and feel: neutral greys and one blue theme colour.
 */
public class VelnoVioTheme extends DefaultMetalTheme {

    /**
     * Each colour is created once per theme instance, and its getter returns that same object on
     * every call.
     */
    private final ColorUIResource neutralLight = new ColorUIResource(0xE8, 0xE8, 0xE8);
    private final ColorUIResource neutralMediumLight = new ColorUIResource(0xC8, 0xC8, 0xC8);
    private final ColorUIResource neutralMedium = new ColorUIResource(0x99, 0x99, 0x99);
    private final ColorUIResource themeDefault = new ColorUIResource(0x66, 0x8C, 0xBF);
    private final ColorUIResource themeFocus = new ColorUIResource(0x33, 0x66, 0xB2);

    public String getName() {
        return "VelnoVio";
    }

    public ColorUIResource getNeutralLight() {
        return neutralLight;
    }

    public ColorUIResource getNeutralMediumLight() {
        return neutralMediumLight;
    }

    public ColorUIResource getNeutralMedium() {
        return neutralMedium;
    }

    public ColorUIResource getThemeDefault() {
        return themeDefault;
    }

    public ColorUIResource getThemeFocus() {
        return themeFocus;
    }

    /**
     * Primary1 and primary2 take the focus and default theme colours, so Metal's primary-coloured
     * parts match the combo box entries built from them.
     */
    protected ColorUIResource getPrimary1() {
        return themeFocus;
    }

    protected ColorUIResource getPrimary2() {
        return themeDefault;
    }

    /**
     * neutralMedium fills none of Metal's slots and is reached only through its getter.
     */
    protected ColorUIResource getSecondary2() {
        return neutralMediumLight;
    }

    protected ColorUIResource getSecondary3() {
        return neutralLight;
    }
}
