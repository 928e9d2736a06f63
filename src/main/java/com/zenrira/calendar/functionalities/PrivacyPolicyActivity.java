/*
 * Shows either the privacy policy page or the EULA in a WebView, chosen by the contentView extra
 * of the starting intent. The value privacy loads the URL held in the privacypolicy string
 * resource, using a client that scrolls to the top when a page finishes. Any other value renders
 * the eula string resource as styled, bold HTML. The toolbar's up arrow closes the screen.
 */
package com.zenrira.calendar.functionalities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.timetable.ThemeHelper;

import base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final WebView webView = findViewById(R.id.webView);
        String viewName = getIntent().getStringExtra("contentView");
        // The contentView extra is needed here because equals is called on it. Every value other
        // than privacy falls to the EULA branch.
        if (viewName.equals("privacy")) {
            getSupportActionBar().setTitle("Privacy Policy");
            webView.loadUrl(getString(R.string.privacypolicy));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Resets the scroll position after each page load so the page starts at its
                    // top.
                    webView.scrollTo(0, 0);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyPolicyActivity.this);
                    String message = "The requested url having SSL certificate issue \n\n" + error.getUrl();
                    message += "\n\nDo you want to continue anyway?";

                    builder.setTitle("SSL Certificate Error");
                    builder.setMessage(message);

                    builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        } else {
            getSupportActionBar().setTitle("EULA");
            String text = getResources().getString(R.string.eula);
            // Inline CSS sets 16px justified text at double line height in color #123, with the
            // MyFont family for the body.
            String head = "<html><head>"
                    + "<style type=\"text/css\">body {font-family: MyFont;"
                    + "font-size: " + 16 + "px;"
                    + "text-align: justify;"
                    + "color: " + "#123" + ";"
                    + "line-height: 200%" + "}</style></head>"
                    + "<body>";

            // A null base URL loads the HTML string directly. The whole EULA text is wrapped in a
            // single bold element.
            webView.loadDataWithBaseURL(null,
                    head + "<b>" + text
                            + "</b></body></html>",
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up closes the activity directly instead of going through back handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
