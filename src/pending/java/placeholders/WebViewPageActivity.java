package com.lorletia.zzm.webview;

/** Placeholder (see src/pending/java/README.md): the real screen is issue 8's. */
public class WebViewPageActivity extends android.app.Activity {
}
