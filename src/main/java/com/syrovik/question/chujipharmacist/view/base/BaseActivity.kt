package com.syrovik.question.chujipharmacist.view.base

import android.app.Activity
import android.os.Bundle

import androidx.viewbinding.ViewBinding

/**
 * Shows the page's view binding as its content, then lets the page fill it in initData.
 */
abstract class BaseActivity<VB : ViewBinding> : Activity() {

    protected lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setLayoutViewBinding()
        setContentView(binding.root)
        initData()
    }

    protected abstract fun setLayoutViewBinding(): VB

    protected abstract fun initData()

}
