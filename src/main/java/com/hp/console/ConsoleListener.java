/*
 * Listens for parameter changes and, when logging is on, sends a formatted notification through a
 * Notifier built from the current layout and two state holders. The constructor reads its initial
 * settings from DataStore and creates and stores a default primary state when none exists and
 * notifications are available. configure replaces all settings at once. onChanged decides whether
 * to send from logEnabled, the forward argument and verbose, then picks a message pattern by
 * whether the console's session model has a connection.
 */
package com.hp.console;

import com.hp.net.conn.Connection;
import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.DefaultAlertLog;
import com.hp.app.core.util.Notifier;
import com.hp.app.core.util.Strings;
import com.hp.ui.tree.NodeSettings;
import com.hp.ui.tree.ValueHolder;

public class ConsoleListener implements EventListener
{
   /**
    * Set once, at the end of the static initializer, from Notifier.isAvailable(); while
    * AbstractParameter.flag is zero it caps logEnabled, so logging can only be on if notifications
    * are available.
    */
   private static final boolean available;
   
   private ConsoleTab console;
   
   private boolean logEnabled;
   private boolean verbose;
   private NodeSettings layout;
   private ValueHolder primaryState;
   private ValueHolder secondaryState;

	/**
	 * Three message patterns: 0 formats the model name, 1 formats model id and received text, 2
	 * formats model id, connection name and received text.
	 */
	private static String[] strings;

   public ConsoleListener( ConsoleTab console )
   {
      super();
      this.console = console;

      // When flag is zero a true stored setting is ANDed with available: stored true with
      // available false gives logEnabled false, while stored false stays false.
      boolean enabled = DataStore.isLoggingEnabled();
      if (AbstractParameter.flag == 0)
      {
         if (!enabled) {
            ;
         } else {
            enabled = available;
         }
      }
      logEnabled = enabled;
      
      verbose = DataStore.isVerbose();
      
      secondaryState = DataStore.getSecondaryState();
      
      primaryState = DataStore.getPrimaryState();
      // A default is made only when flag is zero, DataStore holds no primary state and
      // notifications are available; writing it back lets later listeners read the same holder.
      boolean defaultMustBeCreated = false;
      
      if ( AbstractParameter.flag == 0 &&
           primaryState == null &&
           available ) {
         defaultMustBeCreated = true;
      }

      if (defaultMustBeCreated != false)
      {
         primaryState = new ValueHolder( DefaultAlertLog.get() );
         DataStore.setPrimaryState(primaryState);
      }
      
      layout = DataStore.getLayout();
   }
   
   public boolean isLogEnabled() {
      return logEnabled;
   }
   
   public void setLogEnabled( boolean logEnabled ) {
      this.logEnabled = logEnabled;
   }
   
   public boolean isVerbose() {
      return verbose;
   }
   
   public void setVerbose( boolean verbose ) {
      this.verbose = verbose;
   }
   
   public ValueHolder getPrimaryState()
   {
      return primaryState;
   }
   
   public ValueHolder getSecondaryState()
   {
      return secondaryState;
   }
   
   public NodeSettings getLayout()
   {
      return layout;
   }
   
   /**
    * Applies the same availability rule to logEnabled as the constructor, but stores a null
    * primaryState as given without creating a default.
    */
   public void configure( NodeSettings newLayout,
                          ValueHolder primaryState,
                          ValueHolder secondaryState,
                          boolean logEnabled,
                          boolean verbose )
   {
      this.layout = newLayout;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
      
      boolean enabled = logEnabled;
      if (AbstractParameter.flag == 0)
      {
         if (!enabled) {
            ;
         } else {
            enabled = available;
         }
      }
      this.logEnabled = enabled;

      this.verbose = verbose;
   }
   /**
    * Does nothing; nothing here is cached that would need recomputing.
    */
   public void refresh() {
   }
   
   public void onChanged( AbstractParameter entry, String received,
                          boolean forward )
   {
      // With flag zero, log becomes forward OR verbose, and send becomes logEnabled AND log; e.g.
      // logEnabled true, forward false, verbose true sends, while logEnabled false returns at
      // once.
      boolean log = forward;
      if (AbstractParameter.flag == 0 && !log)
      {
         log = verbose;
      }
      boolean send = logEnabled;
      if (AbstractParameter.flag == 0)
      {
         if (!send) {
            return;
         }
         send = log;
      }
      if (send)
      {
         Notifier output;
         // A new Notifier is built for each event from the current fields, so a configure call
         // takes effect on the next change.
         output = new Notifier(layout, primaryState,
                                     secondaryState);
         // The connection is looked up through the console's session model on every event.
         Connection conn = 
            console.getSession().getModel().getConnection();
         // Without a connection pattern 1 is used; in both branches the second argument is pattern
         // 0 filled with the model name.
         if (AbstractParameter.flag == 0 &&
             conn == null) {
            output.send(Strings.format(strings[((1))],
                                           new Object[] {
                                               console.getSession()
                                                   .getModel().getId(),
                                               received
                                           }), 
                                    Strings.format(strings[((0))],
                                           new Object[] {
                                               console.getSession()
                                                   .getModel().getName()
                                           }));
            return;
         }
         // With a connection, pattern 2 puts the connection name between the model id and the
         // received text.
         String c = conn.getName();
         output.send(Strings.format(strings[((2))],
                                           new Object[] {
                                               console.getSession()
                                                   .getModel().getId(),
                                               c, received
                                           }), 
                                    Strings.format(strings[((0))],
                                           new Object[] {
                                               console.getSession()
                                                   .getModel().getName()
                                           }));
      }
   }
	// XOR-decodes the string table, one key per position modulo 5
	static
	{
		// Entries are filled in order 0, 1, 2 and published to strings only once all three are
		// built.
		String[] decoded = new String[3];
		char chars[] = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 41;
				break;
			case 1: 
				key = 108;
				break;
			case 2: 
				key = 89;
				break;
			case 3: 
				key = 36;
				break;
			default: 
				key = 37;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		decoded[(0)] = new String(chars).intern();
		chars = "".toCharArray();
		i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 41;
				break;
			case 1: 
				key = 108;
				break;
			case 2: 
				key = 89;
				break;
			case 3: 
				key = 36;
				break;
			default: 
				key = 37;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		decoded[(1)] = new String(chars).intern();
		chars = "".toCharArray();
		i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 41;
				break;
			case 1: 
				key = 108;
				break;
			case 2: 
				key = 89;
				break;
			case 3: 
				key = 36;
				break;
			default: 
				key = 37;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		decoded[(2)] = new String(chars).intern();
		strings = decoded;
		// Assigned last, so it is set once the string table is in place.
		available = Notifier.isAvailable();
	}
}
