/*
 * Finds the launcher activity in the manifest and runs it through start-up. Then it walks the view
 * tree of its window and of every dialog shown, printing each visible, non-empty text.
 */
package com.syrovik.question.chujipharmacist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, with Robolectric as its host (not one of the tests: `mvn -q test -Dtest=AppStart`).
 * Launches the MAIN/LAUNCHER activity as the launcher would and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Null, and so a throw, when the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, resume and makes the window visible, so dialogs shown during
        // start-up are already in ShadowDialog's list.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
        for (dialog in ShadowDialog.getShownDialogs()) {
            println("== dialog")
            printTexts(dialog.window!!.decorView)
        }
    }

    private fun printTexts(view: View) {
        // isShown also needs every ancestor visible, so texts inside hidden containers are
        // skipped.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

}
