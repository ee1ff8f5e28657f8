/*
 * Listens to the network and GPS providers and passes every fix to LocationPrefs. startLocation
 * first saves each enabled provider's last known location, then registers this object for updates
 * delivered on the main looper. stopLocation unregisters this listener from all providers in one
 * call.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lorletia.zzm.utils.location.LocationPrefs;

/**
 * Follows the phone's location (network and GPS providers) while started; each fix is stored in
 * LocationPrefs, which tags the scanner's later scans.
 */
public class GetLocationUtils implements LocationListener {
    private final Context context;
    private final LocationManager manager;

    public GetLocationUtils(Context context) {
        // Keeping the application context means the registered listener, which lives on after the
        // caller, holds no Activity.
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        if (manager == null) {
            return;
        }
        // Providers are handled in this order, so GPS's last known fix is saved after the network
        // one.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            // The try sits inside the loop, so a missing permission or an unknown provider skips
            // only that provider.
            try {
                if (manager.isProviderEnabled(provider)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                    // Updates arrive at most about once a minute and after a move of at least 100
                    // metres; with the main looper, callbacks run on the UI thread.
                    manager.requestLocationUpdates(provider, 60 * 1000L, 100f, this, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no location
            }
        }
    }

    public void stopLocation() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Receives both the seeded last-known fixes and the live updates.
        LocationPrefs.saveLocation(context, location);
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
