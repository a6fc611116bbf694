/*
 * Looks up a question's stored text by id in a SQLite database the caller passes in. The query is
 * lazy: nothing runs until the Maybe is subscribed, and it runs on the subscriber's scheduler. One
 * shared instance is handed out.
 */
package com.syrovik.question.chujipharmacist.database.question.room.dao

import android.database.sqlite.SQLiteDatabase

import com.syrovik.question.chujipharmacist.database.question.room.entity.Question

import io.reactivex.rxjava3.core.Maybe

/**
 * Reads the question database's table question(id INTEGER PRIMARY KEY, question TEXT).
 */
class QuestionDatabaseDao private constructor() {

    /**
     * Emits the question with this id, or nothing when there is no such row or no database.
     */
    fun queryQuestionById(database: SQLiteDatabase?, id: Int): Maybe<Question> {
        return Maybe.fromCallable {
            // A null database or no matching row makes the callable return null, which completes
            // the Maybe empty; use closes the cursor.
            database?.rawQuery("SELECT question FROM question WHERE id = ?", arrayOf(id.toString()))?.use {
                if (it.moveToFirst()) Question(it.getString(0)) else null
            }
        }
    }

    companion object {
        private val instance = QuestionDatabaseDao()

        fun getInstance(): QuestionDatabaseDao {
            return instance
        }
    }

}
