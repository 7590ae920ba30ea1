/*
 * Records attendance in Firebase Realtime Database, turns stored attendance into monthly
 * statistics for the history screen, sends WhatsApp notices to a parent and checks whether the
 * clock allows a check-in or check-out. Both save methods push a model with the device time and
 * show a progress dialog. saveAbsen hands that dialog, still open, to its callback, and
 * sendWhatsApp can take such a dialog and dismiss it. calculatePerformance leaves a listener
 * attached that recomputes percentages, an average entry time and a trend arrow on every change,
 * and the caller must remove it.
 */
package com.zenrirex.app.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.model.AbsenModel
import com.zenrirex.app.model.AbsenModelGuru
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AbsenHelper {

    /**
     * Log tag shared by every log call in this object.
     */
    val TAG = "AbsenHelperTAG"

    /**
     * On success the progress dialog is neither dismissed nor replaced here; it is passed to
     * onSuccessListener, so the callback owns closing it, for example through the progressDialog
     * parameter of sendWhatsApp.
     */
    fun saveAbsen(
        context: Context,
        lat: Double,
        lng: Double,
        type: Int,
        database: DatabaseReference,
        onSuccessListener: (SweetAlertDialog) -> Unit
    ) {
        val id = Constant.getId(context).toString()
        // A stored id of "0" ends the call before any dialog is shown, so nothing is written and
        // no callback runs.
        if (id == "0") return

        val progressDialog = Utils.showDialogProgress(context)
        // The timestamp comes from the device clock at save time, not from the server.
        val data = AbsenModel(type, id, lat, lng, System.currentTimeMillis())

        database.child("absen").push().setValue(data)
            .addOnSuccessListener { 
                onSuccessListener(progressDialog)
            }
            .addOnFailureListener {
                // The error dialog is shown only for a live Activity; for any other Context the
                // progress dialog stays open.
                if (context is Activity && !context.isFinishing) {
                    progressDialog.dismissWithAnimation()
                    Utils.showAutoDismissDialog(context, SweetAlertDialog.ERROR_TYPE, "Gagal", "Gagal menyimpan data presensi")
                }
            }
    }

    /**
     * Unlike saveAbsen, this closes its own progress dialog and shows the success message before
     * calling onSuccessListener, which runs even if the activity is finishing.
     */
    fun saveAbsenGuru(
        context: Context,
        lat: Double,
        lng: Double,
        type: Int,
        database: DatabaseReference,
        onSuccessListener: () -> Unit
    ) {
        val id = Constant.getId(context).toString()
        if (id == "0") return

        val progressDialog = Utils.showDialogProgress(context)
        val data = AbsenModelGuru(type, id, lat, lng, System.currentTimeMillis())

        database.child("absenGuru").push().setValue(data)
            .addOnSuccessListener {
                if (context is Activity && !context.isFinishing) {
                    progressDialog.dismissWithAnimation()
                    Utils.showAutoDismissDialog(context, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "Presensi guru berhasil disimpan")
                }
                onSuccessListener()
            }
            .addOnFailureListener {
                if (context is Activity && !context.isFinishing) {
                    progressDialog.dismissWithAnimation()
                    Utils.showAutoDismissDialog(context, SweetAlertDialog.ERROR_TYPE, "Gagal", "Gagal menyimpan data presensi guru")
                }
            }
    }

    /**
     * Answers the listener it leaves on absenGuru (teacher) or absen (student) with that node, for
     * the caller to remove.
     */
    fun calculatePerformance(
        binding: ActivityHistoryBinding,
        isGuru: Boolean,
        currentUserId: String,
        database: DatabaseReference
    ): Pair<DatabaseReference, ValueEventListener> {
        // Node and id field are chosen together, so teacher entries are matched on idGuru and
        // student entries on idSiswa.
        val nodePath = if (isGuru) "absenGuru" else "absen"
        val userIdField = if (isGuru) "idGuru" else "idSiswa"
        
        Log.d(TAG, "calculatePerformance starting: Node=$nodePath, UserID=$currentUserId")
        
        val calNow = Calendar.getInstance()
        // today is copied before calNow is moved to the 1st, so it keeps the current instant for
        // the working-day loop.
        val today = calNow.clone() as Calendar
        
        calNow.set(Calendar.DAY_OF_MONTH, 1)
        calNow.set(Calendar.HOUR_OF_DAY, 0)
        calNow.set(Calendar.MINUTE, 0)
        calNow.set(Calendar.SECOND, 0)
        calNow.set(Calendar.MILLISECOND, 0)
        val firstDayOfMonth = calNow.timeInMillis

        val calPrev = Calendar.getInstance()
        // Subtracting the month before setting the day keeps this on the previous month: on 31
        // March, adding -1 month clamps to the end of February and day 1 then gives 1 February.
        calPrev.add(Calendar.MONTH, -1)
        calPrev.set(Calendar.DAY_OF_MONTH, 1)
        calPrev.set(Calendar.HOUR_OF_DAY, 0)
        calPrev.set(Calendar.MINUTE, 0)
        calPrev.set(Calendar.SECOND, 0)
        calPrev.set(Calendar.MILLISECOND, 0)
        val firstDayPrevMonth = calPrev.timeInMillis
        
        // Milliseconds stay 0 from above, so this range ends at 23:59:59.000 on the last day of
        // last month.
        calPrev.set(Calendar.DAY_OF_MONTH, calPrev.getActualMaximum(Calendar.DAY_OF_MONTH))
        calPrev.set(Calendar.HOUR_OF_DAY, 23)
        calPrev.set(Calendar.MINUTE, 59)
        calPrev.set(Calendar.SECOND, 59)
        val lastDayPrevMonth = calPrev.timeInMillis

        // This listener stays attached until the caller removes it, so the whole node is read again
        // and every value below is recomputed on each change under it.
        val node = database.child(nodePath)
        // addValueEventListener returns the listener it was given, so the pair holds exactly what
        // the caller needs to remove it.
        return node to node.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                Log.d(TAG, "onDataChange: snapshot has ${snapshot.childrenCount} children")
                
                val presentToday = mutableSetOf<String>()
                val presentPrevMonth = mutableSetOf<String>()
                val entryTimes = mutableListOf<Long>()
                
                // Dates are formatted in the device time zone, and storing them in sets means
                // several entries on one day count as one present day.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                
                for (childSnapshot in snapshot.children) {
                    val itemUserIdValue = childSnapshot.child(userIdField).value
                    val itemUserIdStr = itemUserIdValue?.toString() ?: ""
                    
                    // Match if:
                    // 1. Numeric IDs are equal (e.g. 67.0 == 67.0)
                    // 2. String IDs are exactly equal
                    val isMatch = if (itemUserIdStr.isNotEmpty() && currentUserId.isNotEmpty()) {
                        try {
                            itemUserIdStr.toDouble() == currentUserId.toDouble()
                        } catch (e: Exception) {
                            itemUserIdStr == currentUserId
                        }
                    } else {
                        itemUserIdStr == currentUserId
                    }
                    
                    if (isMatch) {
                        val timeValue = childSnapshot.child("time").value
                        // time may be stored as a number or a numeric string; anything else
                        // becomes 0, which lies outside both month ranges, so the entry is
                        // skipped.
                        val time = if (timeValue is Number) timeValue.toLong() else (childSnapshot.child("time").value?.toString()?.toLongOrNull() ?: 0L)
                        
                        val typeValue = childSnapshot.child("type").value
                        // A missing or non-numeric type becomes 0, which is not a presence type
                        // for either role.
                        val type = if (typeValue is Number) typeValue.toInt() else (childSnapshot.child("type").value?.toString()?.toIntOrNull() ?: 0)
                        
                        val dateStr = sdf.format(Date(time))
                        
                        // For teachers: any activity (1, 5, 6) counts as presence within the day.
                        // For students: only type 1 counts as presence.
                        val isPresenceActivity = if (isGuru) {
                            type == 1 || type == 5 || type == 6 
                        } else {
                            type == 1
                        }

                        if (isPresenceActivity) {
                            // Despite its name, presentToday collects every distinct present day
                            // from the 1st of this month up to now, so entries dated after now are
                            // ignored. Only type 1 times feed the average entry time, for teachers
                            // as well.
                            if (time in firstDayOfMonth..System.currentTimeMillis()) {
                                presentToday.add(dateStr)
                                if (type == 1) entryTimes.add(time)
                            } else if (time in firstDayPrevMonth..lastDayPrevMonth) {
                                presentPrevMonth.add(dateStr)
                            }
                        }
                    }
                }
                
                Log.d(TAG, "Result: currentDays=${presentToday.size}, lastDays=${presentPrevMonth.size}")

                val calLoop = today.clone() as Calendar
                calLoop.set(Calendar.DAY_OF_MONTH, 1)
                val endMonthMs = today.timeInMillis
                var totalWorkingDays = 0
                // Counts Monday to Friday from the 1st through today inclusive. calLoop keeps
                // today's time of day, so today's own step still satisfies the comparison. If the
                // 1st is a Monday and today is Wednesday the 3rd, the count is 3.
                while (calLoop.timeInMillis <= endMonthMs) {
                    val dayOfWeek = calLoop.get(Calendar.DAY_OF_WEEK)
                    if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {
                        totalWorkingDays++
                    }
                    calLoop.add(Calendar.DAY_OF_MONTH, 1)
                }
                // If the month began on a Saturday and today is that day or the Sunday after,
                // there are no weekdays yet; using 1 avoids dividing by zero, so one present day
                // shows 100%.
                if (totalWorkingDays == 0) totalWorkingDays = 1
                // Weekend presence still counts in the numerator, so the cap matters: 4 present
                // days over 3 working days gives 133, shown as 100.
                val percentageNow = (presentToday.size.toDouble() / totalWorkingDays * 100).toInt().coerceAtMost(100)
                binding.tvPersentaseKehadiran.text = "$percentageNow%"

                // Counts weekdays over the whole previous month; a 30-day month starting on a
                // Monday gives 22.
                val calPrevLoop = Calendar.getInstance()
                calPrevLoop.add(Calendar.MONTH, -1)
                calPrevLoop.set(Calendar.DAY_OF_MONTH, 1)
                val endPrevMonthDay = calPrevLoop.getActualMaximum(Calendar.DAY_OF_MONTH)
                var totalWorkingDaysPrev = 0
                for (day in 1..endPrevMonthDay) {
                    calPrevLoop.set(Calendar.DAY_OF_MONTH, day)
                    val dayOfWeek = calPrevLoop.get(Calendar.DAY_OF_WEEK)
                    if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {
                        totalWorkingDaysPrev++
                    }
                }
                if (totalWorkingDaysPrev == 0) totalWorkingDaysPrev = 1
                val percentagePrev = (presentPrevMonth.size.toDouble() / totalWorkingDaysPrev * 100).toInt().coerceAtMost(100)
                binding.tvPersentaseBulanLalu.text = "$percentagePrev%"

                if (entryTimes.isNotEmpty()) {
                    // Keeps the earliest type 1 time per day, then averages hours and minutes with
                    // seconds dropped: 07:10 and 07:20 give (25800 + 26400) / 2 = 26100 seconds,
                    // shown as 07:15.
                    val uniqueMap = entryTimes.groupBy { sdf.format(Date(it)) }
                        .mapValues { it.value.min() }
                    
                    var totalSeconds = 0L
                    uniqueMap.values.forEach { ms ->
                        val c = Calendar.getInstance()
                        c.timeInMillis = ms
                        totalSeconds += (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60).toLong()
                    }
                    val avgSeconds = totalSeconds / uniqueMap.size
                    binding.tvRataRataMasuk.text = String.format(Locale.getDefault(), "%02d:%02d", avgSeconds / 3600, (avgSeconds % 3600) / 60)
                } else {
                    binding.tvRataRataMasuk.text = "--:--"
                }

                // The arrow compares the whole-number percentages, so equal values hide it.
                binding.ivTrendPersentase.visibility = View.VISIBLE
                if (percentageNow > percentagePrev) {
                    binding.ivTrendPersentase.setImageResource(android.R.drawable.arrow_up_float)
                    binding.ivTrendPersentase.setColorFilter(Color.GREEN)
                } else if (percentageNow < percentagePrev) {
                    binding.ivTrendPersentase.setImageResource(android.R.drawable.arrow_down_float)
                    binding.ivTrendPersentase.setColorFilter(Color.RED)
                } else {
                    binding.ivTrendPersentase.visibility = View.GONE
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e(TAG, "calculatePerformance:onCancelled", error.toException())
            }
        })
    }

    /**
     * Builds the message first. For type 1 it checks lateness against the R.string.jam_batas_telat
     * time, and any other type reports going home.
     */
    fun sendWhatsApp(
        context: Context,
        name: String,
        noWhatsApp: String,
        type: Int,
        progressDialog: SweetAlertDialog? = null
    ) {
        val message = if (type == 1) {
            val isLate = try {
                // Utils.convertToTime must return text that LocalTime.parse accepts; if parsing
                // either time throws, the entry counts as on time.
                val currentTime = LocalTime.parse(Utils.convertToTime(System.currentTimeMillis()))
                val schoolStartTime = context.getString(R.string.jam_batas_telat)
                val startTime = LocalTime.parse(schoolStartTime)
                currentTime.isAfter(startTime)
            } catch (e: Exception) {
                false
            }
            val status = if (isLate) "Absen Masuk Terlambat" else "Absen Masuk"
            "${Utils.convertToyyyMMdd(System.currentTimeMillis())} : Anak Anda $name Melakukan $status"
        } else {
            "${Utils.convertToyyyMMdd(System.currentTimeMillis())} : Anak Anda $name Melakukan Absen Pulang"
        }

        // With no number nothing is sent, but the save is still reported as a success and any
        // dialog passed in is closed.
        if (noWhatsApp.isBlank()) {
            progressDialog?.dismissWithAnimation()
            Utils.showAutoDismissDialog(context, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "Presensi berhasil disimpan")
            return
        }

        // Both outcomes close the dialog and show a success message, because the attendance itself
        // counts as saved. Only the wording says whether WhatsApp delivery worked.
        Utils.sendMessageWhatsApp(noWhatsApp, message, {
            Log.d(TAG, "WA Terkirim")
            progressDialog?.dismissWithAnimation()
            Utils.showAutoDismissDialog(context, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "Presensi berhasil (WA terkirim)")
        }, {
            Log.e(TAG, "WA Error: ${it.message}")
            progressDialog?.dismissWithAnimation()
            Utils.showAutoDismissDialog(context, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "Presensi berhasil (WA gagal terkirim)")
        })
    }

    /**
     * Type 1 passes only strictly between minJamMasuk and minJamPulang; any other type passes only
     * strictly after minJamPulang. With 06:00 and 14:00, 13:59 passes for type 1 but not type 2,
     * and exactly 14:00 passes for neither. If either time string fails to parse, the catch
     * returns true and nothing is blocked.
     */
    fun checkPerbandinganJamAbsen(context: Context, minJamMasuk: String, minJamPulang: String, type: Int): Boolean {
        try {
            val currentTime = LocalTime.now()
            val startTime = LocalTime.parse(minJamMasuk)
            val endTime = LocalTime.parse(minJamPulang)

            if (type == 1) {
                if (currentTime.isAfter(startTime) && currentTime.isBefore(endTime)) {
                    return true
                } else {
                    Utils.showAutoDismissDialog(context, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Belum jam absen masuk ($minJamMasuk)")
                    return false
                }
            } else {
                if (currentTime.isAfter(endTime)) {
                    return true
                } else {
                    Utils.showAutoDismissDialog(context, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Belum jam absen pulang ($minJamPulang)")
                    return false
                }
            }
        } catch (e: Exception) {
            return true
        }
    }
}
