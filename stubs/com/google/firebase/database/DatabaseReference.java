// Stand-in for the Firebase Realtime Database client: a path in the in-memory tree of
// FirebaseDatabase; listeners are told on the main thread, as with the real asynchronous client.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, path.isEmpty() ? name : path + "/" + name);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watched.add(this);
        db.listeners.add(listener);
        db.deliver(this, listener);
        return listener;
    }

    /** Stops telling this listener about this path. */
    public void removeEventListener(ValueEventListener listener) {
        for (int i = 0; i < db.listeners.size(); i++) {
            if (db.listeners.get(i) == listener && db.watched.get(i).path.equals(path)) {
                db.watched.remove(i);
                db.listeners.remove(i);
                return;
            }
        }
    }

    /** Writes each value (a key may be a path "a/b"; null removes) and tells the related listeners. */
    @SuppressWarnings("unchecked")
    public Task<Void> updateChildren(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            String[] parts = child(e.getKey()).path.split("/");
            Map<String, Object> node = db.root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (e.getValue() == null) node.remove(parts[parts.length - 1]);
            else node.put(parts[parts.length - 1], FirebaseDatabase.copy(e.getValue()));
        }
        for (int i = 0; i < db.watched.size(); i++) {
            String other = db.watched.get(i).path;
            if (related(path, other)) db.deliver(db.watched.get(i), db.listeners.get(i));
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    Object read() {
        Object node = db.root;
        if (path.isEmpty()) return node;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(part) : null;
        }
        return node;
    }

    /** True when one path is the other or lies under it. */
    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty() || a.startsWith(b + "/") || b.startsWith(a + "/");
    }
}
