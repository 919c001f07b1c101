/*
 * Fills a four-column grid, backed by HideAppAdapter, with every activity that answers the
 * launcher intent, and passes each search-box change to that adapter's filter. A fresh start, not
 * a re-creation, also opens SplashResponceActivity over the grid. Back does not leave directly: it
 * starts ExitActivity for a result, and only RESULT_OK under REQUEST_EXIT finishes this screen.
 */
package io.virtualapp.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.ExitActivity;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.SplashResponceActivity;

import io.virtualapp.home.adapters.HideAppAdapter;
import io.virtualapp.home.models.PInfo;

import java.util.ArrayList;

/**
 * Main screen: a searchable grid of the installed launchable apps, where tapping an icon hides
 * that app. Opens the splash promo screen at first launch and asks ExitActivity before leaving.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Ties ExitActivity's answer to onActivityResult; a result under any other request code is
     * ignored there.
     */
    private static final int REQUEST_EXIT = 1;

    private HideAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The app list is read only once, here, so apps installed or removed while this screen is
        // alive do not appear until it is created again.
        adapter = new HideAppAdapter(this, getInstalledApps());
        RecyclerView rvApps = (RecyclerView) findViewById(R.id.rv_apps);
        rvApps.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        rvApps.setAdapter(adapter);

        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filter.filter works on a background thread and posts its results to the main
                // thread, so the grid changes a moment after the text does.
                adapter.getFilter().filter(s);
            }
        });

        // savedInstanceState is null only on a first creation, so a rotation or a restore does not
        // open the splash screen a second time.
        if (savedInstanceState == null) {
            startActivity(new Intent(this, SplashResponceActivity.class));
        }
    }

    private ArrayList<PInfo> getInstalledApps() {
        PackageManager pm = getPackageManager();
        // Each matching activity gives one entry, so a package with two launcher activities shows
        // twice, and this app's own launcher entry is listed as well.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<PInfo> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            PInfo app = new PInfo();
            app.appname = info.loadLabel(pm).toString();
            app.pname = info.activityInfo.packageName;
            app.icon = info.loadIcon(pm);
            apps.add(app);
        }
        return apps;
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXIT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
