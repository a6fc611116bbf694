/*
 * Inflates the welcome layout with no parent and exposes only its root view; attaching it to a
 * window, as BaseActivity.onCreate does, is left to the caller.
 */
package com.syrovik.question.chujipharmacist.databinding

import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding
import com.syrovik.question.chujipharmacist.R

// Written by hand for layout/activity_welcome, as the view-binding generator would.
class ActivityWelcomeBinding private constructor(override val root: View) : ViewBinding {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWelcomeBinding {
            return ActivityWelcomeBinding(inflater.inflate(R.layout.activity_welcome, null, false))
        }
    }

}
