/*
 * Stores an nisn string, a Long id and an Int role in one private SharedPreferences file, and can
 * clear that file. Each getter and setter first reloads the preferences from the Context it is
 * given and keeps them in a shared field, so no call has to come first. Values written by the
 * setters are read back by later getters through that same file.
 */
package com.zenrirex.app.helper

import android.content.Context
import android.content.SharedPreferences

object Constant {

    private const val PREF = "pref"

    private const val NISN = "nisn"
    private val id = "id"
    private val role = "role"

    val TAG = "ConstantTAG"

    private var mySharedPreferences: SharedPreferences? = null

    /**
     * Removes every key in the file, so afterwards getNisn returns null and getId and getRole
     * return 0.
     */
    fun resetAllDataPref(context: Context){
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            val editor = it.edit()
            editor.clear().commit()
        }
    }

    fun setNisn(context: Context, value: String?) {
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            val editor = it.edit()
            editor.putString(NISN, value)
            // commit() writes synchronously, so the value is already stored when this method
            // returns.
            editor.commit()
            editor.apply()
        }
    }

    fun getNisn(context: Context): String? {
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            return it.getString(NISN, null)
        }
        return null
    }

    fun setId(value: Long, context: Context) {
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            val editor = it.edit()
            editor.putLong(id, value)
            editor.commit()
            editor.apply()
        }
    }

    /**
     * A missing id is read as 0 rather than null, for example right after resetAllDataPref.
     */
    fun getId(context: Context):Long? {
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            return it.getLong(id, 0)
        }
        return 0
    }

    fun setRole(value: Int, context: Context) {
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            val editor = it.edit()
            editor.putInt(role, value)
            editor.commit()
            editor.apply()
        }
    }

    fun getRole(context: Context):Int? {
        mySharedPreferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        mySharedPreferences?.let {
            return it.getInt(role, 0)
        }
        return 0
    }

}
