/*
 * Drives the scanner screens under Robolectric with native graphics, so Bitmap pixels, PNG
 * encoding and ZXing-made QR codes behave as on a device. Album decoding is simulated end to end:
 * a test picture is written to a temp file and the pick and crop results are fed back by hand. The
 * decode thread's answer is then awaited as either a started screen or a toast. Camera results are
 * injected through scannerView.decode with codes the stub server is expected to know, and scan
 * reports are read back from the server's saved scans. Further tests cover the viewfinder's
 * rotation, the help dialog and back button, the app id setup screen and the result screen that
 * takes a Bundle.
 */
package com.lorletia.zzm.scanner;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorletia.zzm.AppConstants;
import com.lorletia.zzm.R;
import com.lorletia.zzm.api.entity.ScannerInfoEntity;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zzm.testing.StubServer;
import com.lorletia.zzm.utils.location.LocationPrefs;
import com.lorletia.zzm.widget.dialog.ScannerTipDialog;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Jobs 6-8: camera scan (SDK stand-in), album decode, help, ScanerAppIdActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScannerTest.RealMedia.class)
public class ScannerTest {

    /** Robolectric's MediaStore.getBitmap gives a blank picture: read the file as the framework does. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        /**
         * Decodes whatever bytes the resolver serves for the URI, here the temp PNG, so the album
         * picture keeps its QR pixels.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        StubServer.get();
        // The scanner reads its key and secret from static fields, which outlive a test; the app
        // id test leaves appKey empty, so each test restores the constants first.
        ScannerActivity.appKey = AppConstants.APP_KEY;
        ScannerActivity.appSecret = AppConstants.APP_SECRET;
        // Toasts are cleared so awaitResult and toast checks see only this test's toasts.
        ShadowToast.reset();
    }

    private ScannerActivity scanner() {
        return Robolectric.buildActivity(ScannerActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the decode thread's answer: a started screen, or null after a toast. */
    private static Intent awaitResult(Activity activity) {
        // A one-slot array lets the lambda keep the intent it polls, since a lambda cannot assign
        // a captured local.
        Intent[] next = new Intent[1];
        // The wait ends on whichever comes first; when it ends on a toast, next[0] stays null.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    private static File picture(String text) throws Exception {
        // A 240 by 240 white canvas; with text, each cell of the ZXing matrix is copied as a black
        // or white pixel, and with null the picture stays blank and carries no code.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffffffff);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
        }
        // PNG is lossless, so decoding the file gives back exactly these pixels.
        File file = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Album button -> picker -> android-crop (its output written as the crop screen would) -> decode. */
    private static void decodeAlbumPicture(ScannerActivity activity, File picked) throws Exception {
        // Clicks the album button, then answers each launched intent by hand: the GET_CONTENT pick
        // with the file's URI, then the crop screen.
        Clicks.click(activity.btnAlbums);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen never runs here, so the output file it was asked to write is filled with
        // the uncropped picture before its success result is returned.
        Files.copy(picked.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // Clearing the pick and crop intents leaves only the decode's own result for awaitResult.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void albumQrCodeOpensScanResultAndItsLink() throws Exception {
        // The saved province and city are expected to appear in the scan report sent to the
        // server.
        LocationPrefs.saveProvince(RuntimeEnvironment.getApplication(), "浙江省");
        LocationPrefs.saveCity(RuntimeEnvironment.getApplication(), "杭州市");
        ScannerActivity activity = scanner();
        decodeAlbumPicture(activity, picture("http://example.com/item/7"));

        Intent result = awaitResult(activity);
        assertEquals(ScanerInfoActivity.class.getName(), result.getComponent().getClassName());
        ScanerInfoActivity info = Robolectric.buildActivity(ScanerInfoActivity.class, result).setup().get();
        assertEquals("http://example.com/item/7", info.tvDecodeResult.getText().toString());
        assertEquals("二维码", info.tvCodeType.getText().toString());
        Clicks.click(info.tvDecodeResult);
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals("http://example.com/item/7", page.getStringExtra("web_url"));
        // A second result screen, built by hand with an https code, checks that such links are
        // passed on unchanged too.
        Intent secure = new Intent(activity, ScanerInfoActivity.class).putExtra("code", "https://example.com/item/8");
        ScanerInfoActivity secureInfo = Robolectric.buildActivity(ScanerInfoActivity.class, secure).setup().get();
        Clicks.click(secureInfo.tvDecodeResult);
        assertEquals("https://example.com/item/8", shadowOf(secureInfo).getNextStartedActivity().getStringExtra("web_url"));

        // The newest saved scan is the last element.
        List<JsonObject> scans = StubServer.get().saved("scans");
        JsonObject scan = scans.get(scans.size() - 1);
        assertEquals("http://example.com/item/7", scan.get("code").getAsString());
        assertEquals("杭州市", scan.get("city").getAsString());
    }

    @Test
    public void knownCodeOpensItsCodePage() throws Exception {
        ScannerActivity activity = scanner();
        // Injects a camera result the stub is expected to know, so the scanner should open a page
        // flagged as a decode with its item attached.
        activity.scannerView.decode("1ZZM100001");
        Intent page = awaitResult(activity);
        assertEquals("com.lorletia.zzm.module.WebViewPageActivity", page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("isdeCode", false));
        // Only the end of the path is checked, so the host in the address does not matter.
        assertTrue(page.getStringExtra("web_url").endsWith("/zzm/page/ZZM100001"));
        ScannerInfoEntity item = (ScannerInfoEntity) page.getSerializableExtra("item");
        assertEquals("示例粮油有限公司", item.getEnterprise());
    }

    @Test
    public void pictureWithoutCodeSaysSo() throws Exception {
        ScannerActivity activity = scanner();
        // The looper is idled once here rather than polled, and the toast must be the scanner's
        // own decode-failed string.
        decodeAlbumPicture(activity, picture(null));
        idle();
        assertEquals(activity.getString(R.string.txt_scanner_code_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sdkErrorCodeShowsItsMessage() throws Exception {
        ScannerActivity activity = scanner();
        // This code is expected to come back as an error, so awaitResult returns null because it
        // stopped on the toast.
        activity.scannerView.decode("1ZZM100009");
        assertNull(awaitResult(activity));
        assertEquals("该码已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewfinderTurnsAPictureBy270() {
        // A 4 by 2 all-black picture: a 270 degree turn makes it 2 wide and 4 tall, so (1,3) is
        // the corner opposite (0,0) and both must stay black.
        Bitmap picture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff000000);
        Bitmap turned = new CustomerViewfinderView(RuntimeEnvironment.getApplication(), null).rotateBitmap(picture, 270);
        assertEquals(2, turned.getWidth());
        assertEquals(0xff000000, turned.getPixel(0, 0));
        assertEquals(0xff000000, turned.getPixel(1, 3));
    }

    @Test
    public void helpAndBack() {
        ScannerActivity activity = scanner();
        // The help area should open the tip dialog, and back should finish the scanner.
        Clicks.click(activity.btnHelpLayout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScannerTipDialog);
        Clicks.click(activity.btnBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appIdScreenSetsEnvironmentAndKeys() {
        ScanerAppIdActivity setup = Robolectric.buildActivity(ScanerAppIdActivity.class).setup().get();
        // Choosing the production option is expected to set the config environment to 3.
        Clicks.click(setup.findViewById(R.id.rb_pro));
        assertEquals(3, cn.zcode.zzm.ZcodeConfig.environment);
        // Empty fields are still accepted: the setting button opens the scanner and copies the
        // empty key into its static field, which setUp restores for other tests.
        setup.appIdField.setText("");
        setup.appKeyField.setText("");
        Clicks.click(setup.settingButton);
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", ScannerActivity.appKey);
    }

    @Test
    public void zScanResultShowsItsBundle() {
        // Fully qualified names separate this result screen from the same-named one in this
        // package.
        com.lorletia.zzm.models.ScannerInfo scanned = new com.lorletia.zzm.models.ScannerInfo();
        scanned.code = "6901234567892";
        scanned.codeType = "barCode";
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", scanned);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.lorletia.zzm.main.ui.scannResult.ScanerInfoActivity.class).putExtra("kBundleParamsKey", bundle);
        com.lorletia.zzm.main.ui.scannResult.ScanerInfoActivity z = Robolectric.buildActivity(
                com.lorletia.zzm.main.ui.scannResult.ScanerInfoActivity.class, intent).setup().get();
        assertEquals("6901234567892", ((TextView) z.findViewById(R.id.tv_decode_result)).getText().toString());
        // For the barCode type the remark must show the bar code hint string.
        assertEquals(z.getString(R.string.barCode_messge_hint), ((TextView) z.findViewById(R.id.tv_remark)).getText().toString());
    }
}
