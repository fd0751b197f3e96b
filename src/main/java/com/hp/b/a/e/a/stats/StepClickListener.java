/*
 * Zooms the owner's range on every click, with no click-count check. It calls adjustMaximum with
 * 2, scales the full range by 100 when the maximum falls below 100, updates the zoom caption, and
 * reapplies the range from 0 to the maximum.
 */
package com.hp.b.a.e.a.stats;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.hp.app.core.util.Strings;

public class StepClickListener extends MouseAdapter
{
    final SingleFlagHandler owner;

    private static String text = decode("");

	public StepClickListener(SingleFlagHandler owner) {
		
		this.owner = owner;
		
	}
	
	@Override
	public void mouseClicked(MouseEvent e){
		
		SingleFlagHandler.adjustMaximum(owner,2);
		
		if(SingleFlagHandler.getMaximum(owner)<100){
			
			SingleFlagHandler.setFullRange(owner, SingleFlagHandler.getFullRange(owner)*100);
			
		}
		
		// The caption is cleared at the unzoomed maximum of 100 times the full range. Otherwise it
		// ends with 100*fullRange/maximum; for example, a full range of 10 and a maximum of 500
		// give 2.
		if(SingleFlagHandler.getMaximum(owner)==100*SingleFlagHandler.getFullRange(owner)){
			
			SingleFlagHandler.setZoomText(owner, "");
			
		} else {
			
			SingleFlagHandler.setZoomText(owner, Strings.get(text)+100*SingleFlagHandler.getFullRange(owner)/SingleFlagHandler.getMaximum(owner));
			
		}
		
		// The step is one hundredth of the maximum; for example, a maximum of 500 gives a step of
		// 5.
		owner.applyRange(0, SingleFlagHandler.getMaximum(owner), SingleFlagHandler.getMaximum(owner)/100);
		
	}

	// strings are kept XOR-scrambled and unscrambled on load
	private static String decode(String text) {
		
		char[] chars = text.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 61;
				break;
			case 3:
				key = 1;
				break;
			default:
				key = 48;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
