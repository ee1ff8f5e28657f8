/*
 * Robolectric tests that drive the login, user page, nickname, feedback and settings screens
 * against the shared stub API server, checking toasts, PrefsCache state, started activities and
 * the records the server kept. Each test starts from setUp, which fetches the one server for the
 * class loader (that call also points the app at it through the zzm.api.url property) and drops
 * any stored login. Most assertions that need a login go through login(), which reads the SMS code
 * back out of the server's saved "sms" list. serverUser asks the server for its copy of the user,
 * and Media feeds the image picker one picture.
 */
package com.lorletia.zzm.user;

import static com.lorletia.zzm.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorletia.stub.server.ApiServer;
import com.lorletia.zcode.utils.PrefsCache;
import com.lorletia.zzm.R;
import com.lorletia.zzm.config.AppConfig;
import com.lorletia.zzm.main.ui.dialog.TwoButtonDialog;
import com.lorletia.zzm.main.ui.user.HomePageActivity;
import com.lorletia.zzm.main.ui.user.NicknameActivity;
import com.lorletia.zzm.main.ui.user.SettingActivity;
import com.lorletia.zzm.main.ui.user.SuggestionActivity;
import com.lorletia.zzm.main.ui.user.UserLoginActivity;
import com.lorletia.zzm.testing.Clicks;
import com.lorletia.zzm.testing.StubServer;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Jobs 14 and 15: login, user page (avatar, nickname, version, log out), feedback, settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScreensTest {
    /**
     * The same server instance serves every test here, so its saved lists keep growing across
     * tests; helpers count entries before acting and then read the entry at that index.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = StubServer.get();
        // Resets the stored login before every test so a login made by an earlier test does not
        // carry into the next one.
        PrefsCache.getInstance().saveLoginInfo(null);
    }

    /**
     * Reads in 8 KB chunks until read returns -1, and the try-with-resources closes the stream it
     * was given.
     */
    private static byte[] readAll(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Idles the main looper first so work still posted by setup runs before the click;
     * Clicks.click then idles again after it.
     */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Robolectric's record of the last toast shown, or null when none was shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the screen with the code the server sent; returns the screen. */
    private UserLoginActivity login(String phone) throws Exception {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(a, R.id.edt_phone, phone);
        // Counted before the tap because the server's "sms" list holds every code sent in earlier
        // tests too.
        int sent = server.saved("sms").size();
        click(a, R.id.image_get_captcha);
        // Waits for the captcha countdown text to become visible, which only happens once the send
        // request has come back.
        waitFor(() -> a.findViewById(R.id.tv_get_captcha).getVisibility() == View.VISIBLE);
        assertEquals(sent + 1, server.saved("sms").size());
        assertFalse(a.findViewById(R.id.tv_get_captcha).isEnabled());
        // Index sent is the record this tap added, e.g. with 3 earlier records sent is 3 and the
        // new code sits at index 3.
        JsonObject sms = server.saved("sms").get(sent);
        type(a, R.id.edt_get_captcha, sms.get("code").getAsString());
        click(a, R.id.btn_login);
        // The login screen finishes itself after a successful login, so isFinishing marks the end
        // of the round trip.
        waitFor(a::isFinishing);
        return a;
    }

    @Test
    public void loginChecksThePhoneAndLogsInWithTheSentCode() throws Exception {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Five digits fail the phone check, so no SMS request may reach the server for that
        // number.
        type(a, R.id.edt_phone, "12345");
        click(a, R.id.image_get_captcha);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(server.saved("sms").stream().noneMatch(s -> s.get("telephone").getAsString().equals("12345")));
        // The web page URL travels in a bundle under kBundleParamsKey with the key web_url.
        click(a, R.id.tv_treaty);
        assertEquals("https://wap.app.example/privacyPolicy.html", shadowOf(a).getNextStartedActivity()
                .getBundleExtra("kBundleParamsKey").getString("web_url"));

        // Each test logs in with its own number, so server records from different tests do not
        // collide.
        login("13800000001");
        assertTrue(PrefsCache.getInstance().isLoggedIn());
        assertEquals("13800000001", PrefsCache.getInstance().getLoginInfo().getUserName());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The user page masks the middle four digits, e.g. 13800000001 becomes 138****0001.
        assertEquals("138****0001", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.login_view).getVisibility());
    }

    @Test
    public void userPageChangesAvatarAndNicknameThenLogsOut() throws Exception {
        login("13800000002");
        // The access token is kept so serverUser can read the server's own copy of this user
        // later.
        String token = PrefsCache.getInstance().getLoginInfo().getAccessToken();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Camera and storage permissions are granted before the tap so the avatar tap reaches the
        // picker checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(home, R.id.imgv_head_login);
        // The same intent is reused to build the picker and to hand its result back to the user
        // page.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());

        // A real 300 by 200 PNG is written so the picked path points at an existing file; its size
        // matches the width and height in Media's row.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Static because Robolectric creates the provider instance itself, so the path must be set
        // before setupContentProvider.
        Media.path = photo.getPath();
        // Registers Media under the authority "media", the one the MediaStore content URIs use, so
        // the picker's image query lands here.
        Robolectric.setupContentProvider(Media.class, "media");
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The picker's grid is the first child of the activity's content frame.
        GridView gridView = (GridView) ((android.view.ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        // A click on position 0 selects the only image; the next line asserts that this finishes
        // the picker.
        gridView.performItemClick(null, 0, 0);
        assertTrue(grid.isFinishing());
        // Hands the picker's result code and data to the user page as if it had returned, using
        // the original request intent.
        shadowOf(home).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        String url = server.url() + "/nos/zzm/me.png";
        // Polls the server's user record each loop, since the upload and profile update run in the
        // background.
        waitFor(() -> url.equals(serverUser(token).get("avatar").getAsString()));
        assertEquals(url, PrefsCache.getInstance().getLoginInfo().getAvatar());

        NicknameActivity nick = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        type(nick, R.id.edt_nickname, "");
        click(nick, R.id.toolbar_right_btn);
        assertEquals("昵称不能为空", toast());
        type(nick, R.id.edt_nickname, "abcdefghijklmnopqrstuvwxyz");
        click(nick, R.id.toolbar_right_btn);
        // A 26-letter name draws the length toast and is not saved.
        assertEquals("店名长度1-50字符！", toast());
        type(nick, R.id.edt_nickname, "Ada");
        click(nick, R.id.toolbar_right_btn);
        // The nickname screen finishes only after the save call succeeded.
        waitFor(nick::isFinishing);
        assertEquals("Ada", PrefsCache.getInstance().getLoginInfo().getNickName());
        assertEquals("Ada", serverUser(token).get("nickName").getAsString());

        // Logging out first asks through a dialog; the positive button of the library dialog
        // confirms it.
        click(home, R.id.lly_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Clicks.click(confirm.findViewById(com.solvalio.library.R.id.library_dialog_positive));
        assertFalse(PrefsCache.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_view).getVisibility());
    }

    @Test
    public void loggedOutAvatarTapOpensLoginAndVersionCheckLightsTheDot() throws Exception {
        // The static flag survives earlier tests, so it is cleared before the user page is built
        // and the dot starts hidden.
        AppConfig.hasNewVersion = false;
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        click(home, R.id.imgv_head_login);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.iv_dot).getVisibility());
        click(home, R.id.lly_version_update);
        // The version check runs in the background and sets the static flag when the server
        // reports a newer version.
        waitFor(() -> AppConfig.hasNewVersion);
        Clicks.click(ShadowDialog.getLatestDialog().findViewById(R.id.update_button));
        // Tapping update starts a service with the package URL under UpdateUrl; the server builds
        // that URL as its root plus /files/ plus the file name.
        assertEquals(server.url() + "/files/zzm-1.1.0.apk", shadowOf(home).getNextStartedService().getStringExtra("UpdateUrl"));
        // A freshly built user page reads the flag set above and shows the dot.
        HomePageActivity again = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_dot).getVisibility());
    }

    @Test
    public void feedbackIsCheckedSentAndLeavingWithTextAsks() throws Exception {
        SuggestionActivity a = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        click(a, R.id.tv_ok);
        assertEquals("你还没有给出意见哦", toast());
        // new char[1001] holds 1001 '\0' chars and replace turns each into 'x', one character over
        // the 1000 limit.
        type(a, R.id.ext_suggestion_msg, new String(new char[1001]).replace('\0', 'x'));
        click(a, R.id.tv_ok);
        assertEquals("不能超过1000个字符哦！", toast());
        type(a, R.id.ext_suggestion_msg, "scan is slow");
        // Back with unsent text opens a confirm dialog instead of leaving, so the screen must
        // still be open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        assertFalse(a.isFinishing());
        int before = server.saved("feedback").size();
        click(a, R.id.tv_ok);
        // The finish view appears once the server has accepted the feedback.
        waitFor(() -> a.findViewById(R.id.view_suggestion_finish).getVisibility() == View.VISIBLE);
        assertEquals("scan is slow", server.saved("feedback").get(before).get("content").getAsString());
        // After sending, back leaves without asking.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsTogglePushAndOpenAbout() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.cb_audio);
        // The getter's default is true here, so a false result proves the click stored false
        // rather than nothing being stored.
        assertFalse(PrefsCache.getInstance().getBooleanWithDefault("is_push_message", true));
        click(a, R.id.cb_audio);
        // The default is flipped to false so only a stored true can pass.
        assertTrue(PrefsCache.getInstance().getBooleanWithDefault("is_push_message", false));
        click(a, R.id.lly_about);
        assertEquals("https://app.example/about.html", shadowOf(a).getNextStartedActivity()
                .getBundleExtra("kBundleParamsKey").getString("web_url"));
        click(a, R.id.lly_suggestion);
        assertEquals(SuggestionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * POSTs with only the token in the query and no body, and returns the reply's data object.
     */
    private JsonObject serverUser(String token) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.url()
                + "/api/v1/account/update/user?accessToken=" + token).openConnection();
        http.setRequestMethod("POST");
        String body = new String(readAll(http.getInputStream()), "UTF-8");
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** The media store with one image. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is registered, because Robolectric constructs the
         * provider itself.
         */
        static String path;

        public boolean onCreate() { return true; }

        /**
         * Ignores the URI, selection and sort order and returns one row of seven values in the
         * order of the picker's requested columns; MatrixCursor.addRow throws
         * IllegalArgumentException if the count differs from columns.length.
         */
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"me.png", path, 100L, 300, 200, "image/png", 1L});
            return cursor;
        }

        /**
         * The remaining operations are no-ops, since the picker only queries.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
