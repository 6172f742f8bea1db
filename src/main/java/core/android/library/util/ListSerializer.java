/*
 * Stores a list of strings as the text of a JSON array.
 */
package core.android.library.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class ListSerializer {

    public static String serialize(List<String> list) {
        return list == null ? null : new JSONArray(list).toString();
    }

    public static List<String> deserialize(String text) {
        List<String> list = new ArrayList<String>();
        if (text != null) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
