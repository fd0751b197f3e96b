/*
 * Draws the owner's label rotated a quarter turn counterclockwise and centered along the panel's
 * height. The text goes into an offscreen image that is recreated whenever the panel size changes.
 * Each paint clears the image to white and draws the text in black, using the small font if the
 * plain font's text is longer than the panel is tall. The image is then copied to the screen.
 */
package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Approximate a rotated label using Graphics2D
 */
class RotatedLabel extends JPanel {
    private Graphics2D bufferGraphics;
    private BufferedImage buffer;
    private int bufferWidth, bufferHeight;

    final AbstractRulerPanel owner;
    
    RotatedLabel(AbstractRulerPanel owner) {
    	
    	this.owner = owner;
    	
    }

    private void createBuffer(){
    	buffer = (BufferedImage)createImage(bufferWidth,bufferHeight);
        bufferGraphics = buffer.createGraphics();

    }
    @Override
    public void paint(Graphics g) {
    	
    	super.paint(g);
    	
        Dimension d = getSize();
    	
        // Both sizes start at 0, so the first paint at a nonzero size creates the buffer.
        if((d.width!=bufferWidth)||(d.height!=bufferHeight)){
            bufferWidth=d.width;
            bufferHeight=d.height;
            createBuffer();
        }
        
        bufferGraphics.setBackground(Color.WHITE);
        bufferGraphics.clearRect(0,0,bufferWidth,bufferHeight);
        AffineTransform at = new AffineTransform();
        // After a -90 degree turn, text-space (x, 20) lands at device (20, -x). With a height of
        // 200 and a text width of 60, x runs from -130 to -70, so the text spans y 130 up to 70,
        // centered at 100.
        at.setToRotation(Math.toRadians(-90));
        bufferGraphics.setTransform(at);
        bufferGraphics.setColor(Color.BLACK);
        Font loc = (AbstractResultView.plainFont);
        int width = g.getFontMetrics(loc).stringWidth(AbstractRulerPanel.getLabel(owner));
        // The length is compared with the height because the rotated text runs along it.
        if (width > bufferHeight)
            loc = (AbstractResultView.smallFont);
        // The width is measured again so the centering uses the font actually chosen.
        width = g.getFontMetrics(loc).stringWidth(AbstractRulerPanel.getLabel(owner));
        bufferGraphics.setFont(loc);
        bufferGraphics.drawString(AbstractRulerPanel.getLabel(owner),
        		-(bufferHeight/2+width/2), 20);
        g.drawImage(buffer, 0, 0, this);
        
    }
}
