/*
 * Loads the URL from its intent into a WebView and sets the toolbar title from the intent; the up
 * arrow closes the screen.
 */
package com.elneno.cvmaker.module.other.open_website;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.elneno.cvmaker.R;

/**
 * Shows the web page given in the "URL" extra inside the app, under the "TITLE" extra; links open
 * in the same view.
 */
public class WebsiteActivity extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Loaded once in onCreate; nothing here reloads the page or steps back through its
        // history.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super's return value is still returned after finishing.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
