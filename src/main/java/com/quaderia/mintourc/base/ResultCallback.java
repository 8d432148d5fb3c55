package com.quaderia.mintourc.base;

import com.quaderia.mintourc.util.ErrorInfo;

/**
 * @param <T> 需要返回的数据类型
 */
public abstract class ResultCallback<T> {

    /**
     * 请求成功时调用
     */
    public abstract void onResult(T exampleData);

    /**
     * 请求失败时调用或者请求异常时调用
     */
    public void onError(ErrorInfo info) {

    }
}
