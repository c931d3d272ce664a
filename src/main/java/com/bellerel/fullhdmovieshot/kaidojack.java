/*
 * Runs the app's main screen: a pager of movie category tabs, with a recent-watched tab in front
 * when that store has entries, plus a navigation drawer, a search box, and agreement, rating,
 * request and contact dialogs. It also holds static interstitial and banner ad logic that other
 * screens call with their own Context. onCreate copies ad ids, flags and links from PrefsStore
 * into static fields and creates the static loading dialog, so it must run before showInterstitial
 * or loadBannerAds. showInterstitialAds tries the network picked by adStatus, falls back to the
 * other, and reports to the caller's listener.
 */
package com.bellerel.fullhdmovieshot;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;

import app.core.data.PrefsStore;
import app.core.data.MovieDatabase;
import app.core.fragment.CategoryFragment;
import app.core.fragment.RecentWatchedFragment;
import app.core.helper.AdManager;
import app.core.helper.SettingsHelper;
import app.core.model.InfoItem;
import app.models.MovieItem;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("ConstantConditions")
public class kaidojack extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Number of counted ad opportunities needed before an interstitial is attempted. onCreate sets
     * it from the stored "IDS" text, or to 2 when that text is missing or empty.
     */
    public static int showInterval = 0;
    public static String admobInterstitialId;
    public static String fbInterstitialId;
    /**
     * Network priority for both interstitials and banners: "0" tries Facebook Audience Network
     * first, and any other value tries AdMob first. Both showInterstitialAds and loadBannerAds
     * call equals on it, so it must have been read in onCreate before either runs.
     */
    public static String adStatus;
    public static String admobBannerId;
    public static String fbBannerId;
    /**
     * Caller's listener and Context from the latest showInterstitial call. The ad listeners built
     * in this class read these statics when they fire, not when they are built, so a preloaded ad
     * reports to whichever screen asked most recently.
     */
    private static AdManager.AdListener2 adCallback;
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    @SuppressLint("StaticFieldLeak")
    private static InterstitialAd fbInterstitial;
    /**
     * Replaced by a fresh PrefsStore on every showInterstitial call and closed in onDestroy; the
     * counter reads and writes below go through whichever instance is current.
     */
    static PrefsStore preferenceStore;
    public static com.google.android.gms.ads.AdView admobBanner;
    public static AdView fbBanner;
    public static com.google.android.gms.ads.AdRequest admobBannerRequest;
    public static com.google.android.gms.ads.AdRequest admobInterstitialRequest;
    public static String admobAppId;
    /**
     * Holds the listener of the most recent Facebook interstitial request made by a preload or by
     * fallbackToFacebookInterstitial; the retry inside showInterstitialAds uses a local listener
     * instead.
     */
    public static InterstitialAdListener interstitialListener;
    public ArrayList<InfoItem> infoItems;
    public static boolean hasRecentWatched;
    /**
     * In-memory count of ad opportunities. showInterstitial reloads it from the store when a value
     * is stored and adds one per call while interstitials are enabled. It goes back to 0 when an
     * ad is shown, which is also saved, or when the attempt is skipped after the interval was
     * reached, which is not saved.
     */
    public static int adCount = 0;
    static ContentValues counterValues;
    /**
     * Boxed flags set with Boolean.valueOf in onCreate, so a stored value other than "true" in any
     * letter case, including null, turns the feature off.
     */
    static Boolean interstitialEnabled = false;
    static Boolean bannerEnabled = false;
    public static Boolean admobEnabled = true;
    public static Boolean fbEnabled = true;
    /**
     * Static spinner shown while an interstitial loads and dismissed by the ad callbacks. It is
     * created in onCreate with this activity, and every static ad path dereferences it, which is
     * another reason onCreate has to run first.
     */
    private static ProgressDialog loadingDialog;
    private static Context adContext;
    /**
     * Privacy HTML shown first in the agreement dialog and shown again when a link in it points at
     * youtube.com.
     */
    private String youtubeHtml;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private String packageName;
    private String recentWatchedTitle;

    /**
     * Whether the user accepted the agreement, read from the "prefs" SharedPreferences in onCreate
     * and written there by saveAgreed.
     */
    boolean agreed;
    View rootView;
    TextView messageView;
    Dialog dialog;
    SharedPreferences preferences;
    ArrayList<MovieItem> categoryItems;
    MovieDatabase recentWatchedStore;
    /**
     * Parallel lists filled in onCreate from the stored categories: index i of both lists belongs
     * to the same category, and setupPagerAdapter turns each index into one tab.
     */
    List<String> categoryNames = new ArrayList<>();
    List<Integer> categoryIcons = new ArrayList<>();
    private String termHtml, indexHtml;
    /**
     * Contact dialog title and text plus three social links, all read from the store in onCreate;
     * rateUrl and alertMessage come from the first info item or, for rateUrl, from a resource.
     */
    String commTitle, commContent, facebookUrl, instagramUrl, telegramUrl, rateUrl, alertMessage, alertTitle;

    public String showIntervalText;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // closes the app when the package name does not have the expected length
        if (getApplicationContext().getPackageName().length() != 24){
            finishAffinity();
        }

        setContentView(R.layout.jamcekslow);

        // Starts OneSignal and asks that notifications arriving while the app is in the foreground
        // be shown as system notifications rather than as in-app alerts.
        OneSignal.Builder oneSignal = OneSignal.startInit(this);
        oneSignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignal.init();

        //PRE ADS LOAD
        recentWatchedTitle = "Recent Watched";
        recentWatchedStore = new MovieDatabase(getApplicationContext());
        categoryItems = new ArrayList<>();
        preferenceStore = new PrefsStore(getBaseContext());
        // The stored category list drives both the tab list and the empty-data warning further
        // down.
        categoryItems = preferenceStore.getCategories();
        Log.w("act", "movudrop, cek : " + categoryItems);
        Boolean.parseBoolean(preferenceStore.getValue("HOME"));

        // Every ad id, flag and link is read once here into fields. The static ad methods use
        // these copies later from any screen, so a change in the store is not seen until onCreate
        // runs again.
        interstitialEnabled = Boolean.valueOf(preferenceStore.getValue("STATUSIKLAN"));
        bannerEnabled = Boolean.valueOf(preferenceStore.getValue("STATUSBANNER"));
        admobEnabled = Boolean.valueOf(preferenceStore.getValue("ADMOB"));
        fbEnabled = Boolean.valueOf(preferenceStore.getValue("FB"));
        showIntervalText = preferenceStore.getValue("IDS");
        admobBannerId = preferenceStore.getValue("BANNER");
        fbBannerId = preferenceStore.getValue("BANNERFB");
        admobAppId = preferenceStore.getValue("ID");
        admobInterstitialId = preferenceStore.getValue("INTERSTITIAL");
        fbInterstitialId = preferenceStore.getValue("INTERSTITIALFB");
        adStatus = preferenceStore.getValue("STATUS");
        commTitle = preferenceStore.getValue("titlecomm");
        commContent = preferenceStore.getValue("contentcomm");
        facebookUrl = preferenceStore.getValue("fb");
        instagramUrl = preferenceStore.getValue("ig");
        telegramUrl = preferenceStore.getValue("tele");

        // Example: IDS "3" gives an interval of 3, so with successful shows an ad is attempted on
        // the third counted call after each reset; empty or null gives 2. Text that is not a
        // number makes parseInt throw NumberFormatException here.
        if (showIntervalText == null || showIntervalText.equals("")) {
            showInterval = 2;
        } else {
            showInterval = Integer.parseInt(showIntervalText);
        }

        // Recreated on each onCreate, replacing the static instance tied to any earlier activity.
        loadingDialog = new ProgressDialog(this, R.style.Dialog_Theme);

        preferences = getSharedPreferences("prefs", MODE_PRIVATE);
        agreed = preferences.getBoolean("agreed", false);


        // With info items loaded by kaidobagua, the first item supplies the alert text, the rate
        // URL and the three HTML bodies. Otherwise rateUrl is a string resource plus the package
        // name, and both the term and index links show R.string.term. alertTitle then stays null,
        // so the update alert is not shown.
        if (kaidobagua.infoItems != null && !kaidobagua.infoItems.isEmpty()) {
            infoItems = kaidobagua.infoItems;
            InfoItem infoItem = infoItems.get(0);
            alertTitle = infoItem.getTitle();
            rateUrl = infoItem.getRateUrl();
            alertMessage = infoItem.getMessage();
            youtubeHtml = infoItem.getPrivacyHtml();
            termHtml = infoItem.getTermHtml();
            indexHtml = infoItem.getIndexHtml();

        } else {
            rateUrl = getResources().getString(R.string.rate) +getPackageName();
            termHtml = getResources().getString(R.string.term);
            indexHtml = getResources().getString(R.string.term);
            youtubeHtml = getResources().getString(R.string.gdpr_privacy_policy);
        }

        Log.w("act", "title alert: " + alertTitle);
        // A non-empty alert title shows only the update alert: no category lists, tabs, drawer or
        // ad preloads are set up on that path.
        if (alertTitle != null && !alertTitle.isEmpty()) {
            showUpdateAlert();
        } else {

            // When no categories are stored, a non-cancelable warning appears whose OK finishes
            // the activity. The dialog does not block this method, so the drawer, ad preloads and
            // tabs below are still set up behind it.
            if (!categoryItems.isEmpty()) {
                int x = 0;
                while (x < categoryItems.size()) {
                    final MovieItem item = categoryItems.get(x);
                    categoryNames.add(item.getName());
                    categoryIcons.add(item.getIcon());
                    x++;
                }
            } else {
                Log.w("act", "movudrop: " + categoryItems);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle(getString(R.string.warn));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.kipehang));
                builder.setPositiveButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

            // The LOGOUT extra finishes the activity, but the rest of this method still runs in
            // this call.
            if (getIntent().getBooleanExtra("LOGOUT", false)) {
                finish();
            }

            packageName = getApplicationContext().getPackageName();
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.view_pager);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(getColor(R.color.merah));
            setSupportActionBar(toolbar);

            // The content root is kept as the anchor for the snackbars shown after feedback and
            // request sends.
            rootView = findViewById(android.R.id.content);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.avenged7);
            }
            // The drawer is built before the preloads. Each preload starts a load for its network
            // so a later showInterstitial can show an ad at once, and each does nothing when its
            // network is disabled or already has a ready ad.
            initDrawer();
            preloadFacebookInterstitial(this);
            preloadAdmobInterstitial(this);

            // An earlier acceptance builds the tabs at once. Otherwise the agreement dialog is
            // posted after 100 ms and the tabs after 500 ms, so the tabs are built behind the
            // dialog, and declining finishes the activity.
            if (agreed) {
                initTabs();
            } else {
                new Handler().postDelayed(this::showAgreementDialog, 100);
                new Handler().postDelayed(this::initTabs, 500);
            }

        }
    }

    /**
     * Builds the pager and links the tab strip to it. When recent-watched entries exist, tab 1 is
     * selected; the recent tab sits at index 0 in that case, so the first category tab opens
     * instead of the recent list.
     */
    private void initTabs() {
        hasRecentWatched = false;
        setupPagerAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        if (recentWatchedStore.hasItems()) {
            hasRecentWatched = true;
            tabLayout.getTabAt(1).select();
        } else {
            Log.w("act", "initComponent: recentwatch empty");
        }
        // Tapping a tab moves the pager to that tab's position.
        tabLayout.addOnTabSelectedListener(createPagerTabListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu and wires the search action view found under the ibalpunsamo
        // item.
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        MenuItem item = menu.findItem(R.id.ibalpunsamo);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Losing focus collapses the search box and clears its text without submitting, so
        // reopening it starts empty.
        searchView.setOnQueryTextFocusChangeListener((view, queryTextFocused) -> {
            if (!queryTextFocused) {
                MenuItemCompat.collapseActionView(item);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(kaidojack.this, kaidoyamto.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The recent-watched fragment goes first when its store has items, then one CategoryFragment
     * per category in stored order, each given that category's icon value. Example: recent items
     * plus categories A and B give tabs [Recent Watched, A, B]; without recent items the tabs are
     * [A, B].
     */
    private void setupPagerAdapter(ViewPager viewPager) {

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (recentWatchedStore.hasItems()) {
            adapter.addFragment(RecentWatchedFragment.newInstance(-3), recentWatchedTitle);
            hasRecentWatched = true;
        }

        for (int i = 0; i < categoryNames.size(); i++) {
            adapter.addFragment(CategoryFragment.newInstance(categoryIcons.get(i)), categoryNames.get(i));
        }
        viewPager.setAdapter(adapter);
        // Keeps the tab strip's selection in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private TabLayout.OnTabSelectedListener createPagerTabListener(ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Shares plain text made of a string resource followed by packageName, which is set in
     * onCreate only on the path without an update alert.
     */
    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getResources().getString(R.string.inyodentapuak) + packageName);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Builds the non-cancelable update alert with ExitDialogListener on OK and shows it one second
     * later through a Handler on the calling thread's looper.
     */
    private void showUpdateAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,
                R.style.MyAlertDialogStyle);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ExitDialogListener());
        new Handler().postDelayed(builder::show, 1000);
    }

    /**
     * Hides the group item when facebookUrl is empty, then attaches a drawer toggle to the
     * toolbar. Its open and close overrides only call super, and syncState after registration
     * makes the toolbar icon match the drawer's current state.
     */
    private void initDrawer() {

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        MenuItem publicGroup = navigationView.getMenu().findItem(R.id.menu_go_group);
        if (facebookUrl.isEmpty()) {
            publicGroup.setVisible(false);
        }

        androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawkaniak, R.string.drawkama) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.avenged7, getTheme()));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();


        // Each item closes the drawer first. Rate and request open the same rating dialog, in
        // rating or request mode, and neither finishes the activity when closed; the other items
        // start screens, share, or show the contact dialog, and unknown ids are still consumed by
        // returning true.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            drawerLayout.closeDrawers();
            Intent intent;
            switch (menuItem.getItemId()) {
                case R.id.menu_go_rate:
                    showRatingDialog(false, false);
                    return true;
                case R.id.menu_go_req:
                    showRatingDialog(false, true);
                    return true;
                case R.id.urangjot:
                    intent = new Intent(this, kaidokids.class);
                    startActivity(intent);
                    return true;
                case R.id.kamusocanti:
                    intent = new Intent(this, kaidooden.class);
                    startActivity(intent);
                    return true;
                case R.id.kitapenga:
                    shareApp();
                    return true;
                case R.id.menu_go_group:
                    showContactDialog();
                    return true;
                default:
                    return true;
            }
        });
    }

    /**
     * The dialog is reached through a delayed post, so agreed is checked again here before
     * building it.
     */
    private void showAgreementDialog() {
        if (!agreed) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.jamcekinu);
            dialog.setCancelable(false);

            // full width, wrap content height for dialog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            Log.w("act", "showCustomDialog: " + youtubeHtml);

            WebView webView = dialog.findViewById(R.id.zwebView);
            String mimeType = "text/html;charset=UTF-8";
            String encoding = "utf-8";
            // Wraps the privacy HTML in a page whose stylesheet loads a font from the app's assets
            // and sets colours and alignment.
            String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body {font-family: MyFont;color: #000000;text-align:left;background: #ffffff} a{color:#0974d7; text-decoration:none; font-weight:bold;}</style></head><body>"
                    + youtubeHtml
                    + "</body></html>";
            // Links tapped in the dialog never navigate the WebView directly: term.html and
            // index.html load the stored term and index bodies, youtube.com reloads the privacy
            // text, and any other URL goes to an external ACTION_VIEW activity. The checks run in
            // order, so a URL containing both "/term.html" and "youtube.com" shows the terms.
            webView.setWebViewClient(new WebViewClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("/term.html")) {
                        view.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #000000;text-align:justify;background: #ffffff} a{color:#0974d7; text-decoration:none; font-weight:bold;</style></head><body>"
                                + termHtml + "</body></html>", null, null, null);
                    } else if (url.contains("/index.html")) {
                        view.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #000000;text-align:justify;background: #ffffff} a{color:#0974d7; text-decoration:none; font-weight:bold;</style></head><body>"
                                + indexHtml + "</body></html>", null, null, null);
                    } else if (url.contains("youtube.com")) {
                        view.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #000000;text-align:justify;background: #ffffff} a{color:#0974d7; text-decoration:none; font-weight:bold;</style></head><body>"
                                + youtubeHtml + "</body></html>", null, null, null);
                    } else {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    return true;
                }
            });

            // Loads the wrapped HTML with no base URL, naming the HTML MIME type and UTF-8
            // encoding explicitly.
            webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
            // Accept stores the agreement before dismissing, so the next launch goes straight to
            // initTabs; decline dismisses and finishes the activity.
            dialog.findViewById(R.id.bt_accept).setOnClickListener(v -> {
                saveAgreed();
                dialog.dismiss();
            });
            dialog.findViewById(R.id.bt_decline).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            lp.windowAnimations = R.style.dialogstyle;
            // The copied layout parameters set full width, content height and the dialog animation
            // style before showing.
            dialog.getWindow().setAttributes(lp);

            dialog.show();
        }
    }

    /**
     * Writes the same "prefs" file and "agreed" key that onCreate reads; apply commits in memory
     * at once and saves to disk in the background.
     */
    private void saveAgreed() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putBoolean("agreed", true);
        editor.apply();
    }

    /**
     * Does nothing when AdMob is off or an AdMob interstitial is already loaded. Otherwise it
     * initialises the SDK, creates a new interstitial for admobInterstitialId and starts loading.
     * A failed load is ignored here, because showInterstitialAds asks for a new ad when none is
     * ready.
     */
    public static void preloadAdmobInterstitial(Context context) {

        if (admobEnabled) {
            if (admobInterstitial == null || !admobInterstitial.isLoaded()) {
                Log.w("act", "adsforload: req admob ads");
                MobileAds.initialize(context, admobAppId);
                MobileAds.initialize(context, initializationStatus -> {
                });

                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                admobInterstitialRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                admobInterstitial.loadAd(admobInterstitialRequest);
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing the ad clears the spinner, starts the next preload with
                        // adContext and then calls adCallback.onAdClosed, so showInterstitial must
                        // have set adCallback before a preloaded ad is shown.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        preloadAdmobInterstitial(adContext);
                        adCallback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void onAdLoaded() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void e() {

                    }

                    @Override
                    public void o() {

                    }
                });
            }
        }
    }

    /**
     * Requests a new Facebook interstitial when there is none, or when the current one is not
     * loaded or is invalidated; otherwise it keeps the ready ad. CacheFlag.ALL asks the SDK to
     * cache all of the ad's assets before reporting a load.
     */
    public static void preloadFacebookInterstitial(Context context) {

        if (fbEnabled) {
            if (fbInterstitial == null || !fbInterstitial.isAdLoaded() || fbInterstitial.isAdInvalidated()) {
                Log.w("act", "adsforload: req fb ads");
                AudienceNetworkAds.initialize(context);
                fbInterstitial = new InterstitialAd(context, fbInterstitialId);
                interstitialListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal clears the spinner, preloads the next ad and tells the caller;
                        // a load error here only clears the spinner, leaving the show path to try
                        // again.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        preloadFacebookInterstitial(adContext);
                        adCallback.onAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w("act", "onError: fbads");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialListener).withCacheFlags(CacheFlag.ALL).build());
            }
        }
    }

    // Counts the ad opportunities and tries to show an interstitial once the configured interval is reached
    public static void showInterstitial(Context context, Boolean dataLoaded, AdManager.AdListener2 listener) {
        // The caller's listener and context are kept for the ad callbacks, which may fire after
        // this method returns.
        adCallback = listener;
        adContext = context;
        preferenceStore = new PrefsStore(context);
        String storedCount = preferenceStore.getValue("ADCOUNT");
        // A non-empty stored count replaces the in-memory one; text that is not a number makes
        // parseInt throw.
        if (!storedCount.isEmpty()) {
            adCount = Integer.parseInt(storedCount);
        }

        Log.w("act", "adsforload: id interstitial " + admobInterstitialId);
        Log.w("act", "adsforload: jumlah show " + showInterval);

        // Example: interval 2 and stored count 1 give adCount 2, which is saved; with dataLoaded
        // true, showInterstitialAds then sees 2 >= 2 and tries an ad. With dataLoaded false the
        // call still counts but reports a skip. With interstitials disabled nothing is counted.
        if (interstitialEnabled) {
            adCount = adCount + 1;
            counterValues = new ContentValues();
            counterValues.put("Tipe", "ADCOUNT");
            counterValues.put("IDIkeh", adCount);
            preferenceStore.save("kriesuz", counterValues, null);
            Log.w("act", "adsforload: jumlah count " + adCount);
            // Both preloads run again first; each returns without a new request when its network
            // already holds a ready ad.
            if (dataLoaded) {
                preloadFacebookInterstitial(adContext);
                preloadAdmobInterstitial(adContext);
                showInterstitialAds();
            } else {
                listener.onAdSkipped();
            }
        } else {
            listener.onAdSkipped();
        }
    }


    /**
     * Adds and loads a banner for each enabled network into its own container. A container becomes
     * visible only when its ad loads and is hidden when it fails. Nothing changes when banners are
     * disabled.
     */
    public static void loadBannerAds(Context context, LinearLayout bannerContainerAdmob, LinearLayout bannerContainerFb) {

        if (bannerEnabled) {
            if (fbEnabled) {
                // Both views are created and added before any load starts, so the fallback
                // listeners below only need to call loadAd on the other network's view.
                fbBanner = new AdView(context, fbBannerId, AdSize.BANNER_HEIGHT_50);
                bannerContainerFb.addView(fbBanner);
            }
            if (admobEnabled) {
                admobBanner = new com.google.android.gms.ads.AdView(context);
                admobBanner.setAdUnitId(admobBannerId);
                admobBanner.setAdSize(com.google.android.gms.ads.AdSize.m);
                admobBannerRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                bannerContainerAdmob.addView(admobBanner);
            }

            // Facebook goes first here: its error hides the Facebook container and, when AdMob is
            // on, loads the AdMob banner. This branch calls loadAd on fbBanner, which this method
            // creates only when fbEnabled is true.
            if (adStatus.equals("0")) {

                // Request an ad

                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        bannerContainerFb.setVisibility(View.GONE);

                        if (admobEnabled) {
                            admobBanner.loadAd(admobBannerRequest);
                            admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    bannerContainerAdmob.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded() {
                                    bannerContainerAdmob.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        bannerContainerFb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };

                fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());
            } else {

                // AdMob goes first here: a failed load hides the AdMob container and, when
                // Facebook is on, loads the Facebook banner. A successful load shows the AdMob
                // container.
                admobBanner.loadAd(admobBannerRequest);
                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        bannerContainerAdmob.setVisibility(View.GONE);

                        if (fbEnabled) {
                            AdListener adListener = new AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Ad error callback
                                    bannerContainerFb.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Ad loaded callback
                                    bannerContainerFb.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                }
                            };

                            fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(adListener).build());
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        bannerContainerAdmob.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }


    /**
     * Below the interval the caller is told the ad was skipped. At or above it, a cancelable
     * spinner is shown and adStatus picks which network to try first.
     */
    private static void showInterstitialAds() {

        if (adCount >= showInterval) {

            if (!loadingDialog.isShowing()) {
                loadingDialog.setMessage("Loading...");
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }

            if (adStatus.equals("0")) {

                if (fbEnabled) {
                    Log.w("act", "checkandload: fbads true");
                    // Without a ready Facebook ad, a new one is requested with a listener that
                    // shows it on load and saves the count as 0. A load error hands over to
                    // showAdmobInterstitial. A ready ad is shown at once, and the count is saved
                    // as 0.
                    if (fbInterstitial == null || !fbInterstitial.isAdLoaded() || fbInterstitial.isAdInvalidated()) {

                        InterstitialAdListener reloadListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                preloadFacebookInterstitial(adContext);
                                adCallback.onAdClosed();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                                Log.w("act", "onError: fbads");
                                showAdmobInterstitial();

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                fbInterstitial.show();

                                adCount = 0;
                                counterValues = new ContentValues();
                                counterValues.put("Tipe", "ADCOUNT");
                                counterValues.put("IDIkeh", adCount);
                                preferenceStore.save("kriesuz", counterValues, null);

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        };

                        Log.w("act", "adsforload: req ulang fb ads");
                        AudienceNetworkAds.initialize(adContext);
                        fbInterstitial = new InterstitialAd(adContext, fbInterstitialId);
                        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(reloadListener).build());
                    } else {
                        if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                            Log.w("act", "callmebabe: show fbads");
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            fbInterstitial.show();

                            adCount = 0;
                            counterValues = new ContentValues();
                            counterValues.put("Tipe", "ADCOUNT");
                            counterValues.put("IDIkeh", adCount);
                            preferenceStore.save("kriesuz", counterValues, null);
                        } else {
                            showAdmobInterstitial();
                        }
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adCount = 0;
                    adCallback.onAdSkipped();
                }
            } else {
                Log.w("act", "callmebabe: admob prio");

                // Mirrors the Facebook path: without a loaded AdMob ad, a new request shows the ad
                // as soon as it loads and sends a failed load to fallbackToFacebookInterstitial.
                // An ad that is already loaded is shown at once. Each show saves the count as 0.
                if (admobEnabled) {

                    if (admobInterstitial == null || !admobInterstitial.isLoaded()) {

                        Log.w("act", "callmebabe: req admo again");
                        MobileAds.initialize(adContext, admobAppId);
                        MobileAds.initialize(adContext, initializationStatus -> {
                        });

                        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(adContext);
                        admobInterstitial.setAdUnitId(admobInterstitialId);
                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                        admobInterstitial.loadAd(adRequest);
                        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                preloadAdmobInterstitial(adContext);
                                adCallback.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                fallbackToFacebookInterstitial();
                            }

                            @Override
                            public void c() {

                            }

                            @Override
                            public void onAdLoaded() {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                admobInterstitial.show();
                                adCount = 0;
                                counterValues = new ContentValues();
                                counterValues.put("Tipe", "ADCOUNT");
                                counterValues.put("IDIkeh", adCount);
                                preferenceStore.save("kriesuz", counterValues, null);
                            }

                            @Override
                            public void e() {

                            }

                            @Override
                            public void o() {

                            }
                        });
                    } else {
                        if (admobInterstitial.isLoaded()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            admobInterstitial.show();

                            adCount = 0;
                            counterValues = new ContentValues();
                            counterValues.put("Tipe", "ADCOUNT");
                            counterValues.put("IDIkeh", adCount);
                            preferenceStore.save("kriesuz", counterValues, null);
                        } else {
                            fallbackToFacebookInterstitial();
                        }
                    }
                } else {
                    // With AdMob preferred but turned off, the attempt is skipped without trying
                    // Facebook, and only the in-memory count is cleared.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adCount = 0;
                    adCallback.onAdSkipped();
                }
            }
        } else {
            adCallback.onAdSkipped();
        }
    }

    /**
     * Fallback after Facebook fails. Without a loaded AdMob ad, it starts a new load and at once
     * checks isLoaded on that new object: not loaded reports a skip, and loaded shows the ad. The
     * new listener only clears the spinner on load or failure, so an ad that finishes loading
     * later is not shown by this call.
     */
    private static void showAdmobInterstitial() {

        Log.w("act", "checkandload: fb not load");

        if (admobEnabled) {
            Log.w("act", "checkandload: admobads true");
            if (admobInterstitial == null || !admobInterstitial.isLoaded()) {
                MobileAds.initialize(adContext, admobAppId);
                MobileAds.initialize(adContext, initializationStatus -> {
                });

                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(adContext);
                admobInterstitial.setAdUnitId(admobInterstitialId);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        preloadAdmobInterstitial(adContext);
                        adCallback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void onAdLoaded() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void e() {

                    }

                    @Override
                    public void o() {

                    }
                });

                if (admobInterstitial == null || !admobInterstitial.isLoaded()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.w("act", "callmebabe: admob not load");
                    adCount = 0;
                    adCallback.onAdSkipped();
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    admobInterstitial.show();

                    adCount = 0;
                    counterValues = new ContentValues();
                    counterValues.put("Tipe", "ADCOUNT");
                    counterValues.put("IDIkeh", adCount);
                    preferenceStore.save("kriesuz", counterValues, null);
                }
            } else {
                // An AdMob ad that was already loaded is shown straight away, and the count is
                // saved as 0.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                admobInterstitial.show();
                adCount = 0;
                counterValues = new ContentValues();
                counterValues.put("Tipe", "ADCOUNT");
                counterValues.put("IDIkeh", adCount);
                preferenceStore.save("kriesuz", counterValues, null);
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            adCount = 0;
            adCallback.onAdSkipped();
        }
    }

    /**
     * Fallback after AdMob fails. A new Facebook request is made when there is no ad or it is not
     * loaded; its error reports a skip and its load shows the ad and saves the count as 0. A
     * loaded ad that is invalidated is not retried and reports a skip.
     */
    private static void fallbackToFacebookInterstitial() {

        if (fbEnabled) {
            Log.w("act", "onAdFailedToLoad: admob fail, req fb");

            if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {

                interstitialListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        preloadFacebookInterstitial(adContext);
                        adCallback.onAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.w("act", "onError: fbads");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        adCallback.onAdSkipped();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        fbInterstitial.show();

                        adCount = 0;
                        counterValues = new ContentValues();
                        counterValues.put("Tipe", "ADCOUNT");
                        counterValues.put("IDIkeh", adCount);
                        preferenceStore.save("kriesuz", counterValues, null);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                Log.w("act", "onAdFailedToLoad: req ulang fb");
                AudienceNetworkAds.initialize(adContext);
                fbInterstitial = new InterstitialAd(adContext, fbInterstitialId);
                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialListener).build());
            } else {
                if (fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    fbInterstitial.show();

                    adCount = 0;
                    counterValues = new ContentValues();
                    counterValues.put("Tipe", "ADCOUNT");
                    counterValues.put("IDIkeh", adCount);
                    preferenceStore.save("kriesuz", counterValues, null);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adCount = 0;
                    adCallback.onAdSkipped();
                }
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            adCount = 0;
            adCallback.onAdSkipped();
        }
    }

    /**
     * shouldFinish finishes the activity when the dialog is cancelled, closed with back, or after
     * feedback is sent. showRequest shows the movie-request section instead of the rating section.
     * Both drawer entries pass false for shouldFinish.
     */
    public void showRatingDialog(boolean shouldFinish, boolean showRequest) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jamcekvisnu);
        SettingsHelper store = new SettingsHelper(getApplicationContext());

        messageView = dialog.findViewById(R.id.content);
        // The message is alertMessage, which is set only when info items were loaded.
        messageView.setText(alertMessage);

        Button button_cancel = dialog.findViewById(R.id.button_cancel);
        Button buttun_send_feedback = dialog.findViewById(R.id.buttun_send_feedback);
        Button button_cancel_request = dialog.findViewById(R.id.button_cancel_request);
        Button buttun_send_request = dialog.findViewById(R.id.buttun_send_request);
        AppCompatRatingBar ratingBar = dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        LinearLayout linear_layout_feedback = dialog.findViewById(R.id.linear_layout_feedback);
        LinearLayout linear_layout_rate = dialog.findViewById(R.id.linear_layout_rate);

        if (showRequest) {
            LinearLayout linear_layout_request = dialog.findViewById(R.id.linear_layout_request);
            linear_layout_request.setVisibility(View.VISIBLE);
        } else {
            linear_layout_rate.setVisibility(View.VISIBLE);
        }

        // A transparent window background lets the layout's own shape show; the dialog then takes
        // full width and content height.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // full width, wrap content height for dialog
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (shouldFinish)
                    finish();
            }
        });

        button_cancel_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final EditText edit_text_feed_back = dialog.findViewById(R.id.edit_text_feed_back);

        buttun_send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records NOT_RATE_APP as TRUE, then builds one request string from decoded
                // resource pieces, the kaidoace key values, the URI-encoded feedback text, and the
                // version name and code. FeedbackTask sends it off the main thread, and Uri.encode
                // keeps spaces or ampersands in the text from breaking the string.
                store.setValue("NOT_RATE_APP", "TRUE");
                new FeedbackTask().execute(com.gogosquid.sarden.Decoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.dinding), kaidoace.getInstance().getApiKey(1)) +
                        "Feedback rating navigasi: " + Uri.encode(edit_text_feed_back.getText().toString()) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.roiko), kaidoace.getInstance().getApiKey(1)) +
                        kaidoace.getInstance().getAccessKey() +
                        kaidoace.getInstance().getApiKey(2) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) +
                        VersionNameProvider.get() +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) +
                        VersionCodeProvider.get() +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) +
                        kaidoace.getInstance().getAccessKey() +
                        kaidoace.getInstance().getApiKey(2) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) +
                        kaidoace.getInstance().getAccessNum());
                // The thank-you snackbar appears at once, without waiting for the send, whose
                // result is never checked.
                Snackbar.make(rootView, R.string.mokadih, Snackbar.LENGTH_SHORT).show();

                dialog.dismiss();

                if (shouldFinish)
                    finish();
            }
        });

        final EditText edit_text_request = dialog.findViewById(R.id.edit_text_request);

        buttun_send_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request layout as the feedback send but labelled "Request movie: " with the
                // request text; it neither records NOT_RATE_APP nor finishes the activity.
                new FeedbackTask().execute(com.gogosquid.sarden.Decoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.dinding), kaidoace.getInstance().getApiKey(1)) +
                        "Request movie: " + Uri.encode(edit_text_request.getText().toString()) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.roiko), kaidoace.getInstance().getApiKey(1)) +
                        kaidoace.getInstance().getAccessKey() +
                        kaidoace.getInstance().getApiKey(2) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) +
                        VersionNameProvider.get() +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) +
                        VersionCodeProvider.get() +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) +
                        kaidoace.getInstance().getAccessKey() +
                        kaidoace.getInstance().getApiKey(2) +
                        com.gogosquid.sarden.Decoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) +
                        kaidoace.getInstance().getAccessNum());
                Snackbar.make(rootView, R.string.basaba, Snackbar.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        // Only ratings changed by the user act. Above 4, for example 5, the store page opens and
        // NOT_RATE_APP is recorded; 4 or less swaps the rating section for the feedback form. The
        // market: URI is tried first, and the web store URL is used when no app handles it.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {

                if (fromUser) {
                    if (v > 4) {
                        String appPackageName = getApplication().getPackageName();

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        store.setValue("NOT_RATE_APP", "TRUE");

                        dialog.dismiss();
                    } else {
                        linear_layout_feedback.setVisibility(View.VISIBLE);
                        linear_layout_rate.setVisibility(View.GONE);
                    }
                } else {
                    Log.w("act", "onRatingChanged: other");
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // The field is reached through kaidojack.this because the parameter of the same
                // name shadows it. Returning false lets the dialog's normal back handling run as
                // well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    kaidojack.this.dialog.dismiss();
                    if (shouldFinish)
                        finish();
                }
                return false;
            }
        });

        lp.windowAnimations = R.style.dialogstyle;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }

    /**
     * Inner task that sends one request string in the background. An IOException is printed and
     * turned into a null result, and onPostExecute ignores the result either way. As a non-static
     * inner class, it keeps a reference to the activity until the task ends.
     */
    @SuppressLint("StaticFieldLeak")
    private class FeedbackTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("act", "onPreExecute: sending");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return com.gogosquid.sarden.RequestSender.send(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Shows the contact dialog with the stored titlecomm and contentcomm text. Unlike the rating
     * dialog it wraps its width to the content.
     */
    public void showContactDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jamcekroket);

        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.content);
        title.setText(commTitle);
        message.setText(commContent);

        LinearLayout facebookRow = dialog.findViewById(R.id.fblay);
        LinearLayout instagramRow = dialog.findViewById(R.id.iglay);
        LinearLayout telegramRow = dialog.findViewById(R.id.telelay);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // set to wrap content for dialog
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each link row opens its stored URL with ACTION_VIEW. When no app can handle the link the
        // exception is printed, and the dialog closes in both cases.
        facebookRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Link to Group
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

                dialog.dismiss();
            }
        });

        instagramRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

                dialog.dismiss();
            }
        });

        telegramRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl)));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }


                dialog.dismiss();

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Back closes the dialog through the field, as the parameter shadows it; returning
                // false keeps the default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    kaidojack.this.dialog.dismiss();
                }
                return false;
            }
        });


        lp.windowAnimations = R.style.dialogstyle;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Facebook's banner and interstitial are destroyed and set to null, so the next preload builds
     * a new interstitial instead of reusing a destroyed one. AdMob objects are left as they are.
     * The static store is closed, and showInterstitial creates a new one on its next call.
     */
    @Override
    public void onDestroy() {
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        // Destroy an InterstitialAd
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        preferenceStore.close();
        super.onDestroy();
    }

    /**
     * Handles OK on the update alert; in both branches the activity keeps running.
     */
    class ExitDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A rate URL of exactly "*", or none, only closes the alert. Any other value is parsed
            // and opened with ACTION_VIEW.
            if (rateUrl == null || rateUrl.isEmpty() || rateUrl.equals("*")) {
                dialog.dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(rateUrl));
                startActivity(intent);
            }
        }
    }

    /**
     * Pager adapter backed by two parallel lists that addFragment keeps the same length, so
     * getPageTitle(i) always names getItem(i). BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
     * visible page reach the resumed state. setupPagerAdapter adds every page before handing the
     * adapter to the pager.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }
    }

}
