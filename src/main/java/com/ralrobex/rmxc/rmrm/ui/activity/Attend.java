/*
 * Methods that a WebView page may call from JavaScript.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.webkit.JavascriptInterface;

interface Attend {
    @JavascriptInterface
    void follow();
    @JavascriptInterface
    void energyDetail();
}
