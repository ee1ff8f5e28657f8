package com.lorletia.zzm.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/** The screens the Z tests start and the parameters they carry. */
public final class ZTestSupport {
    private ZTestSupport() {
    }

    /** The last screen started so far (permission requests aside); clears the record. */
    public static Intent nextStarted() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                last = i;
            }
        }
        return last;
    }

    public static Bundle params(Intent intent) {
        return intent.getBundleExtra("kBundleParamsKey");
    }
}
