package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.global.Globals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import promo.PromoServer;

/** Starts the promo API stand-in, points the app's "promo.api" setting at it and clears Globals. */
public abstract class AppTestBase {
    protected static PromoServer server;

    @BeforeClass
    public static void startPromo() throws Exception {
        // The relative path resolves against the working directory. Tests must run from the folder
        // that holds stubs/.
        server = new PromoServer(new File("stubs/promo"));
        // The server runs for the whole class. A test that changes this property must restore it.
        System.setProperty("promo.api", server.address());
    }

    @AfterClass
    public static void stopPromo() {
        server.stop();
    }

    @Before
    public void clearGlobals() {
        // Globals is static and outlives each test in one JVM. Resetting keeps one test's lists
        // and links out of the next.
        Globals.splashAppLists = new ArrayList<>();
        Globals.exitAppLists = new ArrayList<>();
        Globals.privacyPolicy = "";
        Globals.accountLink = "";
    }

    /** Runs the main looper until done holds, for 10 seconds at most. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms, running pending main-looper work each time. Returns the last check,
        // so a timeout gives false.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The text of the view with this id in each cell of a grid, row by row. */
    public static List<String> texts(ViewGroup grid, int id) {
        // Treats each child of grid as a row and each of its children as a cell. A cell with no
        // view of this id throws NullPointerException.
        List<String> texts = new ArrayList<>();
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {
                texts.add(((TextView) cells.getChildAt(cell).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }
}
