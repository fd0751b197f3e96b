/*
 * Opens a help topic when an action fires, choosing the topic from the help state's type and the
 * global Flags.mode. The three topic names are decoded once in the static block and are fixed for
 * all instances.
 */
package com.hp.report;

import com.hp.b.a.e.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpTopicListener implements ActionListener
{
    /**
     * The type is read through HelpState.getType at each event, not once at construction.
     */
    final HelpState state;
    private static String[] strings;

    static
    {
        String[] decoded = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        strings = decoded;
    }

    HelpTopicListener(HelpState state)
    {
        this.state = state;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // In mode 0 the first, second and third types open topics 2, 0 and 1, and the first match
        // wins. In any other mode only the first type opens a topic (1). A type that matches none
        // of these does nothing.
        int mode = Flags.mode;
        if(mode == 0)
        {
            if(HelpState.firstType() == HelpState.getType(state))
            {
                MainFrame.showHelpTopic(strings[2]);
                return;
            }
            if(HelpState.secondType() == HelpState.getType(state))
            {
                MainFrame.showHelpTopic(strings[0]);
                return;
            }
            if(HelpState.thirdType() == HelpState.getType(state))
                MainFrame.showHelpTopic(strings[1]);
        }
        else if(HelpState.firstType() == HelpState.getType(state))
        {
            MainFrame.showHelpTopic(strings[1]);
        }
    }

    // Reverses the XOR masking of the string constants
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        int i = 0;
        // The key cycles through five values by index modulo 5, and the length check keeps the
        // do-while from reading index 0 of an empty array.
        if(chars.length > 0) do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 53;
                break;

            case 1:
                key = 8;
                break;

            case 2:
                key = 27;
                break;

            case 3:
                key = 93;
                break;

            default:
                key = 78;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while(i < chars.length);
        return new String(chars).intern();
    }
}
