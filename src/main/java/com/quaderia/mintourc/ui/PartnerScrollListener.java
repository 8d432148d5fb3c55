package com.quaderia.mintourc.ui;

import android.widget.AbsListView;

/**
 * 滑动过程的事件监听
 */

class PartnerScrollListener implements AbsListView.OnScrollListener {

    final ChoosePartnerActivity activity;

    PartnerScrollListener(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.atBottom) {
            if (activity.hasMore) {
                // 停在底部时加载下一页
                if (scrollState == SCROLL_STATE_IDLE)
                    activity.loadMoreGuides();
            }
        }
    }

    /**
     * atBottom is true only when the last item is visible and the list is longer than the screen.
     * For example, first 20 with 10 visible of 30 sets it, but 8 visible of 8 does not.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                  int totalItemCount) {
        // 列表滑动到底部且内容超过一屏时标记
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && visibleItemCount < totalItemCount) {
            activity.atBottom = true;
        } else {
            activity.atBottom = false;
        }
    }
}
