package app.models;

/**
 * One quality choice shown in a QualityAdapter row.
 */
public class QualityItem {
    private final String name;

    public QualityItem(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
