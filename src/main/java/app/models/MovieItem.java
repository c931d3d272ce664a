/*
 * Mutable bean shared by three uses: server movie rows fill the eight fields named like the JSON
 * keys, category rows use name and icon, and watched rows add window and position. listFrom turns
 * a server JSON array into movies, and toString gives the display text.
 */
package app.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The one movie model: fields are named as the server's JSON keys. Categories use name and icon
 * (the category id), watched rows use window and position.
 */
public class MovieItem {
    private String unid, unmee, ratun, contun, unthum, descun, detum, yago;
    private String name, window, position;
    /**
     * For category rows this is the category id, which PrefsStore stores and reads as its id
     * column.
     */
    private int icon;

    public String getUnid() { return unid; }
    public void setUnid(String unid) { this.unid = unid; }
    public String getUnmee() { return unmee; }
    public void setUnmee(String unmee) { this.unmee = unmee; }
    public String getRatun() { return ratun; }
    public void setRatun(String ratun) { this.ratun = ratun; }
    public String getContun() { return contun; }
    public void setContun(String contun) { this.contun = contun; }
    public String getUnthum() { return unthum; }
    public void setUnthum(String unthum) { this.unthum = unthum; }
    public String getDescun() { return descun; }
    public void setDescun(String descun) { this.descun = descun; }
    public String getDetum() { return detum; }
    public void setDetum(String detum) { this.detum = detum; }
    public String getYago() { return yago; }
    public void setYago(String yago) { this.yago = yago; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getWindow() { return window; }
    public void setWindow(String window) { this.window = window; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }

    /** The server's movie rows; a row missing a key ends the list there. */
    public static ArrayList<MovieItem> listFrom(JSONArray rows) {
        ArrayList<MovieItem> movies = new ArrayList<>();
        try {
            // A null array yields an empty list instead of throwing.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                MovieItem movie = new MovieItem();
                // getString throws on a missing key and the catch is outside the loop, so rows [a,
                // b without yago, c] give just [a].
                movie.setUnid(row.getString("unid"));
                movie.setUnmee(row.getString("unmee"));
                movie.setRatun(row.getString("ratun"));
                movie.setContun(row.getString("contun"));
                movie.setUnthum(row.getString("unthum"));
                movie.setDescun(row.getString("descun"));
                movie.setDetum(row.getString("detum"));
                movie.setYago(row.getString("yago"));
                movies.add(movie);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return movies;
    }

    @Override
    public String toString() {
        // Category items have no unmee, so they show their name; with both null the result is
        // null.
        return unmee != null ? unmee : name;
    }
}
