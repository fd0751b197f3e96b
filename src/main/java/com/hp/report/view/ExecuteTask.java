/*
 * Runnable that, when run, executes the target task held by its TaskRunner.
 */
package com.hp.report.view;

class ExecuteTask implements Runnable{
  final TaskRunner  owner;
  
  ExecuteTask(TaskRunner ownerRef){
    owner = ownerRef;
  }
  
  public void run()
  {
      TaskRunner.getTarget(owner).execute();             
  }
  
}
