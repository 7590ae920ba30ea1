package com.zenrirex.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.karumi.dexter.DexterActivity
import com.zenrirex.app.guru.GuruActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.siswa.MainActivity
import com.zenrirex.stub.StubServer
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** What the Robolectric tests share: the database stand-in's content, the session, the screens, the stand-in server. */
object TestSupport {
    private val noon: TimeZone = LocalTime.now(ZoneOffset.UTC).let { TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((12 * 60 - it.hour * 60 - it.minute) * 60)) }

    init { pinNoon() }

    val app get() = RuntimeEnvironment.getApplication()

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    /** Sets the default time zone to the fixed offset in which the local time was 12:00 when the tests began (also done on first use of TestSupport): "today" and the hours 00:00–23:59 then hold on any date, in any TZ. */
    fun pinNoon() = TimeZone.setDefault(noon)

    /** Pins the time zone (pinNoon), then loads the seed school with [changes] (node to JSON value) put over its top-level nodes. */
    fun school(vararg changes: Pair<String, Any?>) {
        pinNoon()
        val tree = JSONObject(File("stubs/seed.json").readText())
        for ((node, value) in changes) tree.put(node, value ?: JSONObject.NULL)
        FirebaseDatabase.resetForTest(tree.toString())
        controllers.clear()
    }

    /** The seed's kelas and groupkelas with student 1001 also in class 3 of the former year 2025-2026, under group key [key]. */
    fun formerClass(key: String): Array<Pair<String, Any?>> {
        val seed = JSONObject(File("stubs/seed.json").readText())
        return arrayOf("kelas" to seed.getJSONObject("kelas").put("3", obj("idTahunAjaran" to "2025-2026", "namaKelas" to "IX A")),
            "groupkelas" to seed.getJSONObject("groupkelas").put(key, obj("idSiswa" to "1001", "idKelas" to 3)))
    }

    /** How many live listeners the database stand-in holds. */
    fun listening(): Int = (FirebaseDatabase::class.java.getDeclaredField("registrations").apply { isAccessible = true }
        .get(FirebaseDatabase.getInstance()) as List<*>).size

    fun login(role: Int, id: Long) {
        Constant.setId(id, app)
        Constant.setRole(role, app)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get().also { idle() }

    /** Closes a screen that [start] opened (pause, stop, destroy), as leaving it does. */
    fun destroy(activity: Activity) {
        controllers.getValue(activity).pause().stop().destroy()
        idle()
    }

    /** Recreates a screen that [start] opened, as a rotation does, and answers the new one. */
    fun <T : Activity> recreate(activity: T): T = (controllers.getValue(activity) as ActivityController<T>).recreate().get().also { idle() }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun started(activity: Activity): String? = nextStarted(activity)?.component?.className

    fun guruDashboard(): GuruActivity = dashboard(GuruActivity::class.java, 1, 101)

    fun siswaDashboard(): MainActivity = dashboard(MainActivity::class.java, 2, 1001)

    /** Opens a dashboard as the app does after login, with the location permission granted and GPS on; completes Dexter's
     *  permission request, whose static "ongoing" state would otherwise refuse every later location check in this JVM. */
    private fun <T : Activity> dashboard(cls: Class<T>, role: Int, id: Long): T {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        login(role, id)
        val dashboard = start(cls)
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == DexterActivity::class.java.name }
            ?.let { Robolectric.buildActivity(DexterActivity::class.java, it).setup(); idle() }
        return dashboard
    }

    /** Shows the bottom-navigation page [item] of the student dashboard and answers its view. */
    fun page(main: MainActivity, item: Int): View {
        main.binding.bottomNavigation.selectedItemId = item
        idle()
        return main.binding.pageContent.getChildAt(0)
    }

    fun feedLocation(lat: Double, lng: Double, time: Long) {
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; this.time = time })
        idle()
    }

    fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun layOut(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
    }

    fun row(rv: RecyclerView, i: Int): View {
        layOut(rv)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The text of view [id] in each row of [rv], laid out in full. */
    fun rowTexts(rv: RecyclerView, id: Int): List<String> {
        layOut(rv)
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /** Chooses item [i] of a dropdown as the user does. */
    fun pick(dropdown: AutoCompleteTextView, i: Int) {
        dropdown.setText(dropdown.adapter.getItem(i).toString(), false)
        dropdown.onItemClickListener?.onItemClick(null, dropdown, i, i.toLong())
        idle()
    }

    fun sweet() = ShadowDialog.getLatestDialog() as SweetAlertDialog

    fun confirm() {
        sweet().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        idle()
    }

    /** Picks [from]..[to] in the open date-range picker and confirms, as the user does. */
    @Suppress("UNCHECKED_CAST")
    fun pickRange(activity: FragmentActivity, from: String, to: String) {
        idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("dateRange") as MaterialDatePicker<*>
        fun field(name: String) = MaterialDatePicker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(picker)
        fun utc(d: String) = LocalDate.parse(d).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        (field("dateSelector") as DateSelector<androidx.core.util.Pair<Long, Long>>).setSelection(androidx.core.util.Pair(utc(from), utc(to)))
        (field("confirmButton") as View).performClick()
        idle()
    }

    /** Idles the looper until [done] holds, for at most about five seconds (for work on background threads). */
    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    fun date(offset: Long = 0): LocalDate = LocalDate.now().plusDays(offset)

    fun day(offset: Long): String = date(offset).toString()

    fun midnight(offset: Long) = date(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** The day's Indonesian name, as jadwal.hari holds it. */
    fun dayName(offset: Long): String = SimpleDateFormat("EEEE", Locale("id", "ID")).format(Date(midnight(offset)))

    fun obj(vararg p: Pair<String, Any?>) = JSONObject().apply { for ((k, v) in p) put(k, v) }

    fun jadwal(hari: String, jam: String) = obj("hari" to hari, "jamMulai" to jam, "jamSelesai" to "12:00")

    fun mengajar(kelas: Int, mapel: String, vararg jadwal: JSONObject, idGuru: String = "101") =
        obj("idGuru" to idGuru, "idKelas" to kelas, "mapel" to mapel, "jadwal" to JSONArray(jadwal.toList()))

    fun absen(type: Int, id: Any, time: Long, idField: String = "idSiswa") =
        obj("type" to type, idField to id, "lat" to -6.2, "lng" to 106.8166, "time" to time)

    fun write(path: String, value: Any?) {
        FirebaseDatabase.getInstance().reference.child(path).setValue(value)
        idle()
    }

    fun push(path: String, vararg p: Pair<String, Any?>) {
        FirebaseDatabase.getInstance().reference.child(path).push().setValue(mapOf(*p))
        idle()
    }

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
