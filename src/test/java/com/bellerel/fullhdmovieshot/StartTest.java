/*
 * Drives the launch path end to end under Robolectric: it starts kaidobagua, waits for it to
 * finish, follows the activity it started to kaidojack, then checks the stored config values, the
 * category tabs and the first tab's three lists, and prints a summary of the main screen.
 */
package com.bellerel.fullhdmovieshot;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.data.PrefsStore;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the launcher loads the config and opens the main screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainScreenWithOneTabPerCategory() {
        kaidobagua splash = Robolectric.buildActivity(kaidobagua.class).setup().get();
        waitFor(splash::isFinishing);
        kaidojack main = follow(kaidojack.class, nextStarted()).get();
        // A new PrefsStore on the main activity reads back the values that were written during
        // launch.
        PrefsStore store = new PrefsStore(main);
        assertEquals("1", store.getValue("STATUS"));
        assertEquals("https://facebook.example/group", store.getValue("fb"));
        assertEquals("Comedy", store.getCategories().get(1).getName());
        // infoItems is read through the class name, so it is static and stays readable after the
        // splash activity has finished.
        assertEquals("<p>Terms: personal viewing only.</p>", kaidobagua.infoItems.get(0).getTermHtml());
        idle(600);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The tab titles must follow the stored category order, which agrees with index 1 being
        // Comedy above.
        assertEquals(List.of("Action", "Comedy", "Drama"), titles);

        ViewPager pager = MainScreenTest.pager(main);
        RecyclerView firstTab = MainScreenTest.list(pager, 0, R.id.vertical_courses_list);
        // Item counts are checked only once the list has laid out at least one row.
        waitFor(() -> firstTab.getChildCount() > 0);
        assertEquals(10, firstTab.getAdapter().getItemCount());
        assertEquals(1, MainScreenTest.list(pager, 0, R.id.cat_list).getAdapter().getItemCount());
        assertEquals(1, MainScreenTest.list(pager, 0, R.id.poster_list).getAdapter().getItemCount());
        System.out.println("== main screen ==");
        System.out.println("title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("tabs: " + titles);
        List<String> rows = new ArrayList<>();
        // Only the rows laid out right now are read, so this can print fewer than the adapter's 10
        // items.
        for (int i = 0; i < firstTab.getChildCount(); i++) {
            rows.add(String.valueOf(((TextView) firstTab.getChildAt(i).findViewById(R.id.text)).getText()));
        }
        System.out.println("first rows of " + titles.get(0) + ": " + rows);
    }
}
