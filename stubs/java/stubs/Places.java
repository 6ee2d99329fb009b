// Stand-in data for the map SDKs (AMap, Baidu), whose search and geocoding are cloud services: the
// place list in stubs/places.tsv (path from system property stub.places), filtered here by word, city and distance.
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String district;
        public final String city;
        public final double latitude;
        public final double longitude;

        Place(String[] f) {
            name = f[0];
            address = f[1];
            district = f[2];
            city = f[3];
            latitude = Double.parseDouble(f[4]);
            longitude = Double.parseDouble(f[5]);
        }
    }

    private static List<Place> all;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> places = new ArrayList<Place>();
            try {
                for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.places", "stubs/places.tsv")),
                        StandardCharsets.UTF_8)) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) {
                        places.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("place list not readable", e);
            }
            all = Collections.unmodifiableList(places);
        }
        return all;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The nearest place within maxMetres, or null. */
    public static Place nearest(double lat, double lon, double maxMetres) {
        List<Place> near = search(null, null, lat, lon, maxMetres);
        return near.isEmpty() ? null : near.get(0);
    }

    /**
     * Places whose name or address holds keyword (if given), in city (if given; "上海" matches
     * "上海市"), and within radius metres of the centre (if radius > 0), nearest first when a centre
     * is given.
     */
    public static List<Place> search(String keyword, String city, final double lat, final double lon, double radius) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : all()) {
            boolean word = keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword);
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
            if (word && inCity && (radius <= 0 || distance(lat, lon, p.latitude, p.longitude) <= radius)) {
                found.add(p);
            }
        }
        if (radius > 0) {
            Collections.sort(found, Comparator.comparingDouble(p -> distance(lat, lon, p.latitude, p.longitude)));
        }
        return found;
    }
}
