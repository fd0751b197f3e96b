/*
 * Checks that the component printer draws its component on page 0 and reports no page after it.
 * The printer is built by reflection, and its print output goes into an image the size of the page
 * so pixels can be read back.
 */
package com.hp.report;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Constructor;

import javax.swing.JPanel;

import org.junit.Test;

public class ComponentPrinterTest {

    @Test
    public void printsTheComponentOnOnePage() throws Exception {
        JPanel panel = new JPanel();
        panel.setBackground(Color.red);
        panel.setSize(200, 100);
        // The constructor that takes a Component is not accessible from the test, so it is found
        // and opened by reflection.
        Constructor<ComponentPrinter> c = ComponentPrinter.class.getDeclaredConstructor(java.awt.Component.class);
        c.setAccessible(true);
        ComponentPrinter printer = c.newInstance(panel);

        PageFormat page = new PageFormat();
        // The image matches the page size, so any point on the page can be read back.
        BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, printer.print(image.createGraphics(), page, 0));
        // A point 10 right and 80 down from the imageable origin falls inside the 200 by 100 red
        // panel drawn there.
        int x = (int) page.getImageableX() + 10, y = (int) page.getImageableY() + 80;
        assertEquals(Color.red.getRGB(), image.getRGB(x, y));
        // Page index 1 is past the single page, so print answers NO_SUCH_PAGE.
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(image.createGraphics(), page, 1));
    }
}
