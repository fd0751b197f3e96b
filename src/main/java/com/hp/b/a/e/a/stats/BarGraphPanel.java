/*
 * Draws the owner's series as a filled area graph, using an offscreen image. Each paint clears the
 * image, lets the owning RangePanel draw grid lines and labels, and fills one four-cornered shape
 * per pair of neighbouring visible keys, from the panel's bottom edge up to their values. The
 * image is then copied to the screen. The owner's panelWidth and panelHeight fields are shared
 * with this panel and rewritten here whenever its size changes, and the owner's startIndex and
 * endIndex choose which rows are drawn.
 */
package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import com.hp.function.descriptor.Unit;

public class BarGraphPanel extends JPanel {
    private static String unit;
    private BufferedImage buffer;
    private Graphics2D bufferGraphics;
    /**
     * Reused for every shape so that filling allocates no new arrays; each shape always has four
     * corners.
     */
    private int[] xs = new int[4];
    private int[] ys = new int[4];
    final RangePanel owner;
    private Color background;
    private Color barColor;

    static {
        char[] charArray = "".toCharArray();
        for (int i = 0, j = charArray.length; i < j; i++) {
            switch (i % 5) {
                case 0:
                    charArray[i] ^= 42;
                    break;

                case 1:
                    charArray[i] ^= 113;
                    break;

                case 2:
                    charArray[i] ^= 96;
                    break;

                case 3:
                    charArray[i] ^= 87;
                    break;

                default:
                    charArray[i] ^= 59;
            }
        }
        unit = new String(charArray).intern();
    }

    public BarGraphPanel(RangePanel owner) {
        this.owner = owner;
        background = new Color(255, 255, 255);
        barColor = new Color(250, 175, 100);
        setBackground(background);
    }

    public void addToPanel(JPanel panel) {
        owner.addLegendEntry(panel, barColor, RangePanel.getTitle());
    }

    /**
     * Needs owner.panelWidth and panelHeight set first; paint updates them before calling this so
     * the image matches the new size.
     */
    private void resizeBuffer() {
        buffer = (BufferedImage) createImage(owner.panelWidth, owner.panelHeight);
        bufferGraphics = buffer.createGraphics();
        bufferGraphics.setBackground(background);
    }

    @Override
    public synchronized void paint(Graphics g) {
        Dimension d = getSize();
        if (d.width != owner.panelWidth || d.height != owner.panelHeight) {
            owner.panelWidth = d.width;
            owner.panelHeight = d.height;
            resizeBuffer();
        }

        bufferGraphics.clearRect(0, 0, owner.panelWidth, owner.panelHeight);
        owner.paintGridLines(bufferGraphics);
        owner.paintLabels(bufferGraphics);

        // An empty or inverted index range draws only the grid and labels and leaves the status
        // line unchanged.
        if (owner.endIndex > owner.startIndex) {
            Unit keyRange = RangePanel.getModelOf(owner).getKeyRange();
            long lastKey = -1;
            int lastIndex = -1;
            int lastX = -1;
            for (int i = owner.startIndex; i < owner.endIndex; i++) {
                long key = RangePanel.getModelOf(owner).getKey(i);
                // hidden keys are left out of the graph
                if (keyRange.isHidden(key))
                    continue;
                int index = owner.toX(key);
                int x = owner.valueToY(RangePanel.getModelOf(owner).getValue(0, i));
                // A shape is drawn only once a previous visible key exists, the new key lands to
                // the right of it, and the key range counts the two keys as contiguous; otherwise
                // the point just becomes the new left edge, leaving a gap. Hidden keys never
                // update the last values, so a shape can bridge across them. Example: lastIndex
                // 10, lastX 40, index 20, x 30 and height 100 give corners (10,100), (10,40),
                // (20,30), (20,100).
                if (lastIndex >= 0 && index > lastIndex && keyRange.isContiguous(lastKey, key)) {
                    xs[0] = lastIndex;
                    xs[1] = lastIndex;
                    xs[2] = index;
                    xs[3] = index;
                    ys[0] = owner.panelHeight;
                    ys[1] = lastX;
                    ys[2] = x;
                    ys[3] = owner.panelHeight;
                    bufferGraphics.setColor(barColor);
                    bufferGraphics.fillPolygon(xs, ys, 4);
                }
                lastKey = key;
                lastIndex = index;
                lastX = x;
            }
            // The status line joins the label, the unit text and the value of the last row in
            // range (endIndex - 1), divided by the owner's unit.
            if (owner.container != null)
                owner.container.setStatus(RangePanel.getLabelOf(owner) + unit
                        + (RangePanel.getModelOf(owner).getValue(0, owner.endIndex - 1) / owner.getUnit()));
        }
        g.drawImage(buffer, 0, 0, this);
    }
}
