// Stand-in for the Firebase Realtime Database client (not served here).
package com.google.firebase.database;

import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /** Map, List (array-like nodes), Long, Double, String, Boolean or null. */
    @Nullable
    public Object getValue() {
        return Mapper.toPlain(node);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Mapper.convert(Mapper.toPlain(node), valueType);
    }

    /**
     * Unlike the Firebase client, which throws DatabaseException for a child path holding '.',
     * '#', '$', '[' or ']', this stub checks no path here.
     */
    public DataSnapshot child(String path) {
        Object n = node;
        String k = key;
        for (String s : Query.segments(path)) {
            n = Mapper.children(n).get(s);
            k = s;
        }
        return new DataSnapshot(k, n);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : Mapper.children(node).entrySet()) {
            out.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return out;
    }

    public long getChildrenCount() {
        return Mapper.children(node).size();
    }
}
