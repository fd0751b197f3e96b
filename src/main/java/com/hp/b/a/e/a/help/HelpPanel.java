/*
 * Shows help pages in a read-only editor pane inside a titled scroll pane, and turns clicked links
 * into help topics. showPage hands a URL to a PageLoader, which the Swing event thread runs later
 * to load the page. hyperlinkUpdate reads the clicked link's attributes, keeps values that start
 * with the prefix in strings[0], strips that prefix and passes the rest to
 * MainFrame.showHelpTopic. The string table is filled once, when the class loads, before any
 * instance exists.
 */
package com.hp.b.a.e.a.help;

import com.hp.common.core.Locale2;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;


public class HelpPanel extends JPanel implements HyperlinkListener {

   	private JEditorPane editorPane;
    private JScrollPane scrollPane;
	private static Logger logger;
	private static String[] strings;
	public static int state;

	static {
		// Two-slot table: slot 0 is the link prefix used by hyperlinkUpdate, and slot 1 is the
		// layout constraint used by the constructor.
		String[] t = new String[2]; 
		char[] chars = "".toCharArray();
		int cnt1 = 0;
		int cnt2 = chars.length;
		// XOR-decode the string table; the first character is always processed
		while (true) {
			// The else belongs to the inner if, so the loop stops once cnt1 reaches the length;
			// only a one-character array skips that test on its first pass. Each character is
			// XORed with one of five keys picked by its index mod 5, so index 7 takes the key of
			// case 2.
			if (cnt1 > 0 || cnt2 != 1)
			if (cnt1 < cnt2);
			else
			break;
			
			int pos = cnt1;
			byte toXor;
			int type = cnt1 % 5;
			switch (type) {
			case 0:
				toXor = 0x5b;
				break;
			case 1:
				toXor = 0x44;
				break;
			case 2:
				toXor = 0x47;
				break;
			case 3:
				toXor = 0x79;
				break;
			default:
				toXor = 0x68;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ toXor);
			cnt1++;
		}

		t[0] = new String(chars).intern();
		chars = "".toCharArray();
		cnt1 = 0;
		cnt2 = chars.length;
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
				toXor = 0x5b;
				break;
			case 1:
				toXor = 0x44;
				break;
			case 2:
				toXor = 0x47;
				break;
			case 3:
				toXor = 0x79;
				break;
			default:
				toXor = 0x68;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ toXor);
			cnt1++;
		}

		t[1] = new String(chars).intern();
		strings = t;
		logger = Locale2.getLogger();
	}

    /**
     * The transfer handler is installed on the editor pane, so copy and drag from the page go
     * through the caller's handler.
     */
    public HelpPanel(String title, TransferHandler transfer) {
		super();
     	setLayout(new BorderLayout());
		editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(this);
		add(editorPane);
		// Wrapping the pane moves it into the scroll pane's viewport, because a Swing component
		// has only one parent, so the add above leaves no second copy in this panel.
		scrollPane = new JScrollPane(editorPane);
		scrollPane.setBorder(new TitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		scrollPane.setPreferredSize(new Dimension(300, 200));
		scrollPane.setMinimumSize(new Dimension(300, 80));
		add(scrollPane, strings[1]);
		editorPane.setTransferHandler(transfer);
		
		if (state != 0) Strings.toggle = !Strings.toggle;
	}

	public void showPage(String url) {
		// Returns at once; the page loads later on the event thread, so the pane is not yet
		// updated when this method returns.
		PageLoader loader = new PageLoader(this, url);
        SwingUtilities.invokeLater(loader);
	}

	/**
	 * Notification of a change relative to a 
	 * hyperlink.
	 */
	public void hyperlinkUpdate(HyperlinkEvent linkEvent) {
		
		String prefix = strings[0];
		Object source = linkEvent.getEventType();
		if (state == 0) {
			// Only ACTIVATED events, that is clicks, go on to open a topic; entered and exited
			// events return here.
			if (source != HyperlinkEvent.EventType.ACTIVATED) return;
			source = linkEvent.getSource();
		}
		JEditorPane pane = (JEditorPane) source;
		boolean altFlag = linkEvent instanceof HyperlinkEvent;
		if (state == 0) {
			if (!altFlag) return;
		}
		AttributeSet attrs = linkEvent.getSourceElement().getAttributes();
		Enumeration names = attrs.getAttributeNames();
		while (names.hasMoreElements()) {
			String link = attrs.getAttribute(names.nextElement()).toString();
			// Each attribute whose value starts with the prefix opens its own topic, because the
			// loop does not stop at the first match.
			boolean flag = link.startsWith(prefix);
			if (state == 0) {
				if (!flag) continue;
			}
			link = link.substring(prefix.length());
			link.trim();
			openLink(link.trim());
			if (state != 0) break;
		}
	}

    private void openLink(String topic) {
		MainFrame.showHelpTopic(topic);
	}

    static JEditorPane getEditorPane(HelpPanel editor) {
        return editor.editorPane;
    }
}
