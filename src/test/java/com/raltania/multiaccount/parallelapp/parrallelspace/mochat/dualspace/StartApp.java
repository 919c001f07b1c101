/*
 * Each screen is opened from the intent that the screen before it recorded: the launch intent
 * opens home, the first start home recorded opens the splash screen, and the start that back on
 * home records opens the exit screen. open() builds each activity alone from its intent, waits for
 * its grid, then prints and draws it.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app under Robolectric as a launcher would, against the promo API
 * stand-in, prints the names each screen shows and saves a PNG of each screen under target/.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = open(launch, R.id.rv_apps, R.id.item_app_name, "home");

        // getNextStartedActivity takes the oldest recorded start, which is the splash screen
        // opened in home's onCreate.
        Intent splash = shadowOf(home).getNextStartedActivity();
        open(splash, R.id.rv_splash_apps, R.id.txtName, "splash");

        home.onBackPressed();
        open(shadowOf(home).getNextStartedActivity(), R.id.rv_exit_apps, R.id.txtName, "exit");
    }

    private static Activity open(Intent intent, int gridId, int nameId, String screen) throws Exception {
        // The class is taken from the intent's component, so any activity that the previous screen
        // started can be opened this way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ViewGroup grid = (ViewGroup) activity.findViewById(gridId);
        // Grids filled by a network reply stay empty after setup(); idleUntil gives up after ten
        // seconds and its result is not checked, so an empty screen is still printed and drawn.
        idleUntil(() -> grid.getChildCount() > 0);
        long settled = System.currentTimeMillis() + 1000;
        // One more second of idling lets work posted after the first cells appear run before names
        // are read.
        idleUntil(() -> System.currentTimeMillis() > settled);
        System.out.println(screen + " (" + type.getSimpleName() + ") shows: " + texts(grid, nameId));

        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup().
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The target/ folder has to exist already, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + screen + ".png");
        return activity;
    }
}
