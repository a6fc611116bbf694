package com.syrovik.question.chujipharmacist.entity

/**
 * One question on the answer card: whether it was answered right, and the answer given, empty or
 * null while unanswered.
 */
data class AnswerQuestionRecordBean(var isRight: Boolean, var userAnswer: String?)
