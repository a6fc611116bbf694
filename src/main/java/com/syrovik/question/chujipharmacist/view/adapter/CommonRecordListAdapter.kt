/*
 * Lists collection, answer-record and note entries in one generic adapter, with a delete mode that
 * allows per-item selection. convert fills in the time, the user answer for Records and an end
 * icon. getQuestionTitle loads the question text asynchronously from the database passed to the
 * constructor. The delete-mode flag and the selected list are shared by convert, the icon click
 * listener and the public methods. Each change redraws the whole list with notifyDataSetChanged.
 */
package com.syrovik.question.chujipharmacist.view.adapter

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.chujipharmacist.R
import com.syrovik.question.chujipharmacist.database.business.room.entity.Collection
import com.syrovik.question.chujipharmacist.database.business.room.entity.Notes
import com.syrovik.question.chujipharmacist.database.business.room.entity.Records
import com.syrovik.question.chujipharmacist.database.question.room.dao.QuestionDatabaseDao
import com.syrovik.question.chujipharmacist.database.question.room.entity.Question
import com.syrovik.question.chujipharmacist.utils.AESUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * T is expected to be Collection, Records or Notes. Any other type gets an empty time, an empty
 * title and no database lookup.
 */
class CommonRecordListAdapter<T>(
    layoutId:Int,
    var database:SQLiteDatabase? = null,
) : BaseQuickAdapter<T,BaseViewHolder>(layoutId) {

    /**
     * Membership is tested with contains and remove, so it depends on T's equals. The list is not
     * cleared when delete mode is switched off, and getSelectedItems returns this same list, not a
     * copy.
     */
    private val listSelectedItems = ArrayList<T>()

    private var isReadyDeleteItems = false

    override fun convert(holder: BaseViewHolder, item: T) {

        getQuestionTitle(item, holder)

        val addTime = when{
            item is Collection ->{
                item.rawAddTime
            }
            item is Records ->{
                item.rawAddTime
            }
            item is Notes ->{
                item.rawAddTime
            }
            else ->{
                ""
            }
        }
        holder.setText(R.id.tvItemCommonRecordListTime, addTime)

        // The answer line is set both ways because a recycled holder may have shown a Records row
        // before.
        if(item is Records){
            holder.setText(R.id.tvItemCommonRecordListAnswer, "你的答案：${item.userAnswer}")
            holder.setGone(R.id.tvItemCommonRecordListAnswer, false)
        }else{
            holder.setGone(R.id.tvItemCommonRecordListAnswer, true)
        }

        // Outside delete mode the end icon is the more icon. Inside delete mode it shows whether
        // the item is in listSelectedItems.
        val resIcon = if (isReadyDeleteItems){
            if(listSelectedItems.contains(item)){
                R.mipmap.ke_mu_selected
            }else{
                R.mipmap.ke_mu_un_selected
            }
        }else{
            R.mipmap.icon_more
        }
        holder.setImageResource(R.id.ivItemCommonRecordListEndIcon, resIcon)

        // The listener is replaced on every bind. A tap outside delete mode does nothing here;
        // inside, it toggles the item and redraws every row.
        holder.getView<ImageView>(R.id.ivItemCommonRecordListEndIcon).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(isReadyDeleteItems){
                    if (listSelectedItems.contains(item)){
                        listSelectedItems.remove(item)
                    }else{
                        listSelectedItems.add(item)
                    }
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 获取试题标题栏
     */
    private fun getQuestionTitle(item: T, holder: BaseViewHolder) {
        // Clearing the title first keeps a recycled row from showing the previous item's question
        // until the lookup returns.
        holder.setText(R.id.tvItemCommonRecordListTitle, "")
        // The tag records which item this row is bound to; the async result checks it by identity
        // before writing.
        holder.itemView.tag = item
        // -1L marks an unsupported item type and skips the query.
        val questionId = when{
            item is Collection ->{
                item.questionId
            }

            item is Records ->{
                item.questionId
            }

            item is Notes ->{
                item.questionId
            }

            else ->{
                -1L
            }
        }
        if(questionId != -1L){
            // Looked up on the io scheduler and applied on the main thread, only if the row still
            // shows this item. The stored question text is decoded with AESUtils before display.
            QuestionDatabaseDao.getInstance()
                .queryQuestionById(database,questionId.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Question> {
                    if (holder.itemView.tag === item) {
                        holder.setText(R.id.tvItemCommonRecordListTitle, AESUtils.decode(it.question))
                    }
                })
        }
    }

    /**
     * Redraws every row so each end icon switches between the more icon and the selection icons.
     * Selected items are kept across toggles.
     */
    fun setReadyDeleteItems(isDeleteItem:Boolean){
        isReadyDeleteItems = isDeleteItem
        notifyDataSetChanged()
    }

    fun isReadyDeleteStatus():Boolean{
        return isReadyDeleteItems
    }

    /**
     * Adds without checking for an existing entry. Since remove drops one occurrence, an item
     * added twice needs two removals to show as unselected.
     */
    fun addSelectedItem(item:T){
        listSelectedItems.add(item)
        notifyDataSetChanged()
    }

    fun removeSelectedItem(item:T){
        listSelectedItems.remove(item)
        notifyDataSetChanged()
    }

    fun isItemSelected(item: T):Boolean{
        return listSelectedItems.contains(item)
    }

    fun getSelectedItems():ArrayList<T>{
        return listSelectedItems
    }

}
