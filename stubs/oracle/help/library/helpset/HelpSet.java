// Stand-in for Oracle Help for Java's oracle.help.library.helpset.HelpSet: a help set at a URL,
// whose topic pages lie at the topic's path relative to that URL.
package oracle.help.library.helpset;

import java.net.URL;

import oracle.help.library.Book;

public class HelpSet implements Book {

    private final URL location;

    public HelpSet(URL location) {
        if (location == null) {
            throw new IllegalArgumentException("no help set");
        }
        this.location = location;
    }

    public String getBookTitle() {
        return location.toString();
    }

    public URL getTopicURL(String topic) throws Exception {
        return new URL(location, topic);
    }
}
