/*
 * Builds request signatures for parameter maps. encryptParams joins the values of a key-sorted
 * TreeMap, appends AppConstant.SECRET, hashes the result with MD5 and stores the lowercase hex
 * under "sign" in that same map. encryptParamsByType signs only the value whose key equals type.
 * dateToStamp turns a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds as text.
 */
package com.taltaza.kfc.net

import android.annotation.SuppressLint

import com.ralrobex.rmxc.rmrm.app.AppConstant

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeMap

class DataHandler {

    companion object {

        fun encryptParams(map: TreeMap<String, String>): Map<String, String> {
            val sb = StringBuilder()
            // TreeMap iterates in ascending key order, so the signed string follows key order; an
            // existing "sign" entry would be hashed too.
            for (entry in map.entries) {
                sb.append(entry.value)
            }
            sb.append(AppConstant.SECRET)
            // The caller's map is changed in place and then returned.
            map["sign"] = string2MD5(sb.toString())
            return map
        }
        fun encryptParamsByType(map: TreeMap<String, String>, type: String): Map<String, String> {
            val sb = StringBuilder()
            for (entry in map.entries) {
                if(entry.key==type){
                    sb.append(entry.value)
                }
            }
            sb.append(AppConstant.SECRET)
            map["sign"] = string2MD5(sb.toString())
            return map
        }

        fun string2MD5(inStr: String): String {
            var md5: MessageDigest? = null
            try {
                md5 = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                println(e.toString())
                // If MD5 is unavailable, the signature becomes an empty string.
                return ""
            }

            val byteArray = inStr.toByteArray()
            val md5Bytes = md5!!.digest(byteArray)
            val hexValue = StringBuffer()
            for (i in md5Bytes.indices) {
                val unsignedByte = md5Bytes[i].toInt() and 0xff
                // Pads single hex digits, e.g. 0x0a gives "0a", so the digest is always 32
                // characters.
                if (unsignedByte < 16) {
                    hexValue.append("0")
                }
                hexValue.append(Integer.toHexString(unsignedByte))
            }
            return hexValue.toString()
        }

        @SuppressLint("SimpleDateFormat")
        @Throws(ParseException::class)
        fun dateToStamp(s: String): String {
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"
            )
            // Parses in the device's default time zone and throws ParseException on malformed
            // input.
            val date: Date = simpleDateFormat.parse(s)
            return date.time.toString()
        }
    }
}
