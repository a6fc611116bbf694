/*
 * Base for pages backed by a view binding, which subclasses supply along with their setup.
 */
package com.syrovik.question.chujipharmacist.view.base

import android.app.Activity
import android.os.Bundle

import androidx.viewbinding.ViewBinding

/**
 * Shows the page's view binding as its content, then calls initData.
 */
abstract class BaseActivity<VB : ViewBinding> : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is not stored here, so a subclass keeps its own reference.
        setContentView(setLayoutViewBinding().root)
        initData()
    }

    protected abstract fun setLayoutViewBinding(): VB

    protected abstract fun initData()

}
