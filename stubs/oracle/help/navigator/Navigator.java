// Stand-in for Oracle Help for Java's oracle.help.navigator.Navigator: a navigator pane of the help window.
package oracle.help.navigator;

import java.awt.Component;

public abstract class Navigator extends Component {
}
