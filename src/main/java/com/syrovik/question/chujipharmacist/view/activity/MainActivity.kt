/*
 * The main page: BaseActivity shows its bound layout, and initData does nothing, so no views are
 * wired up.
 */
package com.syrovik.question.chujipharmacist.view.activity

import com.syrovik.question.chujipharmacist.databinding.ActivityMainBinding
import com.syrovik.question.chujipharmacist.view.base.BaseActivity

// 主页
class MainActivity : BaseActivity<ActivityMainBinding>() {

    override fun setLayoutViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

}
