// Stand-in for the Firebase Realtime Database client (not served here).
package com.google.firebase.database;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, 0);
    }

    /** Slash paths reach deeper; "" is this reference. A path holding '.', '#', '$', '[' or ']' is refused. */
    public DatabaseReference child(String pathString) {
        if (pathString.matches(".*[.#$\\[\\]].*")) throw new DatabaseException("Invalid Firebase Database path: " + pathString);
        List<String> p = new ArrayList<>(path);
        p.addAll(segments(pathString));
        return new DatabaseReference(db, p);
    }

    @Nullable
    public String getKey() {
        return getKeyOrNull();
    }

    public DatabaseReference push() {
        return child(db.pushId());
    }

    public Task<Void> setValue(Object value) {
        return write(Collections.singletonMap("", value));
    }

    /** Keys are paths under this reference (a leading "/" allowed); null deletes. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        return write(update);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void keepSynced(boolean keepSynced) {
    }

    private Task<Void> write(Map<String, Object> updates) {
        db.write(path, updates);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }
}
