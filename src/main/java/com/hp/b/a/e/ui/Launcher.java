package com.hp.b.a.e.ui;

import javax.swing.SwingUtilities;

/**
 * Starts the program: builds the main window and shows it, on the Swing thread.
 */
public class Launcher {
     public static void main(String[] args) {
          SwingUtilities.invokeLater(() -> {
               // The window is shown only when launch reports success.
               if(MainFrame.launch())
                    MainFrame.display();
          });
     }
}
