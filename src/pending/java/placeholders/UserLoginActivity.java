package com.lorletia.zzm.main.ui.user;

/** Placeholder (see src/pending/java/README.md): the real screen is issue 7's. */
public class UserLoginActivity extends android.app.Activity {
}
