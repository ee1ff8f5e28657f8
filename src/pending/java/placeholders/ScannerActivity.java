package com.lorletia.zzm.scanner;

/** Placeholder (see src/pending/java/README.md): the real screen is issue 5's. */
public class ScannerActivity extends android.app.Activity {
}
