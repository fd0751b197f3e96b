/*
 * Modal dialog that asks for a name and a multi-line description, shown inside a JOptionPane with
 * two option buttons. initComponents builds the layout, centres the dialog over its parent and
 * then registers the dialog as a property listener on the option pane. propertyChange reacts to
 * button presses: it validates the name, then the description, stores both and hides the dialog.
 * Callers read getInputName and getDescription after the dialog closes, and a null name means the
 * accept button was not used.
 */
package com.hp.ui.dialog;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.help.Help;

import com.hp.common.core.Locale2;
import com.hp.app.core.util.Strings;

public class InputDialog
    extends JDialog
    implements PropertyChangeListener {
    
    /**
     * Set once in the static initializer and used only by validateIdentifiers to log characters it
     * rejects.
     */
    private static Logger logger;

    static {
        logger = Locale2.getLogger();
    }

    private JDialog parent;
    private JTextField nameField;
    private JTextArea descriptionArea;

    private String okLabel = Strings.get(encodedStrings[12]);
    private String cancelLabel = Strings.get(encodedStrings[11]);
    /**
     * okLabel sits at index 0 and is also the initial value of the option pane, and propertyChange
     * compares the chosen value against it to detect acceptance.
     */
    private Object[] options = { okLabel, cancelLabel };
    private JOptionPane optionPane;

    private String inputName;
    private String inputDescription;

    /**
     * Holds the rebuilt description from a successful validateIdentifiers run, which
     * propertyChange then copies through getResult.
     */
    private String result;

    /**
     * Shown whenever validateIdentifiers rejects the description; a newline is added after the
     * looked-up text.
     */
    private static final String errorMessage =
        Strings.get(decodeString(toXorChars(""))) + "\n";

    /**
     * The parent must not be null, because initComponents reads its bounds to centre the dialog.
     */
    public InputDialog(JDialog parent, String inputName,
                       String inputDescription) {
        super(parent, Strings.get(encodedStrings[10]), true);

        this.parent = parent;
        this.inputName = inputName;
        this.inputDescription = inputDescription;

        initComponents();
    }

    /**
     * Same as the other constructor, but both fields start empty.
     */
    public InputDialog(JDialog parent) {
        super(parent, Strings.get(encodedStrings[10]), true);

        this.parent = parent;
        inputName = "";
        inputDescription = "";

        initComponents();
    }

    /**
     * Each label goes in one BorderLayout region and its field in another, using constraint
     * strings taken from the table.
     */
    public void initComponents() {
        boolean toggled = SelectableTable.toggled;
        JPanel centerPanel = new JPanel(new BorderLayout());
        JPanel namePanel = new JPanel(new BorderLayout());

        JLabel nameLabel = new JLabel(Strings.get(encodedStrings[2]));
        nameField = new JTextField(inputName);
        namePanel.add(encodedStrings[1], nameLabel);
        namePanel.add(encodedStrings[0], nameField);
        centerPanel.add(encodedStrings[1], namePanel);
        JPanel descriptionPanel = new JPanel(new BorderLayout());
        JLabel descriptionLabel =
            new JLabel(Strings.get(encodedStrings[3]));
        descriptionArea = new JTextArea(inputDescription, 5, 40);
        descriptionArea.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(descriptionArea);
        descriptionPanel.add(encodedStrings[1], descriptionLabel);
        descriptionPanel.add(encodedStrings[0], scrollPane);
        centerPanel.add(encodedStrings[0], descriptionPanel);
        optionPane =
                new JOptionPane(centerPanel, JOptionPane.PLAIN_MESSAGE,
                                JOptionPane.YES_NO_OPTION, null, 
                                options, options[0]);
        getContentPane().add(optionPane);

        Help.registerClientWindow(this);

        // Closing the window does not hide the dialog by itself; the window and component
        // listeners registered next receive those events.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new DialogWindowListener(this));
        addComponentListener(new DialogFocusAdapter(this));

        // pack must run before getWidth and getHeight are read, or the centring would use a zero
        // size.
        pack();

        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        int parentX = parent.getX();
        int parentY = parent.getY();

        int thisWidth = getWidth();
        int thisHeight = getHeight();
        // Example: a parent at x=100 with width 800 and a dialog of width 400 gives x = 100 +
        // (800-400)/2 = 300, and a dialog wider than its parent gets an x left of the parent.
        setLocation(parentX + (parentWidth - thisWidth) / 2,
                    parentY + (parentHeight - thisHeight) / 2);

        optionPane.addPropertyChangeListener(this);
        if (Strings.enabled) {
            SelectableTable.toggled = !toggled;
        }
    }

    /**
     * Returns early while the dialog is hidden, for events from other sources and for properties
     * other than the two names from the table.
     */
    public void propertyChange(PropertyChangeEvent e) {
        boolean toggled = SelectableTable.toggled;
        String prop = e.getPropertyName();

        if (toggled || !isVisible()) {
            return;
        }
        if (e.getSource() != optionPane) {
            return;
        }

        if (!encodedStrings[8].equals(prop) && !encodedStrings[9].equals(prop)) {
            return;
        }

        Object value = optionPane.getValue();
        // The reset below fires its own change with UNINITIALIZED_VALUE, so this check keeps that
        // event from being handled as a press.
        if (value == JOptionPane.UNINITIALIZED_VALUE) {
            return;
        }
        // reset so that pressing the same button again fires another change
        optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

        if (okLabel.equals(value)) {

            // Each validator shows its own message on failure, and returning here leaves the
            // dialog open for a correction.
            if (!validateName(nameField.getText())) {
                return;
            }

            if (!validateIdentifiers(descriptionArea.getText())) {
                return;
            }

            inputName = nameField.getText();
            // The description is stored in the form rebuilt by validateIdentifiers, not the raw
            // text of the area.
            inputDescription = getResult();
            dismiss();
            return;
        }
        // Any value other than okLabel, such as the second button, clears the name so callers can
        // detect it.
        inputName = null;
        dismiss();
    }

    /**
     * Normally returns true for any non-empty name; no trimming is done, so a name of only spaces
     * passes.
     */
    private boolean validateName(String name) {
        boolean errorCondition = name.equals("");
        if (SelectableTable.toggled) {
            return errorCondition;
        }
        if (errorCondition) {
            JOptionPane.showMessageDialog(this,
                                          Strings.get(encodedStrings[7]),
                                          Strings.get(encodedStrings[4]),
                                          JOptionPane.PLAIN_MESSAGE);
            return false;
        }

        return true;
    }

    private String getResult() {
        return result;
    }

    private void setResult(String result) {
        this.result = result;
    }

    /**
     * Splits the description into tokens, strips trailing separators from each token, and requires
     * every sub-token to be a Java identifier. It rebuilds the text from the cleaned tokens and
     * stores it with setResult only when every token passes; otherwise it shows errorMessage and
     * returns false.
     */
    private boolean validateIdentifiers(String text) {
        if (SelectableTable.toggled) {
            return (text.indexOf(" ") & 1) != 0;
        }
        boolean errorCondition;
        String buf = "";
        if (text.indexOf(" ") != -1 && text.indexOf("") == -1) {
            errorCondition = true;
        } else {
            errorCondition = text.equals("");
        }

        if (!errorCondition) {
            StringTokenizer tokens = new StringTokenizer(text, "");

            while (tokens.hasMoreTokens()) {
                String next = tokens.nextToken().trim();

                // strip all trailing separator characters
                while (next.length() > 0 && (next.endsWith("") || next.endsWith(""))) {
                    next = next.substring(0, next.length() - 1);
                }

                StringTokenizer partialTokens = new StringTokenizer(next, "");

                // look for obvious java identifiers
                while (partialTokens.hasMoreTokens()) {
                    // StringTokenizer never returns empty tokens, so chars[0] always exists.
                    char[] chars = partialTokens.nextToken().toCharArray();

                    //first character of identifier
                    if (!Character.isJavaIdentifierStart(chars[0])) {
                        // A token that starts with a digit, such as 9abc, fails here. The break
                        // ends only this token's sub-token loop, and because errorCondition is
                        // never set back to false, one bad token rejects the whole description.
                        logger.config(encodedStrings[6] + chars[0]);
                        errorCondition = true;
                        break;
                    }
                    // remaining characters must be identifier parts for valid java identifer
                    for (int i = 1; i < chars.length; i++) {
                        if (!Character.isJavaIdentifierPart(chars[i])) {
                            logger.config(encodedStrings[5] + i + " " +
                                          chars[i]);
                            errorCondition = true;
                            break;
                        }
                    }
                }

                // Each cleaned token is added with a trailing separator, which is trimmed after
                // the loop.
                buf += next + "";
            }

            // This removes the separator after the last token, and the guard skips it when nothing
            // was added.
            if (buf.length() > 0) {
                buf = buf.substring(0, buf.length() - 1);
            }
        }

        if (errorCondition) {
            JOptionPane.showMessageDialog(this, errorMessage,
                                          Strings.get(encodedStrings[4]), JOptionPane.PLAIN_MESSAGE);
            return false;
        } else {
            setResult(buf);
            return true;
        }
    }

    private void clearFields() {
        // Setting null clears the Swing text components, so the dialog shows empty fields if it is
        // displayed again.
        nameField.setText(null);
        descriptionArea.setText(null);
    }

    public void dismiss() {
        // Only the visible fields are cleared; inputName and inputDescription keep their values
        // for the getters.
        clearFields();
        setVisible(false);
    }

    public String getDescription() {
        return inputDescription;
    }

    /**
     * Null after the non-accept button, otherwise the name as typed.
     */
    public String getInputName() {
        return inputName;
    }

    /**
     * Package-level access for other classes in this package, which cannot reach the private field
     * directly.
     */
    static JOptionPane getOptionPane(InputDialog d) {
        return d.optionPane;
    }

    static JTextField getNameField(InputDialog d) {
        return d.nameField;
    }

    /**
     * Returns the array unchanged unless it has exactly one char, which is XORed with 33.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 33;
        return chars;
    }

    /**
     * XORs each char with a five-value key chosen by position mod 5, so index 7 uses the key at
     * index 2, and interns the result.
     */
    private static String decodeString(char[] chars) {
        int i = 0;
        if (chars.length > 0) do {
            chars[i] ^= (new char[] {46, 38, 123, 81, 33}) [i % 5];
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Thirteen strings built at class initialization and indexed throughout for labels, layout
     * constraints, property names and log prefixes.
     */
    private static String[] encodedStrings =  {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))};
}
