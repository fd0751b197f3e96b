/*
 * Loads one help page into a HelpPanel's editor pane when run, normally on the Swing event thread
 * through HelpPanel.showPage.
 */
package com.hp.b.a.e.a.help;

import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.Strings;


class PageLoader implements Runnable {

	final HelpPanel owner;
	final String url;
    private static String errorMessage;

	static {
		char[] chars = "".toCharArray();
		int cnt1 = 0;
		int cnt2 = chars.length;
		// XOR-decode the message text; the first character is always processed
		while (true) {
			if (cnt1 > 0 || cnt2 != 1)
			if (cnt1 < cnt2);
			else
			break;
			
			int pos = cnt1;
			byte toXor;
			int type = cnt1 % 5;
			switch (type) {
			case 0:
				toXor = 0x3c;
				break;
			case 1:
				toXor = 0x23;
				break;
			case 2:
				toXor = 0x5e;
				break;
			case 3:
				toXor = 0x6e;
				break;
			default:
				toXor = 0x73;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ toXor);
			cnt1++;
		}

		// Format pattern that takes two arguments: the exception first, then the URL.
		errorMessage = new String(chars).intern();
	}		

	PageLoader(HelpPanel owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	public void run() {

		try {
       		// The URL is resolved through Icons.getResource. Any exception is caught below,
       		// printed to standard error and not rethrown.
       		HelpPanel.getEditorPane(this.owner).setPage(Icons.getResource(url));
		} catch (Exception e) {
			System.err.println(Strings.format(errorMessage, new Object[] {e, url}));
		}
		if (Strings.toggle) HelpPanel.state++;
    }
}
