package com.ralrobex.rmxc.rmrm.common;

public class StrUtils {
    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
