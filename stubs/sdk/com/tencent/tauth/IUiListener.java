// Stand-in for the QQ SDK (com.tencent.tauth): the callback of its calls; see Tencent.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
