// Stand-in for the scanner SDK's ZcodeClient (the maker's SDK can't be had): the online decode.
// It asks the API server (Java property zzm.api.url) about a decoded text.
package cn.zcode.zzm.core;

import cn.zcode.zzm.ZcodeConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ZcodeClient {
    private static int engineGeneration;

    /** Drops the engine state, so the next ScannerView start sets it up again for the environment. */
    public static void reset() {
        engineGeneration++;
    }

    public static int engineGeneration() {
        return engineGeneration;
    }

    /** The decode server's host; the setting zzm.api.url points it at the stub server. */
    public static String host() {
        return System.getProperty("zzm.api.url", ZcodeConfig.environment == 3
                ? "https://api.zcode.example" : "https://test-api.zcode.example");
    }

    /** Thrown when the server answers with an HTTP error. */
    public static class ServerError extends IOException {
        public final int status;

        ServerError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Posts the form to the server's decode endpoint and returns its JSON answer. */
    public static String decodeOnline(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder("environment=" + ZcodeConfig.environment);
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append('&').append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(host() + "/zzm/decode").openConnection();
        http.setConnectTimeout(5000);
        http.setReadTimeout(10000);
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        int status = http.getResponseCode();
        InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
        }
        if (status != HttpURLConnection.HTTP_OK) {
            throw new ServerError(status, text.toString("UTF-8"));
        }
        return text.toString("UTF-8");
    }
}
