// Stand-in for the scanner SDK's ZcodeConfig (the maker's SDK can't be had).
package cn.zcode.zzm;

public class ZcodeConfig {
    /** Server environment: 2 test, 3 production; sent with each online decode. */
    public static int environment = 2;
}
