package com.ralrobex.rmxc.rmrm.app;

public class AppConstant {
    /**
     * Page size sent as "limit" with every list; a page shorter than this is the last one.
     */
    public static final int SIZE = 10;
    /**
     * Salt that every request sign ends with (the values in key order, then this).
     */
    public static final String SECRET = "rmrm-sign-2026";
    /**
     * Preference key of the launch ad's picture URL, shown on the next start.
     */
    public static final String SPLASHPIC = "splash_pic";
    /**
     * URL of the app's download QR code, once the server has given it.
     */
    public static String qrCode;
}
