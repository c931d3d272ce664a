package app.core.resolver;

/**
 * One playable link of a host page and its quality label.
 */
public class ResolvedLink {
    private final String quality, url;

    public ResolvedLink(String quality, String url) {
        this.quality = quality;
        this.url = url;
    }

    public String getQuality() { return quality; }
    public String getUrl() { return url; }
}
