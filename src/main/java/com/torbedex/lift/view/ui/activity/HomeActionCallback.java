/*
 * Callback contract that reports an action's start, integer progress, finish, cancellation or
 * error.
 */
package com.torbedex.lift.view.ui.activity;

public interface HomeActionCallback {

    void onStarted();

    void onProgress(int progress);

    void onFinish();

    void onCancel();

    void onError();
}
