package com.lorletia.zzm.main.ui.user;

/** Placeholder (see src/pending/java/README.md): the real screen is issue 7's. */
public class HomePageActivity extends android.app.Activity {
}
