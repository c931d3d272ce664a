package app.models;

/**
 * A sub-category or poster tile: the category id it opens, its title and its image.
 */
public class PosterItem {
    private final String id, title, image;

    public PosterItem(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
}
