/*
 * Drives MainActivity under Robolectric against a local HTTP server that serves one fixed theme
 * feed. The tests check the list, clicks, dialogs, stored preferences and the intents the activity
 * starts. setUp starts the server on a free port and points the items.url system property at it;
 * tearDown stops the server and restores the earlier value. A test can make the server answer 500
 * through status, or aim the property at an address nothing here serves through serverDown.
 * Helpers start an activity, pump the main looper, poll until the list leaves its loading row, and
 * read rows and started intents.
 */
package com.zalterix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.zalterix.golden.green.heart.theme.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The app's own package. The feed's entry for it supplies the header's 1234 download count and
     * never appears as a list row in these tests.
     */
    private static final String PACKAGE = "com.zalterix.golden.green.heart.theme";
    /**
     * Four themes: the app's own entry, Blue with a direct download link, one that the catalogue
     * test installs, and Red with neither. The developer field is Base64 of a small JSON naming
     * the launcher package and class that the apply test expects to be started.
     */
    private static final String FEED = "{\"developer\":\"" + Base64.getEncoder().encodeToString(
            "{\"package\":\"com.example.launcher\",\"class\":\"com.example.launcher.Apply\"}".getBytes()) + "\","
            + "\"themes\":[{\"packageName\":\"" + PACKAGE + "\",\"name\":\"Own\",\"urlThumb\":\"t\",\"time\":9,\"downloads\":1234},"
            + "{\"packageName\":\"com.example.blue\",\"name\":\"Blue\",\"urlThumb\":\"http://127.0.0.1:1/b.png\",\"time\":2,"
            + "\"urlDownload\":\"https://download.example/blue\"},"
            + "{\"packageName\":\"com.example.installed\",\"name\":\"Installed\",\"urlThumb\":\"t\",\"time\":3},"
            + "{\"packageName\":\"com.example.red\",\"name\":\"Red\",\"urlThumb\":\"http://127.0.0.1:1/r.png\",\"time\":1}]}";

    private HttpServer server;
    /**
     * Read on every request, so changing it mid-test makes later loads get a 500 with a short text
     * body.
     */
    private int status = 200;
    /**
     * Taken when the test instance is created, before setUp overwrites the property, and put back
     * in tearDown.
     */
    private final String defaultUrl = System.getProperty("items.url");

    @Before
    public void setUp() throws Exception {
        // Static Loader fields outlive a single test, so they are emptied before each one. With
        // them empty and the feed unreachable, the apply button shows the ads label.
        Loader.LAUNCHER_PACKAGE = "";
        Loader.APPLY_CLASS = "";
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/items/items.txt", exchange -> {
            // The length is counted in UTF-8 bytes, matching exactly what is written to the body.
            byte[] body = (status == 200 ? FEED : "Server error").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("items.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/items/items.txt");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setProperty("items.url", defaultUrl);
    }

    /**
     * Robolectric does not create content providers by itself, and Picasso.get() in the adapters
     * needs this one, so it is set up before setup() runs create, start and resume. One idle
     * afterwards runs what setup posted but does not wait for the feed.
     */
    private static MainActivity start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Advances the main looper's clock by 100 ms, running every task due within that span.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Up to 100 rounds of a 50 ms real sleep plus an idle, so about 5 s or more in all. The sleep
     * lets real time pass for work the looper does not control. The method returns without failing
     * if the condition never holds, leaving the caller's asserts to catch it. The final idle lets
     * a result posted just as the condition turned true be laid out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    /**
     * Finished means row 1 shows either themes or the empty row, rather than the loading row.
     */
    private static MainActivity loaded() throws InterruptedException {
        MainActivity activity = start();
        waitFor(() -> list(activity).getAdapter().getItemViewType(1) != Adapter.TYPE_LOADING);
        return activity;
    }

    /**
     * Port 1 on loopback serves here as a feed address that no server answers. Only the calling
     * test sees it, because tearDown restores the saved value.
     */
    private static void serverDown() {
        System.setProperty("items.url", "http://127.0.0.1:1/items/items.txt");
    }

    /**
     * The holder is null when the position is not laid out, and this call then throws.
     */
    private static View row(MainActivity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Registers the package with Robolectric's package manager so the app sees it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Removes and returns the oldest recorded start, so consecutive calls walk through the starts
     * in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * With the feed unreachable, row 1 is the empty row. Both it and the header span the grid's
     * two columns, and the full-screen viewer starts hidden.
     */
    @Test
    public void startShowsHeaderOverGridWithFullScreenHidden() throws Exception {
        serverDown();
        MainActivity activity = loaded();
        GridLayoutManager grid = (GridLayoutManager) list(activity).getLayoutManager();

        assertNotNull(row(activity, 0).findViewById(R.id.btn_apply));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen).getVisibility());
    }

    @Test
    public void catalogueListsOtherThemesFromFeedThenCacheElseShowsNoData() throws Exception {
        // Installing this package drops its theme, and the app's own entry is left out as well, so
        // the count is 3: the header, then Red (time 1) ahead of Blue (time 2).
        install("com.example.installed");

        MainActivity activity = loaded();
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals("Red", text(row(activity, 1), R.id.tv_name));
        assertEquals("Blue", text(row(activity, 2), R.id.tv_name));
        // A theme row takes one of the grid's two columns, unlike the header.
        assertEquals(1, ((GridLayoutManager) list(activity).getLayoutManager()).getSpanSizeLookup().getSpanSize(1));
        assertTrue(text(row(activity, 0), R.id.tv_downloads).contains("1234"));

        // With the server failing, the same two themes must still appear, so this expects them to
        // come from the response.json saved by the first load.
        status = 500;
        activity = loaded();
        assertEquals("Red", text(row(activity, 1), R.id.tv_name));
        assertEquals("Blue", text(row(activity, 2), R.id.tv_name));

        // With no server and no cache, row 1 becomes the empty row, whose root TextView carries
        // the no_data string.
        activity.deleteFile("response.json");
        activity = loaded();
        assertEquals(Adapter.TYPE_EMPTY, list(activity).getAdapter().getItemViewType(1));
        assertEquals(activity.getString(R.string.no_data), ((TextView) row(activity, 1)).getText().toString());
    }

    /**
     * Red has no urlDownload, so its click opens a Play Store details page built from its package
     * name; Blue's click opens its own download link.
     */
    @Test
    public void tappingThemeOpensItsDownloadLinkElseStorePage() throws Exception {
        MainActivity activity = loaded();

        row(activity, 1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.red", nextStarted().getDataString());
        row(activity, 2).performClick();
        assertEquals("https://download.example/blue", nextStarted().getDataString());
    }

    /**
     * Uses start() only, because the screenshot strip comes from assets rather than the feed.
     * Clicking the second screenshot needs at least two asset screens and opens the pager at index
     * 1.
     */
    @Test
    public void screenshotOpensFullScreenPagerAndBackClosesIt() {
        MainActivity activity = start();
        RecyclerView screens = row(activity, 0).findViewById(R.id.header_recycler_screens);
        View fullScreen = activity.findViewById(R.id.fullscreen);

        screens.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager_screen)).getCurrentItem());
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.GONE, fullScreen.getVisibility());

        screens.findViewHolderForAdapterPosition(0).itemView.performClick();
        // While full screen is shown, back only hides it; the next back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, fullScreen.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * With the launcher named in the feed's developer field installed, the button drops the ads
     * label. A click starts that launcher's class with this app's package as the package extra,
     * records last_applied, and finishes the activity.
     */
    @Test
    public void applyStartsInstalledLauncherWithThisPackage() throws Exception {
        install("com.example.launcher");
        MainActivity activity = loaded();
        Button apply = row(activity, 0).findViewById(R.id.btn_apply);
        assertEquals(activity.getString(R.string.apply_button), apply.getText().toString());
        apply.performClick();
        Intent intent = nextStarted();
        assertEquals("com.example.launcher.Apply", intent.getComponent().getClassName());
        assertEquals(PACKAGE, intent.getStringExtra("package"));
        assertTrue(activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getLong("last_applied", 0) > 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * With the feed unreachable, the button shows the ads label and a click opens the error
     * dialog. With no active network, a click opens the no-internet dialog instead.
     */
    @Test
    public void applyWithoutLauncherDataAsksToRetryAndRetryLoadsAgain() throws Exception {
        serverDown();
        MainActivity activity = loaded();
        Button apply = row(activity, 0).findViewById(R.id.btn_apply);
        assertEquals(activity.getString(R.string.apply_button_ads), apply.getText().toString());
        apply.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_title), shadowOf(dialog).getTitle().toString());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        apply.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.nointernet_title), shadowOf(dialog).getTitle().toString());
        // The cache is written before retrying, because the server is still down and the retry can
        // only read this file.
        try (OutputStream cache = activity.openFileOutput("response.json", Context.MODE_PRIVATE)) {
            cache.write(FEED.getBytes(StandardCharsets.UTF_8));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Four rows: the header plus Blue, Installed and Red, since nothing is installed in this
        // test.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4);
        assertEquals(4, list(activity).getAdapter().getItemCount());
    }

    /**
     * Clearing the preferences and setting only last_applied makes a new activity show the rating
     * card, which is checked before the activity is returned.
     */
    private static MainActivity askedToRate() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        preferences.edit().clear().putLong("last_applied", 1).commit();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.card_rating).getVisibility());
        return activity;
    }

    /**
     * Whichever path the stars choose, submitting must hide the card.
     */
    private static void rate(MainActivity activity, int stars) {
        ((RatingBar) row(activity, 0).findViewById(R.id.rating_bar)).setRating(stars);
        row(activity, 0).findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.card_rating).getVisibility());
    }

    /**
     * Later raises dismiss_rate_count to 1. Five stars open the market details page for this
     * package. Two stars start a chooser that wraps a mail intent to the feedback address.
     */
    @Test
    public void ratingCardLaterRateAndFeedback() {
        MainActivity activity = askedToRate();
        row(activity, 0).findViewById(R.id.btn_later).performClick();
        idle();
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.card_rating).getVisibility());
        assertEquals(1, activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getInt("dismiss_rate_count", 0));

        activity = askedToRate();
        rate(activity, 5);
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());

        activity = askedToRate();
        rate(activity, 2);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@mailbox.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        SharedPreferences preferences = activity.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        // One earlier ask with old launch and apply times still shows the card. Adding a rating, a
        // dismissal and current times hides it.
        preferences.edit().clear().putLong("last_applied", 1).putLong("last_app_launch", 2).putInt("asked_count", 1).commit();
        assertEquals(View.VISIBLE, row(start(), 0).findViewById(R.id.card_rating).getVisibility());
        long now = System.currentTimeMillis();
        preferences.edit().putInt("rated_count", 1).putInt("dismiss_rate_count", 1)
                .putLong("last_rate_time", now).putLong("last_app_launch", now).commit();
        assertEquals(View.GONE, row(start(), 0).findViewById(R.id.card_rating).getVisibility());
    }

    /**
     * The More button is found by its text in the header, and each menu item goes straight through
     * the popup's listener. Delete starts a package URI for this app, rate opens the market page,
     * share starts a chooser whose text includes the app name, and policy opens the privacy policy
     * page.
     */
    @Test
    public void optionsMenuSendsEachIntent() {
        MainActivity activity = start();
        ArrayList<View> buttons = new ArrayList<>();
        row(activity, 0).findViewsWithText(buttons, "More", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete));
        assertEquals("package:" + PACKAGE, nextStarted().getDataString());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_rate));
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_share));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_policy));
        assertEquals("https://policy.example/p/privacy-policy.html", nextStarted().getDataString());
    }
}
