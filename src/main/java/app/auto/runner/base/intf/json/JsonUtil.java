package app.auto.runner.base.intf.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

public class JsonUtil {

    /**
     * The value of the first member named key in the JSON text, searched depth first through
     * nested objects and arrays: a JSONObject, JSONArray, String, Number, Boolean or
     * JSONObject.NULL; null when the text holds no such member or is no JSON.
     */
    public static Object findJsonLink(String key, String json) {
        try {
            return find(key, new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object find(String key, Object node) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.has(key)) {
                return object.get(key);
            }
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                Object found = find(key, object.get(keys.next()));
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                Object found = find(key, array.get(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
