package com.lorletia.zzm.main.ui.scannResult;

/** Placeholder (see src/pending/java/README.md): the real screen is issue 8's. */
public class ScanHistoryActivity extends android.app.Activity {
}
