/*
 * Asks for a file in a save dialog, then walks the session tree from its root in preorder and
 * prints each node's user object on its own line. If the file cannot be opened, the IOException is
 * shown in an error dialog titled with the file's name.
 */
package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A listener that writes the session tree, one node a line indented by its depth, to a text file.
 */
class ExportItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          JFileChooser chooser = new JFileChooser();
          if(chooser.showSaveDialog(owner) != JFileChooser.APPROVE_OPTION)
               return;
          DefaultMutableTreeNode root = (DefaultMutableTreeNode)MainFrame.getSessionStateStatic().getRoot();
          try(PrintWriter out = new PrintWriter(new FileWriter(chooser.getSelectedFile()))) {
               Enumeration nodes = root.preorderEnumeration();
               // Skips the root itself, so only its descendants are written.
               nodes.nextElement();
               while(nodes.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
                    // Children of the root are at level 1 and get no tab; each deeper level adds
                    // one, so a level-3 node gets two.
                    for(int i = 1; i < node.getLevel(); i++)
                         out.print('\t');
                    out.println(node.getUserObject());
               }
          }
          catch(IOException ex) {
               JOptionPane.showMessageDialog(owner, ex.toString(), chooser.getSelectedFile().getName(),
                         JOptionPane.ERROR_MESSAGE);
          }
     }
     
     ExportItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
