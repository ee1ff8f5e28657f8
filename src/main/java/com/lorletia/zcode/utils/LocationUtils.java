package com.lorletia.zcode.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The phone's rough place from its IP address, for the scan report. Blocking: call it off the
 * main thread.
 */
public class LocationUtils {
    /** The IP location service; the setting zzm.api.url points it at another server. */
    static final String IP_LOCATION_URL = "https://app-api.service.example/api/v1/ip/location";

    /**
     * {latitude, longitude} of the caller's address, as the service answers it; {0.0, 0.0} when
     * it can't be had.
     */
    public static Double[] fetchIpLocation() {
        Double[] location = {0.0, 0.0};
        String host = System.getProperty("zzm.api.url");
        String address = host == null || host.isEmpty() ? IP_LOCATION_URL : host + "/api/v1/ip/location";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
                in.close();
                location[0] = answer.get("lat").getAsDouble();
                location[1] = answer.get("lng").getAsDouble();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return location;
    }
}
