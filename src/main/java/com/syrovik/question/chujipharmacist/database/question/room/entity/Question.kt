package com.syrovik.question.chujipharmacist.database.question.room.entity

/**
 * A question of the question database; its text is stored AES-encoded (see AESUtils).
 */
data class Question(var question: String)
