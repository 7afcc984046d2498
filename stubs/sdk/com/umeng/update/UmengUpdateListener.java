// Stand-in for the Umeng self-update SDK's callback (com.umeng.update); see UmengUpdateAgent.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status: 0 update available, 1 no update, 2 no Wi-Fi, 3 timeout. */
    void onUpdateReturned(int status, UpdateResponse response);
}
