/*
 * Installs HPLookAndFeel before each test and puts the previous look and feel back afterwards. The
 * test paints a three-item combo into an image and checks two pixels of its arrow button against
 * the theme's colours.
 */
package VelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HPComboBoxUITest {

    private LookAndFeel previous;

    @Before
    public void install() throws Exception {
        previous = UIManager.getLookAndFeel();
        HPLookAndFeel lf = new HPLookAndFeel();
        UIManager.setLookAndFeel(lf);
        lf.useLogicalFont();
    }

    @After
    public void restore() throws Exception {
        UIManager.setLookAndFeel(previous);
    }

    @Test
    public void comboPaintsItsThemedArrowButton() {
        JComboBox combo = new JComboBox(new String[] {"en", "de", "fr"});
        assertTrue(combo.getUI() instanceof HPComboBoxUI);
        // A null layout keeps the bounds set below, a fixed width of 120 at the preferred height.
        JPanel panel = new JPanel(null);
        panel.add(combo);
        combo.setBounds(0, 0, 120, combo.getPreferredSize().height);
        // Lays out the arrow button before painting, so its pixels land where the checks look.
        combo.doLayout();

        BufferedImage image = new BufferedImage(120, combo.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        combo.paint(g);
        g.dispose();

        // inside the button, left of its arrow: the default fill of the theme
        int fill = UIManager.getColor("ComboBox.default").getRGB() & 0xFFFFFF;
        // 120 - 18 + 2 = 104 lies 2 px inside a button taking the rightmost 18 px, near the top.
        // Masking with 0xFFFFFF compares RGB only.
        assertEquals(fill, image.getRGB(120 - 18 + 2, 3) & 0xFFFFFF);
        // the 3D side along the bottom of the button
        int side = UIManager.getColor("ComboBox.default3D").getRGB() & 0xFFFFFF;
        // x = 111 is the middle of that 18 px button, and the second row from the bottom holds the
        // 3D side.
        assertEquals(side, image.getRGB(120 - 9, combo.getHeight() - 2) & 0xFFFFFF);
    }
}
