/*
 * Loads a drawable through App.context, so App.onCreate must have run.
 */
package com.syrovik.question.chujipharmacist.utils

import android.graphics.drawable.Drawable

import com.syrovik.question.chujipharmacist.App

object ResourceUtils {

    fun getDrawable(resId: Int): Drawable? {
        return App.context.getDrawable(resId)
    }

}
