package com.bellerel.fullhdmovieshot;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A web page screen with the toolbar's back arrow: here the "ol" server's link, which the player
 * can't play itself.
 */
public class kaidocroco extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jamcekweb);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.putiah));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.avenged1);
        WebView webView = findViewById(R.id.zwebView);
        webView.setWebViewClient(new WebViewClient());
        show(webView);
    }

    void show(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** The page text: the server's page when it gave one, else the app's own. */
    String page(String serverPage, int fallbackRes) {
        return serverPage != null && !serverPage.isEmpty() ? serverPage : getString(fallbackRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
