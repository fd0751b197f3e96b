/*
 * Loads the result view of one filter for one session on a worker thread and passes it to the
 * event thread for display. run first checks whether a tab named after the filter is already open,
 * and if so only shows that tab. Otherwise it builds a handler suited to the session type and
 * loads a view titled from the session and filter names. It then blocks in invokeAndWait until
 * NodeLoadCompletion has added or discarded the view. Cancellation and other failures are reported
 * in the status panel and also end in a TreeHost.completeLoad call.
 */
package com.hp.b.a.e.ui;

import com.hp.tools.core.client.ui.load.LoadRequest;
import com.hp.tools.core.client.ui.load.PendingSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.tools.core.client.ui.view.StatusPanel;
import com.hp.tools.core.client.ui.view.tabs.TabManager;
import com.hp.b.a.f.rules.FilterBase;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.TestSession;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.model.filters.PeerFilter;

import java.util.concurrent.CancellationException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * A task that loads a filter's result view off the event thread
 * and hands it to the event thread when it is ready.
 */
class NodeLoadTask implements Runnable {
     public void run() {
          try {
               TabManager oper = operation;
               String openName = callback.getName();
               // If a tab with the filter's name is already open, no load is done; control falls
               // through to show that tab below.
               if(!oper.isOpen(openName)) {
                    final Handler loader;
                    final ResultTextView result;
                    // The title joins the session name and the filter name with the fourth decoded
                    // string between them.
                    String title = target.getName() + strings[3] + callback.getName();
                    TestSession source = target;
                    // A ConfigContext session gets its handler from the filter itself, and the
                    // view is loaded from that session's data.
                    if(source instanceof ConfigContext) {
                         ConfigContext cx = (ConfigContext)target;
                         loader = callback.createHandler(cx);
                         loader.setFilter(callback);
                         result = (ResultTextView)loader.load(title, target.getData());
                    }
                    else {
                         // any other session is a JMeter peer, loaded with a chart callback
                         Peer myPeer = (Peer)source;
                         // A non-ConfigContext session is cast to Peer and its filter to
                         // PeerFilter. If either cast fails, the ClassCastException reaches the
                         // Throwable handler below and is reported like any other failure.
                         PeerFilter cn = (PeerFilter)callback;
                         loader = cn.createChartHandler(myPeer,
                                      new ChartCallback());
                         loader.setFilter(callback);
                         result = (ResultTextView)loader.load(title, myPeer.getData());
                    }
                    NodeLoadCompletion completion = new NodeLoadCompletion(this, result, loader);
                    // invokeAndWait blocks this worker until the completion has run on the event
                    // thread, and that task makes the completeLoad call for this path. It must not
                    // be called from the event thread itself, where invokeAndWait throws an Error.
                    SwingUtilities.invokeAndWait(completion);
                    return;
               }
               oper = operation;
               openName = callback.getName();
               // The already-open path brings the existing tab forward and calls completeLoad
               // directly, because no completion task runs here.
               oper.show(openName);
               TreeHost.completeLoad(owner, new LoadRequest(this, 0),
                         operation, pending);
               return;
          }
          catch(CancellationException e) {
               // Cancellation is shown as a plain status message looked up by key and is not
               // rethrown.
               errorHandler.showMessage(Strings.get(strings[2]));
               TreeHost.completeLoad(owner, new LoadRequest(this, 0), operation, pending);
          }
          catch(Throwable t) {
               // Any other failure is shown with the throwable formatted into a pattern, then
               // logged as a warning and the load completed. After that it is rethrown wrapped in
               // a RuntimeException for whoever called run.
               errorHandler.showMessage(Strings.format(strings[1], new Object[] {t}));
               TreeHost.getLogger().log(Level.WARNING, strings[0], t);
               TreeHost.completeLoad(owner, new LoadRequest(this, 0), operation, pending);
               throw new RuntimeException(strings[0], t);
          }
     }
     
