/*
 * Callback for requests with no result data: onComplete is required, and onError does nothing
 * unless overridden.
 */
package com.quaderia.mintourc.base;

import com.quaderia.mintourc.util.ErrorInfo;

public abstract class TaskCallback {

    /**
     * 请求成功时调用
     */
    public abstract void onComplete();

    /**
     * 请求失败时调用或者请求异常时调用
     */
    public void onError(ErrorInfo e){

    }
}
