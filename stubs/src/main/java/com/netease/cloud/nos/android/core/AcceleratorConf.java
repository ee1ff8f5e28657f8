// Stand-in for the Netease NOS Android SDK (not served): the upload settings the app sets.
package com.netease.cloud.nos.android.core;

public class AcceleratorConf {
    private int connectionTimeout = 30000;
    private int soTimeout = 30000;
    private int chunkSize = 128 * 1024;
    private int chunkRetryCount = 2;
    private int queryRetryCount = 2;
    private long refreshInterval;
    private long monitorInterval;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setChunkRetryCount(int chunkRetryCount) {
        this.chunkRetryCount = chunkRetryCount;
    }

    public void setQueryRetryCount(int queryRetryCount) {
        this.queryRetryCount = queryRetryCount;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setMonitorInterval(long monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
