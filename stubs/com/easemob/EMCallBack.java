// Stand-in for the Easemob callback of an asynchronous chat call (login, logout).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
