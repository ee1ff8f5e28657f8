// Stand-in for the scanner SDK's ZzmManager (the maker's SDK can't be had).
package cn.zcode.zzm.core;

public class ZzmManager {
    static boolean initialized;

    /** Prepares the decoding engine; ScannerView's engine start fails without it. */
    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
