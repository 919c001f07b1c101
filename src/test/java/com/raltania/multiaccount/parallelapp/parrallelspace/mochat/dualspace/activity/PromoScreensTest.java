/*
 * Drives SplashResponceActivity and ExitActivity under Robolectric against the test promo server
 * that AppTestBase starts, either online or with the active network removed through the shadow
 * ConnectivityManager. Offline tests write the cached JSON through PreferencesUtils before the
 * screen starts, so the screen can show only what it restores from there. Online results arrive
 * asynchronously, so those checks poll with idleUntil, while offline ones assert right after
 * setup.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.AppTestBase;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.global.Globals;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppList;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.util.AppListJSONParser;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoScreensTest extends AppTestBase {
    /**
     * The names the test server serves for the splash and exit lists, in that order.
     */
    private static final List<String> SPLASH = Arrays.asList("Photo Editor", "Music Player", "Notes", "Flashlight");
    private static final List<String> EXIT = Arrays.asList("Weather", "Calculator", "QR Scanner");
    /**
     * Cached JSON in the shape the screens read, two link keys and a data array; it holds one
     * entry, so exactly one card exists for the tap test.
     */
    private static final String CACHED = "{\"privacy_link\":\"p\",\"ac_link\":\"a\",\"data\":[{\"application_name\":\"Cached\","
            + "\"application_link\":\"market://details?id=com.example.cached\",\"icon_link\":\"\"}]}";

    private Application app;
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network present at the start is kept so that a test can restore it after goOffline.
        online = connectivity.getActiveNetworkInfo();
    }

    private void goOffline() {
        // A null active network makes Globals.CheckNet return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static ViewGroup grid(Activity activity, int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    private static List<String> names(ViewGroup grid) {
        return texts(grid, R.id.txtName);
    }

    @Test
    public void splashOnlineShowsServedListInThreeColumnsAndCachesBothLists() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashResponceActivity.class);
        ViewGroup grid = grid(splash, R.id.rv_splash_apps);

        // Both conditions are polled together, since neither is sure to be ready when the other
        // is.
        assertTrue(idleUntil(() -> names(grid).equals(SPLASH) && Globals.exitAppLists.size() == 3));
        // Three cells in the first row show a three-column grid; with four names the second row
        // holds the one left over.
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        // The links are expected to be the server's address plus a path, so they follow whatever
        // address the server has.
        assertEquals(server.address() + "privacy", Globals.privacyPolicy);
        assertEquals(server.address() + "account", Globals.accountLink);
        PreferencesUtils pref = PreferencesUtils.getInstance(app);
        assertTrue(pref.getPrefString("splash1_json").contains("Photo Editor"));
        assertTrue(pref.getPrefString("exit_json").contains("QR Scanner"));
    }

    @Test
    public void splashOfflineRestoresCachedListAndLinks() {
        goOffline();
        // The cache has to be written before the activity starts, because the offline path reads
        // it during setup.
        PreferencesUtils.getInstance(app).setPrefString("splash1_json", CACHED);
        Activity splash = Robolectric.setupActivity(SplashResponceActivity.class);

        // No idling here: offline, the restored list is expected to be on screen by the time
        // setupActivity returns.
        assertEquals(Arrays.asList("Cached"), names(grid(splash, R.id.rv_splash_apps)));
        assertEquals("p", Globals.privacyPolicy);
        assertEquals("a", Globals.accountLink);
    }

    @Test
    public void splashOfflineCacheWithoutDataKeepsLinksAndHidesGrid() {
        goOffline();
        // Links without a data key: the links must still reach Globals while the grid is hidden.
        PreferencesUtils.getInstance(app).setPrefString("splash1_json", "{\"privacy_link\":\"p2\",\"ac_link\":\"a2\"}");
        Activity splash = Robolectric.setupActivity(SplashResponceActivity.class);

        assertEquals(View.GONE, splash.findViewById(R.id.rv_splash_apps).getVisibility());
        assertEquals("p2", Globals.privacyPolicy);
        assertEquals("a2", Globals.accountLink);
    }

    @Test
    public void exitOnlineShowsServedListAndBannerAndYesGivesResultOk() throws Exception {
        Activity exit = Robolectric.setupActivity(ExitActivity.class);

        assertTrue(idleUntil(() -> names(grid(exit, R.id.rv_exit_apps)).equals(EXIT)));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.adView).getVisibility());
        exit.findViewById(R.id.tv_yes).performClick();
        // Yes is expected to finish with RESULT_OK, the only result that makes HomeActivity
        // finish.
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }

    @Test
    public void exitShowsThePreloadedExitListWhileItsRequestFails() throws Exception {
        AppList preloaded = new AppList();
        preloaded.setAppName("Preloaded");
        // An exit list already in Globals, next to a splash list that must not show up on this
        // screen.
        Globals.exitAppLists.add(preloaded);
        AppList splashOnly = new AppList();
        splashOnly.setAppName("Splash only");
        Globals.splashAppLists.add(splashOnly);
        // A path that the server does not serve makes the exit request fail; the finally block
        // restores the shared property so that later tests in this class reach the server again.
        System.setProperty("promo.api", server.address() + "missing/");
        try {
            Activity exit = Robolectric.setupActivity(ExitActivity.class);
            // Checked straight after setup, so the preloaded list must show without waiting for
            // the failing request.
            assertEquals(Arrays.asList("Preloaded"), names(grid(exit, R.id.rv_exit_apps)));
        } finally {
            System.setProperty("promo.api", server.address());
        }
    }

    @Test
    public void exitOfflineShowsCachedListNoFinishesWithoutOkAndBackStays() {
        goOffline();
        PreferencesUtils.getInstance(app).setPrefString("exit_json", CACHED);
        Activity exit = Robolectric.setupActivity(ExitActivity.class);
        assertEquals(Arrays.asList("Cached"), names(grid(exit, R.id.rv_exit_apps)));

        // Back is expected to leave the exit screen open; only its buttons close it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.tv_no).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
    }

    @Test
    public void cardTapOpensTheLinkOrToastsWithoutStore() {
        goOffline();
        PreferencesUtils.getInstance(app).setPrefString("splash1_json", CACHED);
        Activity splash = Robolectric.setupActivity(SplashResponceActivity.class);
        View card = splash.findViewById(R.id.cvApp);

        // Robolectric records a start without looking for a handler by default, so the first tap
        // is expected to send ACTION_VIEW with the entry's link.
        card.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.cached"), view.getData());

        // With checkActivities(true), starting an intent that nothing handles throws
        // ActivityNotFoundException, and the card is expected to show a toast instead.
        shadowOf(app).checkActivities(true);
        card.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectivityChangeFillsAScreenOpenedOffline() throws Exception {
        goOffline();
        Activity splash = Robolectric.setupActivity(SplashResponceActivity.class);
        ViewGroup grid = grid(splash, R.id.rv_splash_apps);
        assertEquals(View.GONE, grid.getVisibility());

        // Restoring the network alone is not enough; the screen is expected to load its list when
        // the CONNECTIVITY_ACTION broadcast reaches it.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(idleUntil(() -> names(grid).equals(SPLASH)));
    }

    @Test
    public void parserGivesNullForAnEntryMissingAKeyOrAnUnservedPath() throws Exception {
        // An entry lacking icon_link is expected to make the parser return null for the whole
        // array, not a list without that entry.
        assertNull(new AppListJSONParser().SetAppListPropertiesFromJSONArray(
                new JSONArray("[{\"application_name\":\"A\",\"application_link\":\"l\"}]")));

        Listener listener = new Listener(app);
        // A path segment that the server does not serve is expected to reach the listener as a
        // null list.
        new AppListJSONParser().SelectAllApps(listener, "unknown");
        assertTrue(idleUntil(() -> listener.called));
        assertNull(listener.received);
    }

    /**
     * Wraps the application context and also implements the listener; only the splash callback
     * records anything, and SelectAllApps is expected to call it.
     */
    private static class Listener extends ContextWrapper implements AppListJSONParser.AppListListener {
        boolean called;
        ArrayList<AppList> received;

        Listener(Context base) {
            super(base);
        }

        @Override
        public void OnAppListReceived(ArrayList<AppList> appLists) {
            called = true;
            received = appLists;
        }

        @Override
        public void OnAppListReceivedExit(ArrayList<AppList> appLists) {
        }
    }
}
