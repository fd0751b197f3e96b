/*
 * Finishes a NodeLoadTask on the event thread. When the task's tab manager and the status panel's
 * tabs both exist, it binds the loaded view to the status panel and adds it as a tab named after
 * the filter. It then finishes the handler, calls TreeHost.completeLoad and highlights the
 * requested id. Otherwise it discards the view and still calls completeLoad.
 */
package com.hp.b.a.e.ui;

import com.hp.tools.core.client.ui.load.LoadRequest;
import com.hp.b.a.e.a.stats.Handler;

/**
 * A task that runs on the event thread to show a view
 * once a background load has produced it.
 */
class NodeLoadCompletion implements Runnable {
     public void run() {
          if(parent.operation != null &&
                          parent.errorHandler.getTabs() != null) {
               result.bind(parent.errorHandler);
               parent.operation.addTab(parent.callback.getName(),
                        result, parent.background, true);
               loader.finish();
               TreeHost.completeLoad(parent.owner, new LoadRequest(this, 0),
                         parent.operation, parent.pending);
               // A null id means no particular entry was requested, so nothing is highlighted.
               if (parent.name != null)
                    result.highlight(parent.name);
               return;
          }
          result.discard();
          TreeHost.completeLoad(parent.owner, new LoadRequest(this, 0),
                    parent.operation, parent.pending);
     }
 
     NodeLoadCompletion(NodeLoadTask c, ResultTextView r, Handler l) {
          parent = c;
          result = r;
          loader = l;
     }
     final Handler loader;
     final ResultTextView result;
     final NodeLoadTask parent;
}
