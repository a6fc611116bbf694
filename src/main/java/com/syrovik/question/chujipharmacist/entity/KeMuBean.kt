package com.syrovik.question.chujipharmacist.entity

/**
 * A subject (科目): its code and the name shown for it.
 */
data class KeMuBean(var typeCode: String?, var typeDesc: String?)
