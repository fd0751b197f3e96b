// Stand-in for Oracle Help for Java's oracle.help.library.Book: a help book whose topics are pages.
package oracle.help.library;

import java.net.URL;

public interface Book {

    String getBookTitle();

    URL getTopicURL(String topic) throws Exception;
}
