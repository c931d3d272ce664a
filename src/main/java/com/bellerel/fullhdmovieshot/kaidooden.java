package com.bellerel.fullhdmovieshot;

import android.webkit.WebView;

/**
 * The terms page: the server's page, else the app's own.
 */
public class kaidooden extends kaidocroco {

    @Override
    void show(WebView webView) {
        setTitle(R.string.terms);
        String serverPage = kaidobagua.infoItems != null && !kaidobagua.infoItems.isEmpty()
                ? kaidobagua.infoItems.get(0).getTermHtml() : null;
        webView.loadDataWithBaseURL(null, page(serverPage, R.string.term), "text/html", "utf-8", null);
    }
}
