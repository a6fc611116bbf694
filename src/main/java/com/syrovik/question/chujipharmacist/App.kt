/*
 * Keeps the Application as a process-wide Context, set in onCreate, for helpers that have none.
 */
package com.syrovik.question.chujipharmacist

import android.app.Application
import android.content.Context

/**
 * Hands the app's Context to the utils that take none.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        /**
         * Reading this before onCreate runs throws, since it is lateinit.
         */
        lateinit var context: Context
            private set
    }

}
