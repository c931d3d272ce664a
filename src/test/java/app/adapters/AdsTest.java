/*
 * Covers interstitials on category taps and banners on the category screen. configure stores the
 * ad settings and opens the main screen that reads them. tapCategory then drives a tap and reports
 * any screen it opened. No ad is ever served, so each attempt ends in failure and the test watches
 * what opens, when, and what the stored tap count becomes.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.data.PrefsStore;
import app.models.PosterItem;

import com.bellerel.fullhdmovieshot.AppTest;
import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidofruit;
import com.bellerel.fullhdmovieshot.kaidojack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Interstitials and banners, through the ad stand-ins that never serve an ad. */
public class AdsTest extends AppTest {

    ActivityController<kaidojack> controller;
    kaidojack main;

    /** Stores the ad settings as kaidobagua would, then opens the main screen, which reads them. */
    void configure(String interstitials, String banners, String status, String fb) {
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());
        String[][] values = {{"STATUSIKLAN", interstitials}, {"STATUSBANNER", banners}, {"ADMOB", "true"},
                {"FB", fb}, {"IDS", "2"}, {"STATUS", status}, {"fb", ""}, {"ADCOUNT", ""}};
        for (String[] value : values) {
            store.setValue(value[0], value[1]);
        }
        // The counter is static, so it is reset here; otherwise a count left by an earlier test
        // would shift this test's interval.
        kaidojack.adCount = 0;
        controller = Robolectric.buildActivity(kaidojack.class).setup();
        main = controller.get();
        // Consumes whatever the main screen started during setup, so the next nextStarted sees
        // only what a tap opens.
        nextStarted();
    }

    /** Taps a category row; returns the screen the tap opened, if any yet. */
    Intent tapCategory(boolean adsEnabled) {
        ArrayList<PosterItem> items = new ArrayList<>(List.of(new PosterItem("2", "Comedy", "")));
        CategoryAdapter adapter = new CategoryAdapter(main, items, adsEnabled);
        // The holder is built and bound by hand, with no RecyclerView, so a click reaches the
        // adapter's listener directly.
        CategoryAdapter.CategoryHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        return nextStarted();
    }

    String storedCount() {
        return new PrefsStore(main).getValue("ADCOUNT");
    }

    /**
     * Right after the tap nothing has opened yet. waitFor then runs the looper until both ad
     * attempts have failed and the category opens with its id.
     */
    void assertOpensAfterAdsFail() {
        assertNull("opens only once the ad attempt ends", tapCategory(true));
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null);
        assertEquals("2", opened[0].getStringExtra("which"));
    }

    /**
     * Expected count sequence: the first tap opens at once and stores "1". Each later tap waits on
     * a failed ad attempt, and because no ad was shown the stored count keeps growing: "2", then
     * "3".
     */
    @Test
    public void countsTapsAndTriesAnAdAtTheIntervalAdmobFirst() {
        configure("true", "false", "1", "true");
        Intent first = tapCategory(true);
        assertEquals(kaidofruit.class.getName(), first.getComponent().getClassName());
        assertEquals("1", storedCount());
        // At the interval AdMob fails, then Facebook fails: the category still opens.
        assertOpensAfterAdsFail();
        assertEquals("no ad shown: the stored count is not reset", "2", storedCount());
        assertOpensAfterAdsFail();
        assertEquals("3", storedCount());
    }

    @Test
    public void facebookFirstFallsBackToAdmob() {
        configure("true", "false", "0", "true");
        tapCategory(true);
        assertOpensAfterAdsFail();
        assertEquals(0, kaidojack.adCount);
        assertEquals("2", storedCount());
    }

    /**
     * Three cases. With interstitials off nothing is counted. With the adapter's flag off the tap
     * still counts. With Facebook first but its flag off, the attempt is skipped, the screen opens
     * at once and adCount stays 0.
     */
    @Test
    public void disabledPathsOpenAtOnce() {
        configure("false", "false", "1", "true");
        assertTrue(tapCategory(true) != null);
        assertEquals("interstitials off: nothing counted", "", storedCount());

        configure("true", "false", "1", "true");
        assertTrue(tapCategory(false) != null);
        assertEquals("the adapter's flag off still counts the tap", "1", storedCount());

        configure("true", "false", "0", "false");
        tapCategory(true);
        assertTrue("Facebook first but off: skipped at once", tapCategory(true) != null);
        assertEquals(0, kaidojack.adCount);
    }

    kaidofruit openCategoryScreen() {
        // The category screen is opened directly with fixed extras, so banners can be checked
        // without a tap.
        Intent intent = new Intent(main, kaidofruit.class).putExtra("which", "09090909").putExtra("title", "Related");
        return Robolectric.buildActivity(kaidofruit.class, intent).setup().get();
    }

    @Test
    public void bannersLoadInOrderAndHideOnFailure() {
        // Runs once per network order; each screen must add one banner view to each of its two
        // containers.
        for (String status : new String[]{"1", "0"}) {
            configure("false", "true", status, "true");
            kaidofruit screen = openCategoryScreen();
            assertEquals(1, ((LinearLayout) screen.findViewById(R.id.bannerss)).getChildCount());
            assertEquals(1, ((LinearLayout) screen.findViewById(R.id.bannerss2)).getChildCount());
            idle(10);
            // Both containers show before the load; each failure hides its own, first network first.
            LinearLayout admob = new LinearLayout(screen), facebook = new LinearLayout(screen);
            LinearLayout first = status.equals("1") ? admob : facebook, second = status.equals("1") ? facebook : admob;
            kaidojack.loadBannerAds(screen, admob, facebook);
            while (first.getVisibility() == View.VISIBLE) {
                assertTrue("the first network's failure comes first", !shadowOf(Looper.getMainLooper()).isIdle());
                shadowOf(Looper.getMainLooper()).runOneTask();
                assertEquals(View.VISIBLE, second.getVisibility());
            }
            waitFor(() -> second.getVisibility() == View.GONE);
        }
        // Destroying the main screen must clear the static Facebook banner.
        controller.destroy();
        assertNull("the main screen's end destroys the Facebook banner", kaidojack.fbBanner);
        // With banners off, the containers stay empty.
        configure("false", "false", "1", "true");
        kaidofruit screen = openCategoryScreen();
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.bannerss)).getChildCount());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.bannerss2)).getChildCount());
    }
}
