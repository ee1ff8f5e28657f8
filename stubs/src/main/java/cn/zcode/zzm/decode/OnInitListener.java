// Stand-in for the scanner SDK's OnInitListener (the maker's SDK can't be had).
package cn.zcode.zzm.decode;

/** Engine start events of ScannerView. */
public interface OnInitListener {
    void onEngineInitStart();

    void onEngineInitSuccess();

    void onEngineInitFailed(String code, String message);
}
