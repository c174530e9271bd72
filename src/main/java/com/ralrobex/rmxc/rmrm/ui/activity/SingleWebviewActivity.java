/*
 * Opens one web page inside the app, with JavaScript turned on. The activity title comes from the
 * intent when the intent gives one; otherwise it follows the page.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;

/**
 * Shows the web page whose URL is the "id" extra, titled with the "name" extra, else with the page's
 * own title.
 */
public class SingleWebviewActivity extends BaseActivity {
    @BindView(R.id.mewebView)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_webview);
        String name = getIntent().getStringExtra("name");
        // Shows an empty title until the page reports its own, when no name was passed.
        setTitle(name == null ? "" : name);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        // The title listener is added only when no name is given, so a name passed in is never
        // replaced by the page title.
        if (name == null) {
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Runs each time the page reports a title, so the title follows navigation to
                    // later pages.
                    setTitle(title);
                }
            });
        }
        webview.loadUrl(getIntent().getStringExtra("id"));
    }
}
