/*
 * Prints one AWT component on a single page, scaled down to fit the printable width when it is too
 * wide. printComponent builds a printer around the component and runs doPrint, which shows the
 * print dialog and then hands this object to the print job. The job calls print back with a
 * Graphics for each page index. print paints the component with Swing double buffering turned off
 * and reports that no page exists beyond the first.
 */
package com.hp.report;

import com.hp.common.core.Locale2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.logging.Logger;

import javax.swing.RepaintManager;

public class ComponentPrinter implements Printable {
    
	
	/**
	 * The two messages placed before and after the exception text in the warning that doPrint
	 * logs; both are built once, when the class loads.
	 */
	private static String[] strings = {
			/* 0 */ decode(""),
			/* 1 */ decode(""),
	};
	
	
    private static Logger log = Locale2.getLogger();
    
    private Component component;

    /**
     * Each call creates a new printer, so the component field only ever refers to the one
     * component for that job.
     */
    public static void printComponent(Component swingComponent) {
        new ComponentPrinter(swingComponent).doPrint();
    }

    private ComponentPrinter(Component component) {
        this.component = component;
    }

    private void doPrint() {
        PrinterJob job = PrinterJob.getPrinterJob();

        job.setPrintable(this);

        // printDialog returns false when the user cancels, and then nothing is printed.
        boolean ok = job.printDialog();
        if (ok) {
            try {
                job.print();
            } catch (Exception ex) {
            	
                // Print failures are logged as a warning and not rethrown, so the caller never
                // learns that printing failed.
                log.warning(strings[0] + ex.toString() + strings[1]);
            }
        }
    }

    public int print(Graphics graphic, PageFormat pageFormat, int pageIndex) {
        // Only page index 0 exists, so the job prints exactly one page.
        if (pageIndex > 0)
            return Printable.NO_SUCH_PAGE;

        Graphics2D g2d = (Graphics2D) graphic;

        int fontHeight = g2d.getFontMetrics().getHeight();
        int fontDescent = g2d.getFontMetrics().getDescent();

        Dimension d = component.getSize();
        // The component is only ever shrunk, never enlarged: a 1000-wide component on a 500-wide
        // printable area gets a scale of 0.5, and a 400-wide one keeps 1.0.
        double scale = 1.0;
        if (d.width > pageFormat.getImageableWidth())
            scale = pageFormat.getImageableWidth() / d.width;
        double scaledHeight = d.height * scale;

        double headerHeightOnPage = pageFormat.getImageableHeight() - fontHeight;

        double scaledWidth = d.width * scale;

        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        
        // The baseline works out to the printable height minus the font descent, so the text sits
        // on the bottom edge of the printable area.
        g2d.drawString("", 7, (int) (headerHeightOnPage + fontHeight - fontDescent));
        

        g2d.translate(0.0, scaledHeight / 2.0);

        // pageIndex is always 0 here, so this offset, and the clip offset below it, are zero.
        g2d.translate(0.0, -pageIndex * d.height);

        g2d.setClip(0, (int) (pageIndex * d.height), (int) Math.ceil(scaledWidth), (int) Math.ceil(d.height));

        g2d.scale(scale, scale);
        // With double buffering off, the component paints straight into the printer Graphics and
        // not into an offscreen buffer; it is turned back on right after painting.
        disableDoubleBuffering(component);
        component.paint(g2d);
        enableDoubleBuffering(component);

        // These steps reverse the scale and the page offset and move up by the scaled height, then
        // set the clip and scale again, once painting is done.
        g2d.scale(1.0 / scale, 1.0 / scale);
        
        g2d.translate(0.0, pageIndex * d.height);
        g2d.translate(0.0, -scaledHeight);
        g2d.setClip(0, 0, (int) Math.ceil(scaledWidth), (int) Math.ceil(scaledHeight));
        g2d.scale(scale, scale);

        return Printable.PAGE_EXISTS;
    }

    private static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    private static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }

    private static String decode(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XORs each char with one of five fixed values, chosen by its index modulo 5, and
            // interns the result.
            chars[i] ^= i % 5 == 0 ? 65 : i % 5 == 1 ? 64 : i % 5 == 2 ? 16 : i % 5 == 3 ? 94 : 99;
        }
        return new String(chars).intern();
    }

}
