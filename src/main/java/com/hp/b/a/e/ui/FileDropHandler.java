/*
 * Accepts drag-and-drop transfers that offer a Java file list and opens each dropped regular file
 * through the session context. canImport scans the offered flavors for the file-list flavor.
 * importData repeats that check, takes the list from the first matching flavor and walks it one
 * file at a time. A file whose opening throws, and any directory, each raise a message dialog over
 * the main window naming the file; entries that do not exist are passed over with no message. The
 * message key for those dialogs is built once at class initialization.
 */
package com.hp.b.a.e.ui;

import com.hp.b.a.support.SessionContext;
import com.hp.app.core.util.Strings;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

/**
 * A transfer handler that opens dropped files.
 * Dropped directories and files that fail to open
 * are reported in a message dialog.
 */
class FileDropHandler extends TransferHandler {
    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
         // A plain linear scan that stops at the first file-list flavor; a zero-length flavor
         // array returns false.
         int i = 0;
         while(i < flavors.length) {
              DataFlavor flavor = flavors[i];
              boolean flavorOK = flavor.equals(DataFlavor.javaFileListFlavor);
              if(flavorOK)
                   return true;
              i++;
         }
         return false;
    }
    @Override
    public boolean importData(JComponent c, Transferable t) {
         DataFlavor[] d = t.getTransferDataFlavors();
         // Rejecting here keeps importData from reading a transfer that carries no file list.
         if(!canImport(c, t.getTransferDataFlavors()))
              return false;
         int i = 0;
         while(i < d.length) {
              DataFlavor flavor = d[i];
              boolean flavorOK = flavor.equals(DataFlavor.javaFileListFlavor);
              // Only the first file-list flavor found is processed, since the method returns from
              // inside this branch.
              if(flavorOK) {
                   try {
                        // The file-list flavor yields a List of File objects; the raw Iterator is
                        // why each element is cast to File below.
                        Iterator it = ((List)t.getTransferData(
                                          DataFlavor.javaFileListFlavor)).iterator();
                        while(true) {
                             if(!it.hasNext())
                                  break;
                             File f = (File)it.next();
                             if(f.exists() && f.isFile()) {
                                  try {
                                       // A failure on one file is printed and reported, and the
                                       // loop then moves on, so one bad file does not stop the
                                       // rest of the drop.
                                       SessionContext.openFile(f);
                                  }
                                  catch(Exception e) {
                                       e.printStackTrace();
                                       String msg = Strings.get(strings);
                                       Object[] args
                                            = {f.getName()};
                                       JOptionPane.showMessageDialog(MainFrame.getWindow(),
                                                 Strings.format(args, msg));
                                  }
                                  // Skips the directory test, which a regular file cannot pass.
                                  continue;
                             }
                             // Directories are never opened, only reported with the same message
                             // key as a failed open.
                             if(f.exists() && f.isDirectory()) {
                                  Object[] args
                                       = {f.getName()};
                                  String msg = Strings.get(strings);
                                  JOptionPane.showMessageDialog(
                                            MainFrame.getWindow(),
                                            Strings.format(args, msg));
                             }
                        }
                   }
                   catch(UnsupportedFlavorException e) {
                        // If the data cannot be read in the promised flavor, or reading it fails,
                        // the whole drop is refused.
                        return false;
                   }
                   catch(IOException e) {
                        return false;
                   }
                   // Returns true once the list is walked, even if some files failed to open or
                   // were directories.
                   return true;
              }
              i++;
         }
         return false;
    }
     
     FileDropHandler(MainFrame m) {
          owner = m;
     }
     final MainFrame owner;

     private static String strings;

     static {
          char[] data;
          int data_len;
          {
              char[] data_chars = "".toCharArray();
              data = data_chars;
              data_len =  data.length;
          }
          int pos = 0;
          // The same position-keyed XOR as in the other listeners, with this class's own five keys
          // repeating every five characters.
          if (data_len > 0) do {
              switch (pos % 5)
              {
               case 0: data[pos] = (char)(data[pos] ^ 63); break;
               case 1: data[pos] = (char)(data[pos] ^ 60); break;
               case 2: data[pos] = (char)(data[pos] ^ 83); break;
               case 3: data[pos] = (char)(data[pos] ^ 41); break;
               default: data[pos] = (char)(data[pos] ^ 78); break;
              }
              pos++;
          } while (pos < data_len);
          String text = new String(data);
          strings = text.intern();
     }
}
