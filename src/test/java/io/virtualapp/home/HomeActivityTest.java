/*
 * Tests HomeActivity against a shadow PackageManager that holds two launchable packages before
 * each launch. Each test builds the activity from the app's own launch intent, so the manifest has
 * to keep HomeActivity as its launcher entry, then checks the grid, the splash start, hiding by
 * disabling a component, search and the exit handshake. Grid names are read with AppTestBase.texts
 * without extending AppTestBase, so no promo server runs here.
 */
package io.virtualapp.home;

import static com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.AppTestBase.idleUntil;
import static com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.AppTestBase.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.ExitActivity;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.SplashResponceActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private PackageManager pm;
    private HomeActivity home;
    private ViewGroup grid;

    @Before
    public void launch() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Packages must be installed before the activity is built, because HomeActivity reads the
        // launcher list only in onCreate.
        install("com.example.camera", "Camera Plus");
        install("com.example.notes", "Notes Pro");
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher entry is not HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        grid = (ViewGroup) home.findViewById(R.id.rv_apps);
    }

    private void install(String packageName, String label) {
        // A launcher entry needs all three registrations below, the package, the activity and a
        // MAIN/LAUNCHER filter on its component; without the filter the launcher query does not
        // match it.
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        // loadLabel returns nonLocalizedLabel when it is set, which gives the grid its name.
        activity.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        activity.applicationInfo = info.applicationInfo;
        shadowOf(pm).installPackage(info);
        shadowOf(pm).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    @Test
    public void launcherShowsInstalledAppsAndOpensSplash() {
        // containsAll rather than equals, since the order comes from the PackageManager and the
        // grid also holds this app's own entry.
        assertTrue(texts(grid, R.id.item_app_name).containsAll(Arrays.asList("Camera Plus", "Notes Pro", "Dual Space")));
        assertEquals(SplashResponceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAnIconDisablesThatAppsLaunchActivity() {
        ArrayList<View> names = new ArrayList<>();
        // Finds the name view, then the icon in the same cell, which is the view a user taps.
        grid.findViewsWithText(names, "Notes Pro", View.FIND_VIEWS_WITH_TEXT);
        ((View) names.get(0).getParent()).findViewById(R.id.item_app_icon).performClick();

        // Hiding is expected to set the tapped app's launcher component to DISABLED and to leave
        // the other one at DEFAULT.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName("com.example.notes", "com.example.notes.Main")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                pm.getComponentEnabledSetting(new ComponentName("com.example.camera", "com.example.camera.Main")));
    }

    @Test
    public void searchNarrowsTheGridAndClearingShowsAll() throws InterruptedException {
        EditText search = (EditText) home.findViewById(R.id.et_search);
        // Upper-case CAM still matches Camera Plus, so the filter is expected to ignore case.
        search.setText("CAM");
        // Polled because the filter publishes its results asynchronously.
        assertTrue(idleUntil(() -> texts(grid, R.id.item_app_name).equals(Arrays.asList("Camera Plus"))));

        search.setText("");
        // Three names: the two installed apps plus this app's own entry.
        assertTrue(idleUntil(() -> texts(grid, R.id.item_app_name).size() == 3));
    }

    @Test
    public void backAsksExitActivityAndOnlyResultOkFinishes() {
        ShadowActivity shadow = shadowOf(home);
        // Drops the splash start so that the next recorded start is the exit screen.
        shadow.getNextStartedActivity();
        home.onBackPressed();
        ShadowActivity.IntentForResult exit = shadow.getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());

        // A cancelled answer must leave home open; only RESULT_OK finishes it.
        shadow.receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        shadow.receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }
}
