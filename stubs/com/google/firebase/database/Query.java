// Stand-in for the Firebase Realtime Database client (not served here).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final Object equal;
    private final int limit;

    Query(FirebaseDatabase db, List<String> path, String orderBy, Object equal, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
        this.limit = limit;
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    public Query orderByChild(String path) {
        return new Query(db, this.path, path, equal, limit);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, limit);
    }

    /** Matches stored numbers only (12 == 12.0). */
    public Query equalTo(double value) {
        return new Query(db, path, orderBy, value, limit);
    }

    /**
     * A limit of 0 or below reads as "no limit" here (see select), whereas Firebase throws
     * IllegalArgumentException for a limit that isn't positive.
     */
    public Query limitToFirst(int limit) {
        return new Query(db, path, orderBy, equal, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    String getKeyOrNull() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    boolean sameAs(Query q) {
        return path.equals(q.path) && Objects.equals(orderBy, q.orderBy) && Objects.equals(equal, q.equal)
                && limit == q.limit;
    }

    /** This query's view of the tree: the node at its path, filtered by the child value (key order) and limited. */
    Object select(Object root) {
        Object node = root;
        for (String key : path) node = Mapper.children(node).get(key);
        if (orderBy == null && limit == 0) return node;
        TreeMap<String, Object> out = new TreeMap<>(Mapper.KEY_ORDER);
        for (Map.Entry<String, Object> e : Mapper.children(node).entrySet()) {
            // The limit keeps the first matches in key order, even after orderByChild; Firebase
            // keeps the first ones by the child's value.
            if (limit > 0 && out.size() == limit) break;
            Object value = e.getValue();
            if (orderBy != null) for (String key : segments(orderBy)) value = Mapper.children(value).get(key);
            if (equal == null || (equal instanceof String ? equal.equals(value)
                    : value instanceof Number && ((Number) value).doubleValue() == (Double) equal)) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out.isEmpty() ? null : out;
    }
}
