package com.zenrirex.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zenrirex.app.helper.Constant
import com.zenrirex.stub.StubServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** What the Robolectric tests share: the database stand-in's content, the session, the screens, the stand-in server. */
object TestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    /** The seed school, with [changes] (node to JSON value) put over its top-level nodes. */
    fun school(vararg changes: Pair<String, Any?>) {
        val tree = JSONObject(File("stubs/seed.json").readText())
        for ((node, value) in changes) tree.put(node, value ?: JSONObject.NULL)
        FirebaseDatabase.resetForTest(tree.toString())
    }

    fun login(role: Int, id: Long) {
        Constant.setId(id, app)
        Constant.setRole(role, app)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The database value at [path] (Map, List, Long, Double, String, Boolean or null). */
    fun read(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }

    /** Starts the gateway/upload stand-in and points Utils at it; answers its folder (outbox.jsonl, uploads/). */
    fun server(): File {
        val dir = Files.createTempDirectory("stub").toFile()
        val base = StubServer.baseUrl(StubServer.start(0, dir))
        System.setProperty("zenrirex.wa.url", base)
        System.setProperty("zenrirex.upload.url", base)
        return dir
    }
}
