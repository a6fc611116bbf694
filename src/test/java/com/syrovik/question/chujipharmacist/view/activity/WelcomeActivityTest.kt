/*
 * Checks the welcome page under Robolectric. On first start, a consent dialog appears that only
 * its agree button closes. On later starts no dialog appears, and both paths open the main page
 * after one second. Two linked titles in the dialog must be coloured and open a web page with the
 * right extras. Robolectric gives each test fresh preferences, so the first-start flag starts
 * true.
 */
package com.syrovik.question.chujipharmacist.view.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import com.syrovik.question.chujipharmacist.R
import com.syrovik.question.chujipharmacist.utils.PreferenceUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private fun assertStartsMainAfterOneSecond(activity: WelcomeActivity) {
        // Idling 900 ms and then 100 more pins the delay: nothing has started at 900 ms, and
        // MainActivity has started by 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Launching the started intent checks that MainActivity itself comes up without error.
        Robolectric.buildActivity(MainActivity::class.java, started).setup()
    }

    @Test
    fun firstLaunchShowsConsentThatOnlyAgreeCloses() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("欢迎使用", dialog.findViewById<TextView>(R.id.tvDialogTitle)!!.text.toString())
        // Only the agree button may close the dialog, so back must be ignored.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tvDialogSure)!!.performClick()
        assertFalse(dialog.isShowing)
        // Agreeing must clear the flag; the next test writes it directly to behave as a later
        // launch.
        assertFalse(PreferenceUtils.getInstance().isFirstStartApp())
        assertStartsMainAfterOneSecond(activity)
    }

    @Test
    fun laterLaunchGoesToMainWithoutDialog() {
        PreferenceUtils.getInstance().setFirstStartApp(false)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // getLatestDialog gives null when no dialog was shown in this test.
        assertNull(ShadowDialog.getLatestDialog())
        assertStartsMainAfterOneSecond(activity)
    }

    @Test
    fun linksAreColouredAndOpenTheirPages() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogContent)!!
        val text = content.text as Spanned
        // Each title is 6 characters counting its brackets. A colour span covering its first
        // character must end at start + 6, and clicking its click span must start an activity.
        val opened = listOf("《用户协议》", "《隐私政策》").map { title ->
            val start = text.indexOf(title)
            assertEquals(start + 6, text.getSpanEnd(text.getSpans(start, start, ForegroundColorSpan::class.java)[0]))
            text.getSpans(start, start + 6, ClickableSpan::class.java)[0].onClick(content)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(WebViewActivity::class.java.name, opened[0].component!!.className)
        assertEquals("http://www.docs.example/register.html", opened[0].getStringExtra("webViewUrl"))
        assertEquals("http://www.docs.example/privacy.html", opened[1].getStringExtra("webViewUrl"))
        assertEquals("1", opened[1].getStringExtra("sourceCode"))

        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened[1]).setup().get()
        // WebViewActivity sets its WebView straight as content, so it is the first child of the
        // content frame; the shadow records the URL passed to loadUrl.
        val webView = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("http://www.docs.example/privacy.html", shadowOf(webView).lastLoadedUrl)
    }

}
