package com.quaderia.mintourc.ui;

/**
 * 点击后要执行的操作, 以回调的方式实现
 */
public interface Action {

    /**
     * Runs before BaseRemoveViewClickListener removes its view.
     */
    void run();
}
