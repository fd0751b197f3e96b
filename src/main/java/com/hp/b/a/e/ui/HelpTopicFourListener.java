package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that shows the help topic of its item.
 */
class HelpTopicFourListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          // The event is ignored; every use shows the topic under key 6.
          MainFrame.showHelpTopic(MainFrame.getKey(6));
     }
     
     HelpTopicFourListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
