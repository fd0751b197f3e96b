/*
 * Opens a color chooser on a double click on a color swatch panel, starting from that panel's
 * current background. The key given at construction picks which of ThreeMaskHandler's three static
 * colors is replaced. The color is then saved in DataStore under a fixed prefix plus the key, and
 * the swatch and the owner's canvas are updated.
 */
package com.hp.b.a.e.a.stats;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.Strings;

/**
 * Color picker panel, opened by a double click. The chosen color is
 * stored under the panel's key.
 */
class ColorPickListener extends MouseAdapter{
    String colorKey;

    final ThreeMaskHandler owner;
    
    ColorPickListener(ThreeMaskHandler owner, String key) {
    	
    	this.owner = owner;
    	
        this.colorKey = key;
    }

    @Override
    public void mouseClicked(MouseEvent event){
        // Single clicks do nothing; any click count above one is treated as a double click.
        if (event.getClickCount() > 1) {
            // The listener must be attached to a JPanel, or this cast throws.
            JPanel panel = (JPanel)event.getComponent();
            
            Color color = JColorChooser.showDialog(owner.getDialogParent(), Strings.get(texts[0]),
            									panel.getBackground());
            
            // A cancelled chooser returns null, so nothing is changed or stored.
            if (color != null) {
                if (colorKey.compareTo(ThreeMaskHandler.firstColorKey()) == 0) {
                    ThreeMaskHandler.setFirstColor(color);
                } else if (colorKey.compareTo(ThreeMaskHandler.secondColorKey()) == 0) {
                    ThreeMaskHandler.setSecondColor(color);
                } else if (colorKey.compareTo(ThreeMaskHandler.thirdColorKey()) == 0) {
                    ThreeMaskHandler.setThirdColor(color);
                }
                
                // This runs even when the key matched none of the three, so such a color is still
                // saved and shown.
                DataStore.putColor(texts[1]+colorKey, color);
                panel.setBackground(color);
                // The flag is cleared before the repaint is requested, so it is already false when
                // the canvas redraws.
                owner.cacheValid = false;
                ThreeMaskHandler.getCanvas(owner).repaint();
            }
        }
    }

	private static String texts[] = new String[]{
			
		decode(""),decode(""),

	};

	// strings are kept XOR-scrambled and unscrambled on load
	private static String decode(String text) {
		
		char[] chars = text.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 20;
				break;
			case 1:
				key = 55;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 28;
				break;
			default:
				key = 72;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
