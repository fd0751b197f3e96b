package com.hp.b.a.e.ui;

import com.hp.a.help.NoticeLoader;
import com.hp.analyzer.core.util.Icons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that shows the update notice shipped beside the program, if there is one.
 */
class UpdateItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          // A new loader is built on each click, with this window as its owner; showNoticeIfNeeded
          // decides whether any notice appears.
          NoticeLoader loader = new NoticeLoader(owner, Icons.getResource("").toString());
          loader.showNoticeIfNeeded();
     }
     
     UpdateItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
