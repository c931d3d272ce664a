/*
 * Sets the privacy title and loads the first info row's privacy page as HTML, falling back to
 * R.string.gdpr_privacy_policy when there is no info or the page is empty.
 */
package com.bellerel.fullhdmovieshot;

import android.webkit.WebView;

/**
 * The privacy policy: the server's page, else the app's own.
 */
public class kaidokids extends kaidocroco {

    @Override
    void show(WebView webView) {
        setTitle(R.string.privacy);
        String serverPage = kaidobagua.infoItems != null && !kaidobagua.infoItems.isEmpty()
                ? kaidobagua.infoItems.get(0).getPrivacyHtml() : null;
        webView.loadDataWithBaseURL(null, page(serverPage, R.string.gdpr_privacy_policy), "text/html", "utf-8", null);
    }
}
