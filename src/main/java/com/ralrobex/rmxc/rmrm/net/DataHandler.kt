/*
 * Signs request parameters: the helpers join a sorted map's values (all of them, or only the one
 * whose key equals type), append AppConfig.SIGN_SALT, hash the result with string2MD5 into
 * lowercase hex, and write it into the caller's map under "sign". dateToStamp turns "yyyy-MM-dd
 * HH:mm:ss" text into epoch milliseconds.
 */
package com.ralrobex.rmxc.rmrm.net

import android.annotation.SuppressLint
import android.util.Log
import com.ralrobex.rmxc.rmrm.app.AppConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TreeMap

class DataHandler {

    companion object {
        // Signs the sorted values plus the app salt and stores the MD5 under "sign"
        fun encryptParams(map: TreeMap<String, String>): Map<String, String> {
            val stringBuilder = StringBuilder()
            // A TreeMap iterates in ascending key order, so {b=2, a=1} gives "12"; a "sign" entry
            // already present is hashed too before being overwritten.
            map.entries.forEach {
                stringBuilder.append(it.value)
            }
            stringBuilder.append(AppConfig.SIGN_SALT)
            // The input map itself is changed and returned, not a copy.
            map["sign"] = string2MD5(stringBuilder.toString())
            Log.e("petterp",map.toString())
            return map
        }

        fun encryptParamsByType(map: TreeMap<String, String>,type:String):Map<String, String>{
            val stringBuilder = StringBuilder()
            map.entries.forEach {
                // If no key matches type, the signature covers the salt alone.
                if(it.key == type){
                    stringBuilder.append(it.value)
                }
            }
            stringBuilder.append(AppConfig.SIGN_SALT)
            map["sign"] = string2MD5(stringBuilder.toString())
            return map
        }

        fun string2MD5(text: String): String {
            var md5: MessageDigest? = null
            try {
                md5 = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                println(e.toString())
                // The empty string then becomes the stored sign value.
                return ""
            }

            val byteArray = text.toByteArray(Charsets.UTF_8)
            val md5Bytes = md5!!.digest(byteArray)
            val hexValue = StringBuffer()
            for (i in md5Bytes.indices) {
                // Adding 256 maps a signed byte such as -1 to 255; the zero padding keeps every
                // byte at two hex digits, for 32 characters in all.
                var unsignedByte = md5Bytes[i].toInt()
                if (unsignedByte < 0) {
                    unsignedByte += 256
                }
                if (unsignedByte < 16)
                    hexValue.append("0")
                hexValue.append(Integer.toHexString(unsignedByte))
            }
            return hexValue.toString()

        }

        @SuppressLint("SimpleDateFormat")
        @Throws(ParseException::class)
        fun dateToStamp(s: String): String {
            // The text is read in the device's default time zone, and text that doesn't fit the
            // pattern throws ParseException.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = simpleDateFormat.parse(s)
            return date.time.toString()
        }
    }

}
