/*
 * Represents the console for one ResultStore session as a tree node. It keeps a list of
 * AbstractParameter entries matched by source name against the ParamSources of a ConfigContext,
 * counts entries with status 2, records a bounded history of change texts, and opens an
 * OptionsDialog. Each tab joins a static registry when built, and a static HandlerList collects
 * posted handlers that flush fires after history, count or registration changes. Every entry
 * created in syncEntries is observed by both the tab and its ConsoleListener, so one change adds a
 * history line and may send a notification.
 */
package com.hp.console;

import com.hp.common.core.Locale2;
import com.hp.app.core.console.params.ParamSource;
import com.hp.app.core.console.params.ParamSources;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.function.descriptor.ResultStore;
import com.hp.b.a.support.Node;
import com.hp.app.core.util.Handler;
import com.hp.app.core.util.HandlerList;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.ui.MainFrame;
import com.hp.ui.dialog.OptionsDialog;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class ConsoleTab implements Node, EventListener
{
   private static Logger logger;
	private static final String emptyTitle;
	private static final String titleFormat;
	/**
	 * Copy-on-write, so totalCount can iterate while tabs register or unregister.
	 */
	private static Collection instances;
	private static HandlerList eventBus;
	private ResultStore session;
	/**
	 * Copy-on-write so syncEntries can remove entries while iterating over them without a
	 * ConcurrentModificationException.
	 */
	private final List entries = new CopyOnWriteArrayList();
	/**
	 * Number of entries whose status is 2, recomputed only by refresh.
	 */
	private int count;
	private boolean active;
	/**
	 * Guarded by the synchronized history methods; getHistory hands out the live list.
	 */
	private ArrayList history;
	private ConsoleListener console;
	private OptionsDialog window;
	private static Worker worker;
	private int historyLimit = 1000;
	private Object value = null;

   /**
    * Message for the AssertionError thrown when startWorker runs twice with assertions enabled.
    */
   private static String assertMessage = decodeString(decodeChars(""));

	public ResultStore getSession()
	{
		return session;
	}
   
	public ConfigKey getModel()
	{
		return session.getModel();
	}
   
   public ConsoleTab( ResultStore session ) {
      super();
      active = false;
      this.session = session;
      count = 0;
      // The listener reads its settings from DataStore here, and registering makes the tab count
      // toward totalCount with count 0 before any sync.
      console = new ConsoleListener(this);
      history = new ArrayList();
      register( this );
   }

	static
	{
      logger = Locale2.getLogger();
		emptyTitle = 
			Strings.get(decodeString(decodeChars("")));
		titleFormat = Strings.get(decodeString(decodeChars("")));
		instances = new CopyOnWriteArrayList();
		eventBus = new HandlerList();
	}
   
	/**
	 * Reuses a still-displayable window, otherwise builds a new dialog titled with the model name;
	 * either way the window is shown and restored if minimized.
	 */
	public void showWindow()
	{
		if ( AbstractParameter.flag == 0 &&
		     window != null &&
		     window.isDisplayable() ) {
			window.runOnEventThread();
		} else {
			window = new OptionsDialog( MainFrame.getInstance(),
			                         session.getModel().getName(), this );
			if (AbstractParameter.flag != 0) {
				window.runOnEventThread();
			}
		}
		window.setVisible(true);
		if ( AbstractParameter.flag != 0 ||
		     window.getExtendedState() == Frame.ICONIFIED ) {
			window.deiconify();
		}
	}
   
	public boolean isActive()
	{
		return active;
	}
    /**
     * With assertions enabled a second call fails; without them, each call replaces the worker
     * reference and starts another Worker.
     */
    public static void startWorker() {
		// the checks below only run when assertions are enabled
		boolean assertionsEnabled = false;
		assert assertionsEnabled = true;
		if (assertionsEnabled) {
			if (AbstractParameter.flag != 0) {
				worker.start();
				return;
			}
			if (worker != null) {
				throw new AssertionError(assertMessage);
			}
		}
		worker = new Worker();
		worker.start();
	}
   
	private static void register( ConsoleTab instance ) {
		instances.add( instance );
	}
   
	/**
	 * Flushes so queued handlers run after the tab leaves the registry.
	 */
	public static void unregister( ConsoleTab instance ) {
		instances.remove( instance );
		flush();
	}
   
	/**
	 * Sums count over all registered tabs.
	 */
	public static int totalCount() {
      int c = 0;
      for ( Iterator i = instances.iterator(); i.hasNext(); )
      {
         ConsoleTab instance = (ConsoleTab) i.next();
         c += instance.count;
         if ( AbstractParameter.flag != 0 ) {
            return c;
         }
      }
      return c;
   }
   
   /**
    * With count 0 returns emptyTitle; otherwise formats titleFormat with one argument, e.g. count
    * 3 gives args {3}.
    */
   private String formatTitle() {
      int size = hasCount() ? 1 : 0;
      if ( AbstractParameter.flag == 0 &&
           size == 0 ) {
         return emptyTitle;
      }
      Object[] args = new Object[size];
      args[0] = new Integer(count);
      return Strings.format(args, titleFormat);
   }
   
	/**
	 * Runs two passes: the first removes, deactivates and releases entries whose source name is no
	 * longer listed; the second creates entries for listed sources that lack one, inserting each
	 * at its source's index, e.g. entries [a,b] with sources [b,c] become [b,c].
	 */
	public void syncEntries( ConfigContext el )
	{
		List sources = ParamSources.listFor(el);
		Iterator i = this.entries.iterator();
      while ( i.hasNext() ) {
			AbstractParameter e = (AbstractParameter)i.next();
			if (AbstractParameter.flag != 0)
				break;
			boolean found = false;
			Iterator j = sources.iterator();
         while ( j.hasNext() ) {
				ParamSource p = (ParamSource)j.next();
				if (p.getName().equals(e.getSourceName()))
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				this.entries.remove(e);
				e.setActive(false);
				e.release();
			}
		}
		int xidx = 0;
      while ( xidx < sources.size() ) {
			ParamSource p = (ParamSource)sources.get(xidx);
			if (AbstractParameter.flag != 0)
				break;
			boolean xpresent = false;
			Iterator j = this.entries.iterator();
         while ( j.hasNext() ) {
				AbstractParameter e = (AbstractParameter)j.next();
				if (e.getSourceName().equals(p.getName())) {
					xpresent = true;
					break;
				}
			}
			if (!xpresent)
			{
				AbstractParameter e1 = p.create(el);
				e1.setListener(this);
				e1.addObserver(this);
				e1.addObserver(console);
				this.entries.add(xidx, e1);
			}
			xidx++;
		}
		// Refreshes an open window after syncing; active becomes true after the first sync.
		if (AbstractParameter.flag == 0 && window != null)
		{
			window.runOnEventThread();
		}
		active = true;
	}
	public List getEntries()
	{
		return entries;
	}

	public ConsoleListener getListener()
	{
		return console;
	}
   
	public boolean hasCount()
	{
		if (AbstractParameter.flag != 0)
			return (count & 1) != 0;
		return count > 0;
	}
   
	/**
	 * Removes from the front, so the oldest lines go first; e.g. 1003 lines with limit 1000 drops
	 * three. Flushes whether or not anything was removed.
	 */
	public synchronized void trimHistory() {
      int have = history.size();
      if (AbstractParameter.flag != 0) {
         return;
      }
		if (have > historyLimit) {
			int kill = have - historyLimit;
			for (int i = 0; i < kill; i++) {
				history.remove(0);
			}
		}
      flush();
	}
   
	/**
	 * The event bus fires once inside trimHistory and again here.
	 */
	public synchronized void addHistory( String presented )
	{
		history.add( presented );
		trimHistory();
		flush();
	}
   
	public ArrayList getHistory()
	{
		return history;
	}

	public int getHistoryLimit()
	{
		return historyLimit;
	}
   
	public boolean hasHistory()
	{
		if (AbstractParameter.flag != 0)
			return (history.size() & 1) != 0;
		return history.size() > 0;
	}
   
	/**
	 * A lower limit trims the existing history immediately.
	 */
	public void setHistoryLimit( int historyLimit )
	{
		this.historyLimit = historyLimit;
		trimHistory();
	}
   
	public void setValue( Object value )
	{
		this.value = value;
	}
   
	public Object getValue()
	{
		return value;
	}
   
	public int getKind()
	{
		return 9;
	}
   
	public int getFlags() {
		return 2;
	}
   
	@Override
	public String toString() {
		return formatTitle();
	}
   
	/**
	 * Always the untitled text, unlike toString, which includes the count.
	 */
	public String getName() {
		return emptyTitle;
	}
   
	/**
	 * The bus is shared by all tabs, so a flush from any tab fires handlers posted for every tab.
	 */
	public static void post(Handler message)
	{
		eventBus.add(message);
	}
   
	public static void flush()
	{
		eventBus.fire();
	}

	/**
	 * Counts entries with status 2, then flushes so handlers see the new count.
	 */
	public synchronized void refresh()
	{
		int c = 0;
		Iterator i = this.entries.iterator();
      while ( i.hasNext() ) {
			AbstractParameter e = (AbstractParameter)i.next();
			if (AbstractParameter.flag != 0)
				return;
			if (e.getStatus() == 2)
				c++;
		}
		count = c;
		flush();
	}

	/**
	 * Only the text is recorded; notification for the same change is left to the ConsoleListener
	 * observer.
	 */
	public synchronized void onChanged( AbstractParameter item, String basis,
                                       boolean open )
	{
      addHistory( basis );
   }
   
	static Logger getLogger()
	{
		return logger;
	}
	public static Collection getInstances()
	{
		return instances;
	}
	/**
	 * Gives package code the live entry list, not a copy.
	 */
	static List entriesOf(ConsoleTab instance)
	{
		return instance.entries;
	}

	// single-character values carry an extra XOR on their first character
	private static char[] decodeChars( String text )
	{
		// Works on the fresh array from toCharArray; arrays of length 0 or at least 2 come back
		// unchanged, and the loop body runs once.
		char[] result = text.toCharArray();
		int len;
		do
		{
			len = result.length;
			if (len >= 2 || len == 0)
			{
				return result;
			}
		} while (len == 0);
		result[0] ^= 8;
		return result;
	}

	// XOR-decodes with one key per position modulo 5
	private static String decodeString(char[] chars)
	{
		// Changes the passed array in place, then builds an interned String from it.
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 37;
				break;
			case 1: 
				key = 53;
				break;
			case 2: 
				key = 69;
				break;
			case 3: 
				key = 102;
				break;
			default: 
				key = 8;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
