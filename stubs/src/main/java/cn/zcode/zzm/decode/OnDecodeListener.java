// Stand-in for the scanner SDK's OnDecodeListener (the maker's SDK can't be had).
package cn.zcode.zzm.decode;

/** Decode events of ScannerView, called on the main thread. */
public interface OnDecodeListener {
    void onDecodeStart();

    /** Decoded on the device alone (the server could not be reached); JSON as the server's. */
    void onOfflineDecodeSuccess(String json);

    /** The server's JSON answer about the decoded code. */
    void onOnlineDecodeSuccess(String json);

    void onDecodeFailed(String code, String message);

    void onDecodeIdle();

    void onDecodeProgress(String format);

    void onZoomChanged(int zoomFocusValue);

    void onStateChanged(int state);

    void onCodeScanned(String decodeResult);

    void onScanReset();
}
