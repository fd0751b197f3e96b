/*
 * Runnable that calls update() on its ResultPanel each time it runs.
 */
package com.hp.b.a.e.a.h.tree;

class TaskRunner implements Runnable {
  
  final ResultPanel owner;
  
  TaskRunner(ResultPanel rstPnl) {
    owner = rstPnl;
  }
  
  public void run() {
    owner.update();
  }
}
