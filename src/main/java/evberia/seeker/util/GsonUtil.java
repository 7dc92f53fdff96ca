package evberia.seeker.util;

import com.google.gson.Gson;

/***
 * Turns models into JSON text and back, e.g. to keep the login reply in preferences.
 */
public class GsonUtil {

    /**
     * One shared instance serves every call; a Gson object can be used from several threads.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object model) {
        return gson.toJson(model);
    }

    /**
     * Gson gives null for a null or empty json string.
     */
    public static <T> T toModel(String json, Class<T> modelClass) {
        return gson.fromJson(json, modelClass);
    }
}
