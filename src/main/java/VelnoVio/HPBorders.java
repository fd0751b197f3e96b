package VelnoVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Borders of the HP look and feel.
 */
public class HPBorders {

    /**
     * Text area of a combo box: a 5-pixel left inset, nothing painted.
     */
    public static class ComboTextBorder implements Border {

        /**
         * Nothing is painted; this border only supplies its insets.
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        }

        public Insets getBorderInsets(Component c) {
            // Five pixels of room before the text on the left; the other sides add no space.
            return new Insets(0, 5, 0, 0);
        }

        public boolean isBorderOpaque() {
            return false;
        }
    }

    /**
     * Right and bottom 3D sides of a button, in the colour its "color3D" client property holds.
     */
    public static class ThreeDBorder implements Border {

        /**
         * The thickness in pixels of both 3D sides. getBorderInsets reserves the same amount, so
         * the sides sit outside the content.
         */
        private static final int DEPTH = 2;
        private final HPGraphicsUtilities graphicsUtilities = new HPGraphicsUtilities();

        public ThreeDBorder() {
            // Gives the drawing utilities the same 2 by 2 depth that the insets reserve.
            graphicsUtilities.depth = new Dimension(DEPTH, DEPTH);
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            // Components that are not JComponents, and a missing or null "color3D" property, paint
            // nothing. A value that is not a Color throws ClassCastException here.
            Color side = c instanceof JComponent ? (Color)((JComponent)c).getClientProperty("color3D") : null;
            if (side == null) {
                return;
            }
            // This is the right strip. It stops DEPTH short of the bottom so the corner is drawn
            // once, by the bottom strip. For w=100 and h=30 it starts at x+98 and is 28 high.
            graphicsUtilities.draw3DSide(g, x + w - DEPTH, y, DEPTH, h - DEPTH, side);
            graphicsUtilities.draw3DSide(g, x, y + h - DEPTH, w, DEPTH, side);
        }

        public Insets getBorderInsets(Component c) {
            // Matches paintBorder: room at the bottom and right only.
            return new Insets(0, 0, DEPTH, DEPTH);
        }

        public boolean isBorderOpaque() {
            return false;
        }
    }
}
