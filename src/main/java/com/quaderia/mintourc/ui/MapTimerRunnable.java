package com.quaderia.mintourc.ui;

class MapTimerRunnable implements Runnable {
    @Override
    public void run() {
        // Reposts itself every 1000 ms; message 1 refreshes the elapsed-time label.
        MapActivity.timeoutHandler.postDelayed(this, 1000);
        MapActivity.timeoutHandler.sendEmptyMessage(1);
    }
}
