/*
 * Deferred end of a partner detail page load: it hides and detaches the list footer, then toasts
 * the completion text that the load callback stored on the activity.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

class HideFooterRunnable implements Runnable {
    final PartnerDetailLoadCallback callback;

    HideFooterRunnable(PartnerDetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.footerView.setVisibility(View.GONE);
        callback.activity.talkList.removeFooterView(callback.activity.footerView);
        callback.activity.showToast(callback.activity.loadCompleteText);
    }
}
