package app.core.fragment;

import app.core.data.MovieDatabase;

/**
 * The "Recent Watched" tab: the movies in watchedzz, the latest first.
 */
public class RecentWatchedFragment extends CategoryFragment {

    public static RecentWatchedFragment newInstance(int id) {
        return withId(new RecentWatchedFragment(), id);
    }

    @Override
    void load() {
        MovieDatabase database = new MovieDatabase(requireContext());
        showMovies(database.getAll());
        database.close();
    }
}
