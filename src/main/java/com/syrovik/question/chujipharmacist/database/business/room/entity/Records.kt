/*
 * Records a question id, the time as text, and the user's answer.
 */
package com.syrovik.question.chujipharmacist.database.business.room.entity

data class Records(var questionId: Long, var rawAddTime: String, var userAnswer: String)
