/*
 * Repeats every second: posts itself again 1000 ms later on the shared timerHandler, then sends
 * message 1 for TimerHandler.
 */
package com.quaderia.mintourc.ui;

class MapTimerRunnable implements Runnable {
    @Override
    public void run() {
        MapActivity.timerHandler.postDelayed(this, 1000);
        MapActivity.timerHandler.sendEmptyMessage(1);
    }
}
