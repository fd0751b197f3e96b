/*
 * Action that asks the panel's CacheStatsSource to reload and then disables itself until
 * markUpdated enables it again. Its name, a second Action property and its icon come from three
 * strings built at class load.
 */
package com.hp.b.a.e.a.stats;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.hp.b.a.e.ui.ResultContainer;
import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.Strings;

final class ReloadAction extends AbstractAction {
   final CacheStatsPanel owner;
   private static String[] texts = new String[]{decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray())};

   ReloadAction(CacheStatsPanel panel) {
      super(Strings.get(texts[1]), new ImageIcon(Icons.getResource(texts[2])));
      this.owner = panel;
      super.putValue(texts[0], Strings.get(texts[1]));
      // The action starts enabled only if the source reports that it can reload.
      this.setEnabled(CacheStatsPanel.getStatsSource(panel).canReload());
   }

   public void actionPerformed(ActionEvent event) {
      CacheStatsPanel.getStatsSource(this.owner).reload();
      // Disabling here stops repeated reloads while one is pending.
      this.setEnabled(false);
      ResultContainer container = this.owner.container;
      if(ViewFlags.mode == 0) {
         if(container == null) {
            return;
         }

         container = this.owner.container;
      }

      // The reload message is shown only when the panel has a container.
      container.setStatus(CacheStatsPanel.getReloadMessage());
   }

   // Decodes an obfuscated constant.
   private static String decode(char[] chars) {
      // This works the same way as the panel's decode, with its own five position-based XOR keys,
      // overwriting the array in place.
      int length = chars.length;
      int index = 0;
      int end = length;
      char[] buffer = chars;
      int checkEnd;
      if(length == 1) {
         checkEnd = 0;
      } else {
         checkEnd = 1;
      }

      while(true) {
         if(checkEnd == 0) {
            char[] target = buffer;
            int position = index;

            while(true) {
               char current = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 92;
                  break;
               case 1:
                  key = 88;
                  break;
               case 2:
                  key = 97;
                  break;
               case 3:
                  key = 30;
                  break;
               default:
                  key = 112;
                  break;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if(end != 0) {
                  break;
               }

               target = buffer;
               position = end;
            }

            checkEnd = 1;
            continue;
         }

         if(end <= index) {
            return new String(buffer).intern();
         }

         checkEnd = 0;
      }
   }
}
