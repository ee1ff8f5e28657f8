package com.lorletia.zzm.main.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorletia.zzm.R;
import com.lorletia.zzm.models.ComplaintTypeInfo;
import com.lorletia.zzm.testing.Clicks;
import com.solvalio.library.utils.DialogHelp;
import com.solvalio.library.widget.NineGridImageView;
import com.solvalio.library.widget.NineGridImageViewAdapter;
import com.solvalio.library.widget.TimeDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LeftoverWidgetsTest {

    @Test
    public void dialogsCallBackTheirButtons() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] got = new int[2];
        DialogHelp.showDialog(a, "msg", (d, w) -> got[0]++, (d, w) -> got[1]++);
        Dialog d = ShadowDialog.getLatestDialog();
        Clicks.click(d.findViewById(com.solvalio.library.R.id.library_dialog_positive));
        assertEquals(1, got[0]);

        final boolean[] camera = new boolean[1];
        CameraChoiceDialog c = new CameraChoiceDialog(a, new CameraChoiceDialog.CameraChoiceListener() {
            public void onCameraChosen() { camera[0] = true; }
            public void onPreviewChosen() { }
        });
        c.show();
        Clicks.click(c.findViewById(R.id.dialog_camera));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(camera[0]);
    }

    @Test
    public void complaintListReportsThePickedType() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ComplaintTypeInfo type = new Gson().fromJson("{\"id\":3,\"name\":\"假货\"}", ComplaintTypeInfo.class);
        final String[] got = new String[1];
        ComplaintListDialog d = new ComplaintListDialog(a, Arrays.<Object>asList(type), "投诉", null, "确定",
                (finish, value) -> got[0] = value);
        d.show();
        LinearLayout rows = (LinearLayout) d.findViewById(R.id.dialog_content_linearlayout);
        assertEquals("假货", ((TextView) rows.getChildAt(0)).getText().toString());
        Clicks.click(rows.getChildAt(0));
        assertEquals("3", got[0]);
    }

    @Test
    public void timeDownAndNineGridShowTheirData() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TimeDownView t = new TimeDownView(a);
        t.setTimes(new int[]{0, 1, 0, 0});
        // one hour left: the first tick shows 00:59:59
        assertEquals("5", ((TextView) t.findViewById(R.id.timedown_min1)).getText().toString());
        assertEquals("9", ((TextView) t.findViewById(R.id.timedown_second)).getText().toString());
        NineGridImageView<String> g = new NineGridImageView<>(a);
        g.setAdapter(new NineGridImageViewAdapter<String>() {
            protected void onDisplayImage(Context context, ImageView imageView, String s) { }
        });
        g.setImagesData(Arrays.asList("a", "b", "c"));
        assertEquals(3, g.getChildCount());
    }
}
