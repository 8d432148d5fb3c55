/*
 * Callback for list requests: subclasses must implement onResult, while onError and onStart do
 * nothing unless overridden.
 */
package com.quaderia.mintourc.base;

import com.quaderia.mintourc.util.ErrorInfo;

import java.util.List;

public abstract class ListCallback<T> {

    /**
     * 请求成功时调用
     */
    public abstract void onResult(List<T> list);

    /**
     * 请求失败时调用或者请求异常时调用
     */
    public void onError(ErrorInfo e) {

    }

    /**
     * 请求开始时调用
     */
    public void onStart() {

    }
}
