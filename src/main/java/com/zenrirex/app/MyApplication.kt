/*
 * Forces the light theme app-wide and turns on disk persistence for the Realtime Database before
 * any activity uses it.
 */
package com.zenrirex.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Firebase.database.setPersistenceEnabled(true)
    }
}
