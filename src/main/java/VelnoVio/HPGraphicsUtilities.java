/*
 * Drawing helpers for the theme: fixed-size pixel arrows for scroll bars, spinners and combo
 * boxes, a filled three-dimensional edge shape, and an ancestor search. Each arrow is centred by
 * halving the area with floor and subtracting half the arrow's size, then drawn row by row with
 * drawLine; most overdraw a few centre pixels in a shadow colour. Only draw3DSide uses the
 * instance field depth; the other methods depend only on their arguments.
 */
package VelnoVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SwingConstants;

public class HPGraphicsUtilities {

    /**
     * Size of the slanted corner in draw3DSide; it is dereferenced there without a check, so it
     * must be set before that call.
     */
    public Dimension depth;

    /**
     * Same as the seven-argument form with the shadow slant enabled.
     */
    public void draw3DSide(Graphics g, int x, int y, int w, int h, Color c) {
        draw3DSide(g, x, y, w, h, c, true);
    }

    /**
     * When w <= h a vertical side is drawn whose right edge starts depth.height lower: x=0, y=0,
     * w=3, h=20, depth.height=3 gives corners (0,0), (0,20), (3,20), (3,3). A wider area with
     * shadow slants its bottom-left by depth.width; without shadow it is a plain rectangle shifted
     * one pixel left. Filling and then drawing includes the outline pixels.
     */
    public void draw3DSide(Graphics g, int x, int y, int w, int h, Color c, boolean useShadow) {
        Graphics2D g2d = (Graphics2D)g;

        // Fill and outline one side of a 3D edge; tall areas get a vertical side, wide ones a horizontal side.
        Shape side;
        g2d.setPaint(c);

        // Read on every call; when os.name contains "Mac" the first corner is nudged one pixel.
        boolean fixXOffset = System.getProperty("os.name").indexOf("Mac") > -1;

        if (w <= h) {
            int x2 = x + w, y2 = y + h, dy = y + depth.height;
            int[] xp = new int[] {x, x, x2, x2 };
            int[] yp = new int[] {y, y2, y2, dy };
            if (fixXOffset) yp[0] = yp[0] + 1;
            side = new Polygon(xp, yp, 4);
        }
        else if (useShadow) {
            int x2 = x + w, dx = x + depth.width, y2 = y + h;
            int[] xp = new int[] {x, x2, x2, dx };
            int[] yp = new int[] {y, y, y2, y2 };
            if (fixXOffset) {
                xp[0] = xp[0] + 1;
                yp[0] = yp[0] + 1;
                yp[1] = yp[1] + 1;
            }
            side = new Polygon(xp, yp, 4);
        }
        else {
           side = new Rectangle(x-1, y, w, h);
        }
        g2d.fill(side);
        g2d.draw(side);
    }

    /**
     * For w = h = 16 pointing SOUTH: x = 8 - 4 = 4 and y = 8 - 2 = 6, then rows 9, 7, 5, 3 and 1
     * pixels wide. A direction other than the four compass constants draws nothing.
     */
    public void drawScrollBarArrow(Graphics g,
                                                int w,
                                                int h,
                                                Color foreground,
                                                Color shadow,
                                                    int direction) {
        g.setColor(foreground);

        int arrowHeight = 5;
        int arrowWidth = 9;

        int yOff = (int)Math.floor(h / 2.0);
        int xOff = (int)Math.floor(w / 2.0);

        // adjust y (add n for down, subtract n for up)
        switch (direction) {
            case SwingConstants.NORTH: {
                // 5x9 up arrow
                int x = xOff - (int)Math.floor(arrowWidth/2.0);
                int y = yOff - (int)Math.floor(arrowHeight/2.0);
                // The up arrow sits one pixel higher, with rows widening downward from its tip.
                y--;
                g.drawLine(x, y+4, x+8, y+4);
                g.drawLine(x+1, y+3, x+7, y+3);
                g.drawLine(x+2, y+2, x+6, y+2);
                g.drawLine(x+3, y+1, x+5, y+1);
                g.drawLine(x+4, y, x+4, y);
                g.setColor(shadow);
                g.drawLine(x+3, y+4, x+5, y+4);
                g.drawLine(x+4, y+3, x+4, y+3);
                break;
            }
            case SwingConstants.SOUTH: {
                // 5x9 down arrow
                // adjust y (add n to y to move arrow n pixels down, subtract to move up)
                int x = xOff - (int)Math.floor(arrowWidth/2.0);
                int y = yOff - (int)Math.floor(arrowHeight/2.0);
                g.drawLine(x, y, x+8, y);
                g.drawLine(x+1, y+1, x+7, y+1);
                g.drawLine(x+2, y+2, x+6, y+2);
                g.drawLine(x+3, y+3, x+5, y+3);
                g.drawLine(x+4, y+4, x+4, y);
                g.setColor(shadow);
                g.drawLine(x+3, y, x+5, y);
                g.drawLine(x+4, y+1, x+4, y+1);
                break;
            }
            case SwingConstants.WEST: {
                // 9x5 left arrow
                int x = xOff - (int)Math.floor(arrowHeight/2.0);
                int y = yOff - (int)Math.floor(arrowWidth/2.0);
                // The left arrow is shifted one pixel left and up; its columns narrow toward the
                // tip at x.
                x--;
                y--;
                g.drawLine(x+4, y+1, x+4, y+9);
                g.drawLine(x+3, y+2, x+3, y+8);
                g.drawLine(x+2, y+3, x+2, y+7);
                g.drawLine(x+1, y+4, x+1, y+6);
                g.drawLine(x, y+5, x, y+5);
                g.setColor(shadow);
                g.drawLine(x+4, y+4, x+4, y+6);
                g.drawLine(x+3, y+5, x+3, y+5);
                break;
            }
            case SwingConstants.EAST: {
                int x = xOff - (int)Math.floor(arrowHeight/2.0);
                int y = yOff - (int)Math.floor(arrowWidth/2.0);
                y--;
                g.drawLine(x, y+1, x, y+9);
                g.drawLine(x+1, y+2, x+1, y+8);
                g.drawLine(x+2, y+3, x+2, y+7);
                g.drawLine(x+3, y+4, x+3, y+6);
                g.drawLine(x+4, y+5, x+4, y+5);
                g.setColor(shadow);
                g.drawLine(x, y+4, x, y+6);
                g.drawLine(x+1, y+5, x+1, y+5);
                break;
            }
        }
    }

