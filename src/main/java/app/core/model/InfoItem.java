/*
 * Immutable holder of one server info row: an alert's title, message and rate URL plus three HTML
 * pages, set in the constructor and read through getters; the launcher fills each field with
 * optString, so absent keys arrive as "".
 */
package app.core.model;

/**
 * Server info: an update alert (title, message, rate URL) and the privacy, term and index pages.
 */
public class InfoItem {
    private final String title, message, rateUrl, privacyHtml, termHtml, indexHtml;

    public InfoItem(String title, String message, String rateUrl, String privacyHtml, String termHtml, String indexHtml) {
        this.title = title;
        this.message = message;
        this.rateUrl = rateUrl;
        this.privacyHtml = privacyHtml;
        this.termHtml = termHtml;
        this.indexHtml = indexHtml;
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getRateUrl() { return rateUrl; }
    public String getPrivacyHtml() { return privacyHtml; }
    public String getTermHtml() { return termHtml; }
    public String getIndexHtml() { return indexHtml; }
}
