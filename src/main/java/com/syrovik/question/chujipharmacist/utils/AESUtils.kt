/*
 * Turns question text read from the question database back into plain text.
 */
package com.syrovik.question.chujipharmacist.utils

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Question text is stored as Base64 of its UTF-8 bytes encrypted with AES/ECB/PKCS5Padding under
 * the 16-byte key below.
 */
object AESUtils {

    private const val KEY = "SyrovikQuestion1"

    fun decode(text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        // Base64 is decoded before decryption. The string uses the platform default charset, which
        // is UTF-8 on Android. Bad Base64, padding or key throws.
        return String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)))
    }

}
