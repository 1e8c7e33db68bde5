/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   in-memory collections, seeded from one data file, and the tokens issued by login. Rows are JSON
   objects whose field names are the wire names of the response classes. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> data = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();

    /** Reads {"collection": [row, ...], ...}. */
    public Store(String file) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                data.put(e.getKey(), rows);
            }
        }
    }

    /** The rows that match (all when where is null), in the file's order. */
    public synchronized List<JsonObject> query(String coll, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(coll)) {
            if (where == null || where.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Page number page (1-based, 0 taken as 1) of size rows; size 0 or less gives all. */
    public static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
        for (int i = from; i < rows.size() && (size <= 0 || i < from + size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public static JsonArray array(List<JsonObject> rows) {
        return page(rows, 1, 0);
    }

    /** The first row whose field key equals value (compared as text), or null. */
    public synchronized JsonObject get(String coll, String key, Object value) {
        for (JsonObject row : rows(coll)) {
            if (is(row, key, value)) {
                return row;
            }
        }
        return null;
    }

    /** Appends row with the next free number in its field key. */
    public synchronized JsonObject add(String coll, String key, JsonObject row) {
        int max = 0;
        for (JsonObject r : rows(coll)) {
            max = r.has(key) ? Math.max(max, r.get(key).getAsInt()) : max;
        }
        row.addProperty(key, max + 1);
        rows(coll).add(row);
        return row;
    }

    /** Copies the fields of changes into the row found by key; null when there is none. */
    public synchronized JsonObject update(String coll, String key, Object value, JsonObject changes) {
        JsonObject row = get(coll, key, value);
        if (row != null) {
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        return row;
    }

    public synchronized boolean delete(String coll, String key, Object value) {
        return rows(coll).remove(get(coll, key, value));
    }

    /** A new token for the user row, kept until the store goes. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The user row of a token, or null when the token is missing or unknown. */
    public synchronized JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static boolean is(JsonObject row, String key, Object value) {
        JsonElement v = row.get(key);
        return v != null && v.isJsonPrimitive() && v.getAsString().equals(String.valueOf(value));
    }

    private List<JsonObject> rows(String coll) {
        List<JsonObject> rows = data.get(coll);
        if (rows == null) {
            data.put(coll, rows = new ArrayList<>());
        }
        return rows;
    }
}
