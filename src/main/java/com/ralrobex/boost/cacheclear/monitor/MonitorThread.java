/*
 * Loops while the shared monitor's mIsRunning flag is true, calling check and then sleeping
 * mSleepTime ms; an interrupt is only printed, so stopping depends on clearing the flag.
 */
package com.ralrobex.boost.cacheclear.monitor;

//监测线程
class MonitorThread extends Thread{
  final MonitorImpl monitor;
  MonitorThread(MonitorImpl monitor){
    this.monitor = monitor;
  }
  @Override
  public void run(){
    super.run();
    while(monitor.mIsRunning){
      monitor.check();
      try {
        sleep(monitor.mSleepTime);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
