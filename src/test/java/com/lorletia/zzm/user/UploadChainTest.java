package com.lorletia.zzm.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorletia.stub.server.ApiServer;
import com.lorletia.zzm.main.service.NeteaseUploadFileService;
import com.lorletia.zzm.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** Luban stand-in compresses; the NOS stand-in uploads to the stub server, which serves it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class UploadChainTest {
    private final String[] result = new String[2];

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    static byte[] get(String url) throws Exception {
        return readAll(new URL(url).openStream());
    }

    static byte[] readAll(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void compressesThenUploadsAndServerServesTheFile() throws Exception {
        ApiServer server = StubServer.get();
        Context context = RuntimeEnvironment.getApplication();
        Bitmap big = Bitmap.createBitmap(2600, 1300, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.BLUE);
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final File[] compressed = new File[1];
        Luban.with(context).load(photo).setCompressListener(new OnCompressListener() {
            public void onStart() { }
            public void onSuccess(File file) { compressed[0] = file; }
            public void onError(Throwable e) { throw new AssertionError(e); }
        }).launch();
        await(() -> compressed[0] != null);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = new java.io.FileInputStream(compressed[0])) {
            BitmapFactory.decodeStream(in, null, o);
        }
        assertEquals(1280, Math.max(o.outWidth, o.outHeight));
        assertEquals("image/jpeg", o.outMimeType);

        JsonObject token = JsonParser.parseString(new String(get(server.url() + "/api/v1/file/getToken?objName=a.jpg"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data");
        NeteaseUploadFileService.getInstance().doUpload(context, compressed[0].getPath(), "a.jpg",
                token.get("bucket").getAsString(), token.get("token").getAsString(),
                token.get("url_pre").getAsString(), token.get("cdn").getAsString(), listener());
        await(() -> result[0] != null || result[1] != null);
        assertEquals(server.url() + "/nos/zzm/a.jpg", result[0]);
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), get(result[0]));

        result[0] = null;
        NeteaseUploadFileService.getInstance().doUpload(context, compressed[0].getPath(), "b.jpg",
                "zzm", "forged", "", "x", listener());
        await(() -> result[0] != null || result[1] != null);
        assertNotNull(result[1]);
        assertTrue(result[1].contains("bad upload token"));
    }

    private NeteaseUploadFileService.OnUploadSuccess listener() {
        result[0] = result[1] = null;
        return new NeteaseUploadFileService.OnUploadSuccess() {
            public void uploadSuccess(String url) { result[0] = url; }
            public void uploadFail(String error) { result[1] = error; }
        };
    }
}
