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
    private int[] xs = new int[4];
    private int[] ys = new int[4];
    final GraphView owner;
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

    public BarGraphPanel(GraphView owner) {
        this.owner = owner;
        background = new Color(255, 255, 255);
        barColor = new Color(250, 175, 100);
        setBackground(background);
    }

    public void addToPanel(JPanel panel) {
        owner.addLegend(panel, barColor, owner.legendLabel);
    }

    private void resizeBuffer() {
        buffer = (BufferedImage) createImage(owner.graphWidth, owner.graphHeight);
        bufferGraphics = buffer.createGraphics();
        bufferGraphics.setBackground(background);
    }

    @Override
    public synchronized void paint(Graphics g) {
        Dimension d = getSize();
        if (d.width != owner.graphWidth || d.height != owner.graphHeight) {
            owner.graphWidth = d.width;
            owner.graphHeight = d.height;
            resizeBuffer();
        }

        bufferGraphics.clearRect(0, 0, owner.graphWidth, owner.graphHeight);
        owner.drawGrid(bufferGraphics);
        owner.drawAxes(bufferGraphics);

        if (owner.endIndex > owner.startIndex) {
            Unit keyRange = GraphView.getModelOf(owner).getKeyRange();
            long lastKey = -1;
            int lastIndex = -1;
            int lastX = -1;
            for (int i = owner.startIndex; i < owner.endIndex; i++) {
                long key = GraphView.getModelOf(owner).getKey(i);
                // hidden keys are left out of the graph
                if (keyRange.isHidden(key))
                    continue;
                int index = owner.keyToX(key);
                int x = owner.valueToY(GraphView.getModelOf(owner).getValue(0, i));
                if (lastIndex >= 0 && index > lastIndex && keyRange.isContiguous(lastKey, key)) {
                    xs[0] = lastIndex;
                    xs[1] = lastIndex;
                    xs[2] = index;
                    xs[3] = index;
                    ys[0] = owner.graphHeight;
                    ys[1] = lastX;
                    ys[2] = x;
                    ys[3] = owner.graphHeight;
                    bufferGraphics.setColor(barColor);
                    bufferGraphics.fillPolygon(xs, ys, 4);
                }
                lastKey = key;
                lastIndex = index;
                lastX = x;
            }
            if (owner.resultContainer != null)
                owner.resultContainer.setStatusText(GraphView.getNameOf(owner) + unit
                        + (GraphView.getModelOf(owner).getValue(0, owner.endIndex - 1) / owner.getValueScale()));
        }
        g.drawImage(buffer, 0, 0, this);
    }
}
