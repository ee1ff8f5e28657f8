/* Stand-in for the QQ SDK's IUiListener (the SDK can't be had here): a share's result. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
