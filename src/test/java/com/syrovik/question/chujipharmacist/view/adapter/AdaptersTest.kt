/*
 * Tests three list adapters: the answer card, the subject picker and the record list. Each is
 * hosted in a RecyclerView inside MainActivity, and the test reads the bound rows. The record-list
 * test uses an in-memory SQLite table of encoded questions and a TestScheduler, so it controls
 * when lookups finish. It checks decoding, missing rows, stale results and delete-mode selection.
 */
package com.syrovik.question.chujipharmacist.view.adapter

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.question.chujipharmacist.R
import com.syrovik.question.chujipharmacist.database.business.room.entity.Collection
import com.syrovik.question.chujipharmacist.database.business.room.entity.Notes
import com.syrovik.question.chujipharmacist.database.business.room.entity.Records
import com.syrovik.question.chujipharmacist.database.question.room.dao.QuestionDatabaseDao
import com.syrovik.question.chujipharmacist.entity.AnswerQuestionRecordBean
import com.syrovik.question.chujipharmacist.entity.KeMuBean
import com.syrovik.question.chujipharmacist.view.activity.MainActivity

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    private lateinit var list: RecyclerView

    private fun attach(adapter: RecyclerView.Adapter<*>) {
        // The running activity gives the list a window and a context for inflating rows; its own
        // layout is replaced.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
    }

    private fun row(position: Int): View {
        // Measuring and laying out at a fixed 1080 by 1920 makes RecyclerView bind pending changes
        // now, without waiting for a frame. Child indexes equal adapter positions only while every
        // row fits and none is scrolled off.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(position)
    }

    private fun text(position: Int, viewId: Int) = row(position).findViewById<TextView>(viewId)!!

    /**
     * createdFromResId is the resource id the shadow recorded when the drawable was loaded, so
     * icons are compared by resource id.
     */
    private fun icon(position: Int, viewId: Int) = shadowOf(row(position).findViewById<ImageView>(viewId)!!.drawable).createdFromResId

    @After
    fun resetSchedulers() {
        // Removes the io scheduler handler set in the record-list test, so later tests get real
        // schedulers.
        RxJavaPlugins.reset()
    }

    @Test
    fun answerCardNumbersCellsAndShowsRightUnansweredOrWrong() {
        val adapter = AnswerQuestionCardAdapter(R.layout.item_answer_question_card)
        adapter.setList(listOf(AnswerQuestionRecordBean(true, "A"), AnswerQuestionRecordBean(false, null),
            AnswerQuestionRecordBean(false, "B")))
        attach(adapter)
        val backgrounds = listOf(R.mipmap.question_options_right, R.mipmap.question_options_normal,
            R.mipmap.question_options_error)
        // Position 0 is right with answer A, 1 is unanswered with null, and 2 is wrong with B.
        // Cells must read 1, 2 and 3 with the right, normal and error backgrounds in turn.
        backgrounds.forEachIndexed { position, background ->
            val cell = text(position, R.id.tvItemAnswerQuestionCard)
            assertEquals("${position + 1}", cell.text.toString())
            assertEquals(background, shadowOf(cell.background).createdFromResId)
        }
    }

    @Test
    fun subjectPickerSelectsByTypeCodeAndTapsToggle() {
        val adapter = KeMuSecondCategoryAdapter(R.layout.item_ke_mu_category)
        adapter.setList(listOf(KeMuBean("1", "基础知识"), KeMuBean("2", "专业知识")))
        // The preselected bean shares only the typeCode with row 0, but row 0 must still show as
        // selected, so selection is matched by typeCode.
        adapter.setSelectedKeMuList(arrayListOf(KeMuBean("1", "基础")))
        attach(adapter)
        // Names are expected with two leading spaces.
        assertEquals("  基础知识", text(0, R.id.tvItemKeMuCategoryName).text.toString())
        assertEquals(R.mipmap.ke_mu_selected, icon(0, R.id.ivItemKeMuCategoryIcon))
        assertEquals(R.mipmap.ke_mu_un_selected, icon(1, R.id.ivItemKeMuCategoryIcon))

        // Tapping row 0 deselects it and empties the list. Tapping again selects it and stores the
        // row's own bean, with its full name, not the preselected one.
        row(0).performClick()
        assertEquals(R.mipmap.ke_mu_un_selected, icon(0, R.id.ivItemKeMuCategoryIcon))
        assertTrue(adapter.getSelectedKeMuList().isEmpty())
        row(0).performClick()
        assertEquals(R.mipmap.ke_mu_selected, icon(0, R.id.ivItemKeMuCategoryIcon))
        assertEquals(listOf(KeMuBean("1", "基础知识")), adapter.getSelectedKeMuList())
    }

    /**
     * Does the reverse of AESUtils.decode with the same key, transform and Base64 codec, so
     * decoding gets the text back; NO_WRAP keeps line breaks out of the stored value.
     */
    private fun encode(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("SyrovikQuestion1".toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    @Test
    fun recordListShowsDecodedQuestionsAndSelectsInDeleteMode() {
        val io = TestScheduler()
        // Any task put on Schedulers.io() now waits on this TestScheduler until triggerActions, so
        // the test decides when the lookups run.
        RxJavaPlugins.setIoSchedulerHandler { io }
        // create(null) opens an in-memory database; the table matches the schema
        // QuestionDatabaseDao reads.
        val database = SQLiteDatabase.create(null)
        database.execSQL("CREATE TABLE question(id INTEGER PRIMARY KEY, question TEXT)")
        database.execSQL("INSERT INTO question VALUES (1, ?), (2, ?)", arrayOf(encode("阿司匹林的作用？"), encode("青霉素的用法？")))
        val notes = Notes(2, "2026-12-02 09:00")
        val adapter = CommonRecordListAdapter<Any>(R.layout.item_common_record_list, database)
        // A record for question 1 with answer B, a note for question 2, and a collection for
        // question 9, which has no row in the table.
        adapter.setList(listOf(Records(1, "2026-12-01 08:00", "B"), notes, Collection(9, "2026-12-03 10:00")))
        attach(adapter)
        // The first layout binds the rows and queues their lookups. triggerActions runs them, and
        // idling the main looper delivers the results posted back to it.
        row(0)
        io.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("阿司匹林的作用？", text(0, R.id.tvItemCommonRecordListTitle).text.toString())
        assertEquals("2026-12-01 08:00", text(0, R.id.tvItemCommonRecordListTime).text.toString())
        // Records show the answer line with a prefix before the user's answer; notes hide the line
        // entirely.
        assertEquals("你的答案：B", text(0, R.id.tvItemCommonRecordListAnswer).text.toString())
        assertEquals(View.VISIBLE, text(0, R.id.tvItemCommonRecordListAnswer).visibility)
        assertEquals("青霉素的用法？", text(1, R.id.tvItemCommonRecordListTitle).text.toString())
        assertEquals(View.GONE, text(1, R.id.tvItemCommonRecordListAnswer).visibility)
        // Question 9 has no row, so its Maybe completes empty and the title stays empty.
        assertEquals("", text(2, R.id.tvItemCommonRecordListTitle).text.toString())
        assertTrue(QuestionDatabaseDao.getInstance().queryQuestionById(null, 1).isEmpty.blockingGet())

        // Outside delete mode, a tap on the end icon selects nothing and the more icon stays. In
        // delete mode the icon turns into a checkbox, and each tap toggles it.
        row(1).findViewById<View>(R.id.ivItemCommonRecordListEndIcon)!!.performClick()
        assertFalse(adapter.isItemSelected(notes))
        assertEquals(R.mipmap.icon_more, icon(1, R.id.ivItemCommonRecordListEndIcon))
        adapter.setReadyDeleteItems(true)
        assertEquals(R.mipmap.ke_mu_un_selected, icon(1, R.id.ivItemCommonRecordListEndIcon))
        row(1).findViewById<View>(R.id.ivItemCommonRecordListEndIcon)!!.performClick()
        assertEquals(listOf(notes), adapter.getSelectedItems())
        assertEquals(R.mipmap.ke_mu_selected, icon(1, R.id.ivItemCommonRecordListEndIcon))
        row(1).findViewById<View>(R.id.ivItemCommonRecordListEndIcon)!!.performClick()
        assertFalse(adapter.isItemSelected(notes))

        // Row 0 is bound to the note and then to an unknown collection before either lookup runs.
        // After both run, the title must be empty, so the note's earlier result must not land on
        // the rebound row.
        adapter.setList(listOf(notes))
        row(0)
        adapter.setList(listOf(Collection(9, "")))
        row(0)
        io.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", text(0, R.id.tvItemCommonRecordListTitle).text.toString())
    }

}
