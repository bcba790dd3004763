// Stand-in for the Firebase Realtime Database client: an in-memory tree of nested maps, seeded
// lazily from a JSON file (system property "firebase.db.seed", default stubs/firebase/db.json).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference> watched = new ArrayList<>();
    final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("firebase.db.seed", "stubs/firebase/db.json");
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(seed).toPath()), "UTF-8"));
                instance.root.putAll(toMap(json));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read database seed " + seed, e);
            }
        }
        return instance;
    }

    /** Drops every change and listener; the next getInstance() reads the seed again. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Posts a snapshot of the listener's node, as it is now, to the main thread. */
    void deliver(DatabaseReference ref, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(copy(ref.read()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = json.get(key);
            map.put(key, v instanceof JSONObject ? toMap((JSONObject) v) : copy(v));
        }
        return map;
    }

    /** A deep copy; whole numbers become Long, as the real client returns them. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }
}
