package com.hp.b.a.e.a.stats;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

// not static because we use the reference to the parent
@SuppressWarnings("serial")
class TimeRulerPanel extends JPanel {
	
    // font metrics used to measure the ruler labels
    FontMetrics fm = getFontMetrics(AbstractResultView.plainFont);
    
    final AbstractRulerPanel owner;
    
    TimeRulerPanel(AbstractRulerPanel owner) {
    	
    	this.owner = owner;
    	
    }

    @Override
    public void paint(Graphics g) {
    	
        super.paint(g);
        
    	// this gives you the # of pixels for the left
        int ourwidth = 30; 

        // now, we want to recalculate the maximum string width.  
        // if it plus 8 pixels is greater than 30, then we want to 
        // extend our width to this wider value, and then reset
        // the preferences of the *rulerpane* to that width

        String maxVal = Long.toString(
    			AbstractRulerPanel.getRange(owner).upper / 
    			AbstractRulerPanel.getUnit(owner));
        
    	int maxw= fm.stringWidth(maxVal)+8;

    	if (ourwidth < maxw) {
            ourwidth = maxw;
            AbstractRulerPanel.getRulerPanel(owner).setPreferredSize(new Dimension(ourwidth, 
            											owner.panelHeight));
        }

        // draw the long line down the right side of the ruler
        g.drawLine(ourwidth-1,0,ourwidth-1,owner.panelHeight);

        // for each tick
        for (long value=AbstractRulerPanel.getRange(owner).lower; 
        	value <= AbstractRulerPanel.getRange(owner).upper; 
        	value += AbstractRulerPanel.getRange(owner).labelStep) {

        	// get the value
        	String valuestr = Long.toString(value/AbstractRulerPanel.getUnit(owner));

        	// draw the string 
        	// subtract off the stringwidth+8 in the x direction, essentially right justifying
        	// ruler values

        	g.drawString(valuestr,ourwidth-4-fm.stringWidth(valuestr)-4,
        			owner.valueToY(value)+fm.getMaxAscent()/2);

        	// draw the tick mark, 5 pixels
        	g.drawLine(ourwidth-6,owner.valueToY(value),ourwidth-1,owner.valueToY(value));
        }
    }
}
