/*
 * Builds sequence strings from a 14-digit yyyyMMddHHmmss timestamp plus a zero-padded counter; for
 * example, counter 41 gives the suffix "0041". The counter starts at a random value below MAX_SEQ.
 * It advances under the class lock and wraps to 0 once it reaches MAX_SEQ.
 */
package com.lanraren.tools.libs.http.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 序列号生产工具类
 */
public final class SeqUtils {
    private static final int MAX_SEQ = 10000;
    private static int seq = random(MAX_SEQ);

    private SeqUtils() {

    }

    public static String getSeq() {
        // A formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String formatDateStr = df.format(new Date());
        final int currentSeq;
        synchronized (SeqUtils.class) {
            if (seq >= MAX_SEQ) {
                seq = 0;
            } else {
                seq++;
            }
            currentSeq = seq;
        }

        return formatDateStr
                + String.format(Locale.getDefault(), "%04d", currentSeq);
    }

    private static int random(int max) {
        SecureRandom rand = new SecureRandom();
        return rand.nextInt(max);
    }

}
