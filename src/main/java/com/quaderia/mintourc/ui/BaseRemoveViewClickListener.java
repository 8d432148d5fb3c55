/*
 * Click listener that runs a caller-supplied Action and then removes a given view from the
 * activity's rootContainer.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

/**
 * 移除View中的元素
 * 点击后执行对应的 action, 并从根容器中移除对应的 View
 */

class BaseRemoveViewClickListener implements View.OnClickListener {

    final BaseActivity activity;
    private final Action action;
    private final View removedView;

    BaseRemoveViewClickListener(BaseActivity activity, Action action, View removedView) {
        this.activity = activity;
        this.action = action;
        this.removedView = removedView;
    }

    @Override
    public void onClick(View view) {
        // The action runs first, so it can still use the view before the view is detached.
        action.run();
        // 执行对应的 action 之后, 从容器中移除这个 View
        activity.rootContainer.removeView(removedView);
    }
}
