/*
 * Reads and writes the first-start flag in a private preferences file through one shared instance.
 * The file is fetched through App.context on each access, so App.onCreate must have run first.
 */
package com.syrovik.question.chujipharmacist.utils

import android.content.Context
import android.content.SharedPreferences

import com.syrovik.question.chujipharmacist.App

// The app's settings, kept in SharedPreferences
class PreferenceUtils private constructor() {

    private val preferences: SharedPreferences
        get() = App.context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    // true until the user agrees to the terms on the first start
    fun isFirstStartApp(): Boolean {
        return preferences.getBoolean(KEY_FIRST_START_APP, true)
    }

    fun setFirstStartApp(isFirstStart: Boolean) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        preferences.edit().putBoolean(KEY_FIRST_START_APP, isFirstStart).apply()
    }

    companion object {
        private const val KEY_FIRST_START_APP = "isFirstStartApp"
        private val instance = PreferenceUtils()

        fun getInstance(): PreferenceUtils {
            return instance
        }
    }

}
