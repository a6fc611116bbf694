/*
 * Shows a consent dialog on the first launch and otherwise goes straight on to MainActivity.
 * initData reads the first-start flag from PreferenceUtils. On a first start it builds the dialog
 * text with red, clickable agreement and privacy titles that open WebViewActivity. The dialog's
 * two buttons either record consent and continue, or end the process. The agree path and the
 * not-first-start path both reach skipToMainPage, which opens MainActivity after a one-second
 * delay.
 */
package com.syrovik.question.chujipharmacist.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.syrovik.question.chujipharmacist.R
import com.syrovik.question.chujipharmacist.common.widgets.dialog.CustomDialog
import com.syrovik.question.chujipharmacist.databinding.ActivityWelcomeBinding
import com.syrovik.question.chujipharmacist.utils.PreferenceUtils
import com.syrovik.question.chujipharmacist.view.base.BaseActivity

import kotlin.system.exitProcess

// 欢迎使用页
class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    /**
     * Assigned only on the first-start path of initData. The button listeners read it on click,
     * after create() has returned and the field is set.
     */
    private lateinit var dialog: CustomDialog

    override fun setLayoutViewBinding(): ActivityWelcomeBinding {
        return ActivityWelcomeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The flag is set to false only in the agree listener, so declining leaves it true and the
        // dialog appears again on the next launch.
        val isFirstStart = PreferenceUtils.getInstance().isFirstStartApp()
        if(isFirstStart){
            val msg = "感谢您对我们一直以来的信任！\n" +
                    "为了更好的为您提供服务，我们会收集、使用您必要的个人信息；\n" +
                    "在使用我们的产品前，请您仔细阅读并同意《隐私政策》和《用户协议》，我们将忠实履行协议条款，为您提供更优质的服务体验。"
            val spannableContent = SpannableStringBuilder(msg)

            // Each bracketed title occurs once in msg, so indexOf and lastIndexOf give the same
            // start. The end offset adds 6, the length of 《用户协议》 or 《隐私政策》 with both brackets, so
            // each span covers exactly the title.
            val userAgreementIndex = msg.indexOf("《用户协议》")
            val userAgreementLastIndex = msg.lastIndexOf("《用户协议》")
            val privacyPolicyIndex = msg.indexOf("《隐私政策》")
            val privacyPolicyLastIndex = msg.lastIndexOf("《隐私政策》")
            // The ForegroundColorSpan colours the title red. The ClickableSpan over the same range
            // also sets that colour and turns off the underline in updateDrawState, so the link
            // keeps the plain red look.
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#FE3E4F")),userAgreementIndex,userAgreementIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#FE3E4F")),userAgreementLastIndex,userAgreementLastIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // Tapping the user agreement title opens WebViewActivity with the page address in the
            // webViewUrl extra.
            spannableContent.setSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val i = Intent(this@WelcomeActivity, WebViewActivity::class.java)
                    i.putExtra("webViewUrl", "http://www.docs.example/register.html")
                    startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    ds.isUnderlineText = false
                }
            },userAgreementIndex,userAgreementIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableContent.setSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val i = Intent(this@WelcomeActivity, WebViewActivity::class.java)
                    i.putExtra("webViewUrl", "http://www.docs.example/register.html")
                    startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    ds.isUnderlineText = false
                }
            },userAgreementLastIndex,userAgreementLastIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#FE3E4F")),privacyPolicyIndex,privacyPolicyIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#FE3E4F")),privacyPolicyLastIndex,privacyPolicyLastIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            // Besides webViewUrl, this privacy link also puts a sourceCode extra of "1" into the
            // Intent for WebViewActivity.
            spannableContent.setSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val i = Intent(this@WelcomeActivity, WebViewActivity::class.java)
                    i.putExtra("webViewUrl", "http://www.docs.example/privacy.html")
                    i.putExtra("sourceCode","1")
                    startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    ds.isUnderlineText = false
                }
            },privacyPolicyIndex,privacyPolicyIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableContent.setSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val i = Intent(this@WelcomeActivity, WebViewActivity::class.java)
                    i.putExtra("webViewUrl", "http://www.docs.example/privacy.html")
                    startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    ds.isUnderlineText = false
                }
            },privacyPolicyLastIndex,privacyPolicyLastIndex+6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            // The content TextView first gets plain msg through setText; the spanned version
            // replaces it on the same TextView after show(). setCancelable(false) leaves the two
            // buttons as the only way out of the dialog.
            dialog = CustomDialog.Builder(this)
                .setContentView(R.layout.dialog_first_start_app)
                .setOnClickListener(R.id.tvDialogSure, object : View.OnClickListener{
                    // Agree: the flag is written before navigating, so later launches take the
                    // else branch and skip this dialog.
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        PreferenceUtils.getInstance().setFirstStartApp(false)
                        skipToMainPage()
                    }
                })
                .setOnClickListener(R.id.tvDialogCancel, object : View.OnClickListener{
                    // Decline: exitProcess(0) ends the whole process, not just this activity, and
                    // the first-start flag stays true.
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        exitProcess(0)
                    }
                })
                .setCancelable(false)
                .setText(R.id.tvDialogContent, msg)
                .setText(R.id.tvDialogTitle, "欢迎使用")
                .create()
            dialog.show()

            val contentTextView = dialog.getView<TextView>(R.id.tvDialogContent)
            contentTextView.text = spannableContent
            // LinkMovementMethod passes touches on the TextView to the ClickableSpans; without it,
            // taps on the titles do nothing.
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight keeps a tapped title from showing a coloured background
            // while pressed.
            contentTextView.highlightColor = Color.TRANSPARENT
        }else{
            skipToMainPage()
        }
    }

    private fun skipToMainPage() {
        // Posted on the main looper with a 1000 ms delay, so MainActivity starts one second after
        // either caller reaches this method.
        Handler(mainLooper).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
        }, 1000)
    }

}
