/*
 * Shows a list of KeMuBean subjects with a selection icon and keeps the chosen ones in
 * selectedKeMuList, matched by typeCode rather than by object. A caller seeds the selection with
 * setSelectedKeMuList and reads it back with getSelectedKeMuList. Tapping a row toggles its entry
 * and redraws the list.
 */
package com.syrovik.question.chujipharmacist.view.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrovik.question.chujipharmacist.R
import com.syrovik.question.chujipharmacist.entity.KeMuBean

class KeMuSecondCategoryAdapter(layoutId:Int) : BaseQuickAdapter<KeMuBean, BaseViewHolder>(layoutId) {

    private val selectedKeMuList = ArrayList<KeMuBean>()

    override fun convert(holder: BaseViewHolder, item: KeMuBean) {
        holder.setText(R.id.tvItemKeMuCategoryName, "  ${item.typeDesc}")

        // selected is captured at bind time and used by the click listener. notifyDataSetChanged
        // then rebinds every row, so the next tap sees the updated state.
        val selected = isSelected(item)
        holder.setImageResource(R.id.ivItemKeMuCategoryIcon,if(selected)R.mipmap.ke_mu_selected else R.mipmap.ke_mu_un_selected)
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(selected){
                    // removeAll drops every entry with this typeCode, including duplicates that
                    // setSelectedKeMuList may have brought in.
                    selectedKeMuList.removeAll { TextUtils.equals(it.typeCode, item.typeCode) }
                }else{
                    selectedKeMuList.add(item)
                }
                holder.setImageResource(R.id.ivItemKeMuCategoryIcon,if(selected)R.mipmap.ke_mu_un_selected else R.mipmap.ke_mu_selected)
                notifyDataSetChanged()
            }
        })
    }

    /**
     * 获取已经选择的科目
     */
    fun getSelectedKeMuList(): ArrayList<KeMuBean> {
        return selectedKeMuList
    }

    /**
     * 设置默认选择上的科目
     */
    fun setSelectedKeMuList(arrayList: ArrayList<KeMuBean>) {
        // Copies the entries into the adapter's own list but does not call notifyDataSetChanged,
        // so rows already bound keep their icons until the next rebind.
        selectedKeMuList.clear()
        selectedKeMuList.addAll(arrayList)
    }

    /**
     * 检查该科目是否选中
     */
    private fun isSelected(item:KeMuBean):Boolean{
        // Matching uses TextUtils.equals, so two null typeCodes also count as equal.
        for (i in selectedKeMuList.indices) {
            if(TextUtils.equals(item.typeCode,selectedKeMuList[i].typeCode)){
                return true
            }
        }
        return false
    }

}
