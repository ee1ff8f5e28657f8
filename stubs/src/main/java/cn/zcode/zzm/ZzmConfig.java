// Stand-in for the scanner SDK's ZzmConfig (the maker's SDK can't be had): the settings the app sets.
package cn.zcode.zzm;

public class ZzmConfig {
    /** How many times the SDK shows its hints; kept, not used by the stand-in. */
    public static int showTimes;
}
