package com.lorletia.zzm.main.ui.home;

/** Placeholder (see src/pending/java/README.md): the real screen comes with issue 6's home pager. */
public class HomeViewPagerActivity extends android.app.Activity {
}
