// Stand-in for the Firebase Realtime Database client (not served here): one in-memory tree per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonParser;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    /** The tree: null, String, Long, Double, Boolean or a non-empty TreeMap; never changed in place. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;
        boolean active = true;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("firebase.database.seed");
            if (seed != null) {
                try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
                    instance.root = Mapper.fromJson(JsonParser.parseReader(in));
                } catch (IOException e) {
                    throw new DatabaseException("Cannot read " + seed + ": " + e.getMessage());
                }
            }
        }
        return instance;
    }

    /** Test/start hook: replaces the whole tree with the JSON (null or "{}" = empty) and drops every listener. */
    public static void resetForTest(String json) {
        FirebaseDatabase db = getInstance();
        synchronized (db) {
            for (Registration r : db.registrations) r.active = false;
            db.registrations.clear();
            db.root = json == null ? null : Mapper.fromJson(JsonParser.parseString(json));
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * Does nothing in this stub; the Firebase client turns on disk persistence and throws
     * DatabaseException if called after the instance is first used.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    synchronized Object read(Query query) {
        return query.select(root);
    }

    /** Applies every path → value (null deletes) in order, then tells the listeners whose data changed. */
    synchronized void write(List<String> base, Map<String, Object> updates) {
        // Update keys where one path lies inside another are applied one after the other here,
        // whereas Firebase rejects such an update with a DatabaseException.
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(Query.segments(e.getKey()));
            root = put(root, path, 0, Mapper.toTree(e.getValue()));
        }
        for (Registration r : registrations) {
            Object now = r.query.select(root);
            if (!Objects.equals(now, r.last)) {
                r.last = now;
                deliver(r, now, false);
            }
        }
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(Mapper.KEY_ORDER);
        if (node instanceof Map) map.putAll(Mapper.children(node));
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean single) {
        Registration r = new Registration(query, listener);
        r.last = query.select(root);
        if (!single) registrations.add(r);
        deliver(r, r.last, single);
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        registrations.removeIf(r -> {
            boolean match = r.listener == listener && r.query.sameAs(query);
            if (match) r.active = false;
            return match;
        });
    }

    private void deliver(Registration r, Object node, boolean single) {
        DataSnapshot snapshot = new DataSnapshot(r.query.getKeyOrNull(), node);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r.active) {
                if (single) r.active = false;
                r.listener.onDataChange(snapshot);
            }
        });
    }

    /** A push id as Firebase makes it: 8 chars of time, then 12 random chars (incremented within one millisecond). */
    synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) id[i] = PUSH_CHARS.charAt((int) (now % 64));
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            for (; i >= 0 && lastRandom[i] == 63; i--) lastRandom[i] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }
}
