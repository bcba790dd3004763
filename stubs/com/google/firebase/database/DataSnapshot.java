// Stand-in for the Firebase Realtime Database client: an immutable copy of a node's value.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(node);
    }

    /** Long for whole numbers, Map for inner nodes, null when missing. */
    public Object getValue() {
        return value;
    }
}
