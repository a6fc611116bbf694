/*
 * Inflates the main page's layout with no parent and exposes only its root view, which
 * BaseActivity sets as the page content.
 */
package com.syrovik.question.chujipharmacist.databinding

import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding
import com.syrovik.question.chujipharmacist.R

// Written by hand for layout/activity_main, as the view-binding generator would.
class ActivityMainBinding private constructor(override val root: View) : ViewBinding {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            return ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
        }
    }

}