     /**
      * Creates a task that loads the view of the given filter
      * for the given session into the given tab manager.
      */
     NodeLoadTask(TreeHost treeHost, TabManager action,
                  FilterBase cnType,
                  PendingSet pendingLoads,
                  TestSession contextSource,
                  StatusPanel errHandler,
                  boolean isBack, String particularId) {
          owner = treeHost;
          operation = action;
          callback = cnType;
          pending = pendingLoads;
          target = contextSource;
          errorHandler = errHandler;
          background = isBack;
          name = particularId;
     }
     
     /**
      * The filter whose view is loaded; its name also names the tab that is checked, shown or
      * added.
      */
     final FilterBase callback;
     /**
      * Passed to every completeLoad call, both here and from NodeLoadCompletion.
      */
     final PendingSet pending;
     final TestSession target;
     /**
      * Receives the cancel and failure messages, and is bound to the view by NodeLoadCompletion.
      */
     final StatusPanel errorHandler;
     final TabManager operation;
     final TreeHost owner;
     /**
      * Forwarded by NodeLoadCompletion to addTab.
      */
     final boolean background;
     /**
      * The id highlighted in the view after it is added; null skips the highlight.
      */
     final String name;
     /**
      * Four strings built at class initialization. Index 0 is the log and exception message, 1 the
      * failure format pattern and 2 the cancellation message key. Index 3 is the text placed
      * between the session and filter names in the title.
      */
     private static String[] strings;

     static {
          String[] decoded = new String [4];
          char[] data;
          int data_len;
          {
              char[] data_chars = "".toCharArray();
              data = data_chars;
              data_len =  data.length;
          }
          int pos = 0;
          // Each of the four slots is built the same way, with the same five keys. Every character
          // is XORed with the key at its position modulo 5, and the result is interned into its
          // slot.
          if (data_len > 0) do {
              switch (pos % 5)
              {
               case 0: data[pos] = (char)(data[pos] ^ 11); break;
               case 1: data[pos] = (char)(data[pos] ^ 7); break;
               case 2: data[pos] = (char)(data[pos] ^ 50); break;
               case 3: data[pos] = (char)(data[pos] ^ 7); break;
               default: data[pos] = (char)(data[pos] ^ 107); break;
              }
              pos++;
          } while (pos < data_len);
          String text = new String(data);
          decoded[0] = text.intern();
          {
              char[] data_chars = "".toCharArray();
              data = data_chars;
              data_len =  data.length;
          }
          pos = 0;
          if (data_len > 0) do {
              switch (pos % 5)
              {
               case 0: data[pos] = (char)(data[pos] ^ 11); break;
               case 1: data[pos] = (char)(data[pos] ^ 7); break;
               case 2: data[pos] = (char)(data[pos] ^ 50); break;
               case 3: data[pos] = (char)(data[pos] ^ 7); break;
               default: data[pos] = (char)(data[pos] ^ 107); break;
              }
              pos++;
          } while (pos < data_len);
          text = new String(data);
          decoded[1] = text.intern();
          {
              char[] data_chars = "".toCharArray();
              data = data_chars;
              data_len =  data.length;
          }
          pos = 0;
          if (data_len > 0) do {
              switch (pos % 5)
              {
               case 0: data[pos] = (char)(data[pos] ^ 11); break;
               case 1: data[pos] = (char)(data[pos] ^ 7); break;
               case 2: data[pos] = (char)(data[pos] ^ 50); break;
               case 3: data[pos] = (char)(data[pos] ^ 7); break;
               default: data[pos] = (char)(data[pos] ^ 107); break;
              }
              pos++;
          } while (pos < data_len);
          text = new String(data);
          decoded[2] = text.intern();
          {
              char[] data_chars = "".toCharArray();
              data = data_chars;
              data_len =  data.length;
          }
          pos = 0;
          if (data_len > 0) do {
              switch (pos % 5)
              {
               case 0: data[pos] = (char)(data[pos] ^ 11); break;
               case 1: data[pos] = (char)(data[pos] ^ 7); break;
               case 2: data[pos] = (char)(data[pos] ^ 50); break;
               case 3: data[pos] = (char)(data[pos] ^ 7); break;
               default: data[pos] = (char)(data[pos] ^ 107); break;
              }
              pos++;
          } while (pos < data_len);
          text = new String(data);
          decoded[3] = text.intern();
          // The array is published to the static field only after all four slots are filled.
          strings = decoded;
     }
}
