/*
 * One tick of the send-code countdown, run through PhoneFragment.countdownHandler every 1000 ms:
 * it lowers countdownSeconds and asks for a label update, or signals the end at zero.
 */
package com.quaderia.mintourc.logister;

class CountdownTask implements Runnable {
    final PhoneFragment fragment;

    CountdownTask(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.countdownSeconds == 0) {
            this.fragment.countdownHandler.sendEmptyMessage(1);
        } else {
            this.fragment.countdownSeconds = this.fragment.countdownSeconds - 1;
            this.fragment.countdownHandler.sendEmptyMessage(-1);
        }
        // Re-posts on every run. From 60, the label counts 59 down to 0, and the 61st run, about
        // 60 s after the first, sends what 1, which removes this post.
        this.fragment.countdownHandler.postDelayed(this, 1000);
    }

}
