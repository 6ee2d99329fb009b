// Stand-in piece for the map SDKs' location clients (AMap, Baidu), whose locating is a cloud service: the
// fixes of Android's LocationManager (GPS and network providers), on the main looper, handed on to one sink.
package stubs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.Consumer;

public final class Fixes implements LocationListener {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Consumer<Location> sink;

    public Fixes(Context context, Consumer<Location> sink) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.sink = sink;
    }

    /** Asks each provider that the device has for updates at this interval. */
    public void listen(long interval) {
        List<String> providers = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (providers.contains(provider)) {
                locationManager.requestLocationUpdates(provider, interval, 0, this, Looper.getMainLooper());
            }
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    public Location newestKnown() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                newest = l;
            }
        }
        return newest;
    }

    /** Hands the newest fix already known, if any, on to this target from the main looper. */
    public void postNewestKnown(Consumer<Location> target) {
        final Location known = newestKnown();
        if (known != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.accept(known));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        sink.accept(location);
    }
}
