// Stand-in for the Netease NOS Android SDK (not served): a handle on one running upload.
package com.netease.cloud.nos.android.core;

public class UploadTaskExecutor {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isUpCancelled() {
        return cancelled;
    }
}
