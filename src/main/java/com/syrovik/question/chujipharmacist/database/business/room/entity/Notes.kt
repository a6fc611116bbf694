/*
 * Links a question id to the time it was added, kept as text.
 */
package com.syrovik.question.chujipharmacist.database.business.room.entity

data class Notes(var questionId: Long, var rawAddTime: String)
