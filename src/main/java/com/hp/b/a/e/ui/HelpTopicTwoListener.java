package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that shows the help topic of its item.
 */
class HelpTopicTwoListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          // The event is ignored; every use shows the topic under key 10.
          MainFrame.showHelpTopic(MainFrame.getKey(10));
     }
     
     HelpTopicTwoListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
