/*
 * Keeps one static instance that listens to the system LocationManager. init stops any previous
 * instance, then creates and starts a new one for the listener. start takes the newest cached fix
 * from the GPS and network providers, registers for updates from each provider the device has,
 * then passes that cached fix to the listener through onLocationChanged. After stop removes the
 * updates and clears the listener, any later callbacks are ignored.
 */
package com.lorletia.zzm.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the system for the phone's location (last known first, then updates from the network and
 * GPS providers) and hands each one to the listener until stop().
 */
public class LocationHelper implements android.location.LocationListener {
    public interface LocationListener {
        void handleLocation(Location location);
    }

    private static LocationHelper instance;
    private final LocationManager locationManager;
    private LocationListener listener;

    private LocationHelper(Context context, LocationListener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    public static synchronized void init(Context context, LocationListener listener) {
        if (instance != null) {
            // The old instance is stopped first so it can't keep delivering to its listener after
            // it is replaced.
            instance.stop();
        }
        instance = new LocationHelper(context, listener);
        instance.start();
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    private void start() {
        try {
            Location last = null;
            // Both providers are tried, and any provider the device lacks is skipped.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    Location known = locationManager.getLastKnownLocation(provider);
                    // Of the cached fixes, the one with the later getTime wins; for example, GPS
                    // at time 1000 and network at 2000 picks the network fix.
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                    // Updates are asked for about every 60000 ms (one minute) and only after at
                    // least 100 m of movement, and they arrive on the main thread's looper.
                    locationManager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
                }
            }
            if (last != null) {
                // The cached fix is delivered on the calling thread, after the update requests are
                // already in place.
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // no location permission: nothing is located
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The listener is null after stop(), so a callback still on its way does nothing.
        if (listener != null) {
            listener.handleLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
