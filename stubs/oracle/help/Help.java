// Stand-in for Oracle Help for Java (oracle.help.Help), which no package registry serves.
// It keeps the added books and shows a topic's page of its help set in a plain Swing window.
package oracle.help;

import java.awt.Dimension;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import oracle.help.library.Book;
import oracle.help.navigator.Navigator;

public class Help {

    private static final List clientWindows = new ArrayList();

    private final List books = new ArrayList();
    private JFrame window;
    private JEditorPane pane;

    /**
     * All three flags are ignored in this stub, while Oracle Help uses them to shape its help
     * window.
     */
    public Help(boolean useCombinedNavigators, boolean showTitle, boolean showNavigatorTabs) {
    }

    public void addBook(Book book) {
        books.add(book);
    }

    public Navigator[] getAllNavigators() {
        // Always empty in this stub, whatever books were added.
        return new Navigator[0];
    }

    public void showTopic(Book book, String topic, boolean newWindow, Object owner, Dimension size) throws Exception {
        URL page = book.getTopicURL(topic);
        if (window == null || newWindow) {
            pane = new JEditorPane();
            pane.setEditable(false);
            pane.addHyperlinkListener(e -> {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                        pane.setPage(e.getURL());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            window = new JFrame(book.getBookTitle());
            window.getContentPane().add(new JScrollPane(pane));
            window.setSize(size);
        }
        pane.setPage(page);
        window.setVisible(true);
        window.toFront();
    }

    public static void registerClientWindow(Window w) {
        clientWindows.add(w);
    }

    public static void unregisterClientWindow(Window w) {
        clientWindows.remove(w);
    }
}
