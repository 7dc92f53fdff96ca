package evberia.seeker.webservices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * Turns a directions reply into one list of points per route. Each point is a map with "lat" and
 * "lng" as text, taken from the encoded polyline of every step of every leg.
 */
public class PathJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A missing "routes", "legs", "steps", "polyline" or "points" key throws JSONException. An
        // empty "routes" array gives an empty list.
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    // The steps' points are joined in order into one path per route; nothing is
                    // removed where two steps meet.
                    path.addAll(decodePoly(polyline));
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each coordinate is a zigzag-encoded delta in 1e-5 degrees,
     * written as 5-bit chunks offset by 63, the 0x20 bit marking that another chunk follows.
     */
    private List<HashMap<String, String>> decodePoly(String encoded) {
        List<HashMap<String, String>> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        // The sums start at zero for every polyline, since each step's string begins with an
        // absolute point.
        int lng = 0;
        // Values come in lat/lng pairs; a string that ends mid-value or after an odd number of
        // values throws StringIndexOutOfBoundsException.
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int c = 0; c < 2; c++) {
                int result = 0;
                int shift = 0;
                int b;
                do {
                    // '?' is 63, so it decodes as 0, a complete value with no continuation chunk.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag: an odd result is negative. 1 gives -1, 2 gives 1, 3 gives -2.
                delta[c] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            // The sum is in 1e-5 degrees: 3996120 becomes "39.9612".
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            points.add(point);
        }
        return points;
    }
}
