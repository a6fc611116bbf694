/*
 * Fills the screen with a WebView built in code, with no layout file.
 */
package com.syrovik.question.chujipharmacist.view.activity

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

// 网页：shows the page passed in the "webViewUrl" extra
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // A missing extra loads an empty URL rather than throwing.
        webView.loadUrl(intent.getStringExtra("webViewUrl") ?: "")
    }

}