    /**
     * Draws a 7-by-4 down triangle entirely in the given colour with no shadow pass, shifted two
     * pixels left of centre. For w = 18, h = 21: x = 9 - 3 - 2 = 4 and y = 10 - 2 = 8, giving rows
     * of 7, 5, 3 and 1 pixels.
     */
    public void drawComboBoxArrow(Graphics g,
                                                int w,
                                                int h,
                                                Color shadow) {

        int arrowHeight = 4;
        int arrowWidth = 7;

        g.setColor(shadow);

        int xOff = (int)Math.floor(w / 2.0);
        int yOff = (int)Math.floor(h / 2.0);
        int x = xOff - (int)Math.floor(arrowWidth/2.0);
        int y = yOff - (int)Math.floor(arrowHeight/2.0);
        x = x - 2;
        g.drawLine(x, y, x+6, y);
        g.drawLine(x+1, y+1, x+5, y+1);
        g.drawLine(x+2, y+2, x+4, y+2);
        g.drawLine(x+3, y+3, x+3, y+3);
    }


    /**
     * Only NORTH and SOUTH are drawn; arrowHeight 5 only sets the centring, while the drawn arrow
     * is 4 rows of 7, 5, 3 and 1 pixels.
     */
    public void drawSpinnerArrow(Graphics g,
                                                int w,
                                                int h,
                                                Color foreground,
                                                Color shadow,
                                                    int direction) {
        g.setColor(foreground);
        final int arrowHeight = 5;
        final int arrowWidth = 7;

        int yOff = (int)Math.floor(h / 2.0);
        int xOff = (int)Math.floor(w / 2.0);
        // adjust y (add n for down, subtract n for up)
        switch (direction) {
            case SwingConstants.NORTH: {
                // 4x7 up arrow
                int x = xOff - (int)Math.floor(arrowWidth/2.0);
                int y = yOff - (int)Math.floor(arrowHeight/2.0);
                x--;
                y--;
                g.drawLine(x, y+3, x+6, y+3);
                g.drawLine(x+1, y+2, x+5, y+2);
                g.drawLine(x+2, y+1, x+4, y+1);
                g.drawLine(x+3, y, x+3, y);
                g.setColor(shadow);
                g.drawLine(x+2, y+3, x+4, y+3);
                g.drawLine(x+3, y+2, x+3, y+2);
                break;
            }
            case SwingConstants.SOUTH: {
                // 4x7 down arrow
                // adjust y (add n to y to move arrow n pixels down, subtract to move up)
                int x = xOff - (int)Math.floor(arrowWidth/2.0);
                int y = yOff - (int)Math.floor(arrowHeight/2.0);
                x--;
                g.drawLine(x, y, x+6, y);
                g.drawLine(x+1, y+1, x+5, y+1);
                g.drawLine(x+2, y+2, x+4, y+2);
                g.drawLine(x+3, y+3, x+3, y+3);
                g.setColor(shadow);
                g.drawLine(x+2, y, x+4, y);
                g.drawLine(x+3, y+1, x+3, y+1);
                break;
            }
        }
    }


    /**
     * Walks getParent upward from the component's parent and returns true at the first ancestor
     * that is an instance of parentClass, or false at the top of the chain; the component itself
     * is never tested.
     */
    public static boolean hasParent(Component component, Class parentClass) {
        for (;;) {
            Component p = component.getParent();
            if (p == null) {
                return false;
            }
            if (parentClass.isInstance(p)) {
                return true;
            }
            component = p;
        }
    }

}
