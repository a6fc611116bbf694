/*
 * Binds one answer-sheet cell per AnswerQuestionRecordBean. Each cell shows its 1-based position
 * and a background that marks the answer as right, unanswered or wrong.
 */
package com.syrovik.question.chujipharmacist.view.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.chujipharmacist.R
import com.syrovik.question.chujipharmacist.entity.AnswerQuestionRecordBean
import com.syrovik.question.chujipharmacist.utils.ResourceUtils

class AnswerQuestionCardAdapter(layoutId:Int) : BaseQuickAdapter<AnswerQuestionRecordBean, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: AnswerQuestionRecordBean) {
        val itemTextView = holder.getView<TextView>(R.id.tvItemAnswerQuestionCard)
        // absoluteAdapterPosition is 0-based, so the third cell shows 3.
        itemTextView.text = (holder.absoluteAdapterPosition +1).toString()

        // isRight is checked first, so a correct item gets the right background whatever
        // userAnswer holds. Otherwise a null or empty userAnswer counts as unanswered.
        val background = if (item.isRight) {
            // 回答正确
            ResourceUtils.getDrawable(R.mipmap.question_options_right)
        } else {
            if (TextUtils.isEmpty(item.userAnswer)) {
                // 未回答
                ResourceUtils.getDrawable(R.mipmap.question_options_normal)
            } else {
                // 回答错误
                ResourceUtils.getDrawable(R.mipmap.question_options_error)
            }
        }
        itemTextView.background = background

    }

}
