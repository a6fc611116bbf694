/*
 * Builds a title-less dialog around one inflated layout. Builder inflates the layout first, then
 * sets clicks and texts straight onto that view. create wraps the view in the dialog and applies
 * the cancelable flag, which stays true unless set.
 */
package com.syrovik.question.chujipharmacist.common.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

// Dialog that shows a layout of the app's own, built with Builder
class CustomDialog private constructor(context: Context, private val contentView: View) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
    }

    fun <T : View> getView(viewId: Int): T {
        // Throws when the layout has no view with this id; a wrong T fails with a cast error where
        // the result is used.
        return contentView.findViewById<T>(viewId)!!
    }

    class Builder(private val context: Context) {

        private lateinit var contentView: View
        private var cancelable = true

        fun setContentView(layoutId: Int): Builder {
            // Every other Builder call reads contentView, so this must come first or they throw on
            // the uninitialised lateinit; with no parent, the root's XML layout params are
            // dropped.
            contentView = LayoutInflater.from(context).inflate(layoutId, null)
            return this
        }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener): Builder {
            contentView.findViewById<View>(viewId)!!.setOnClickListener(listener)
            return this
        }

        // false keeps the dialog open on back and on taps outside it
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setText(viewId: Int, text: CharSequence): Builder {
            contentView.findViewById<TextView>(viewId)!!.text = text
            return this
        }

        fun create(): CustomDialog {
            val dialog = CustomDialog(context, contentView)
            // Each create builds a new dialog around the same view, so it is meant to be called
            // once.
            dialog.setCancelable(cancelable)
            return dialog
        }

    }

}
