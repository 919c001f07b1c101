/*
 * Shows an exit confirmation screen with a banner ad and a three-column grid of listed apps, and
 * reports the user's choice back through the activity result. When online, it shows any exit list
 * already held in Globals.exitAppLists and asks AppListJSONParser for a fresh one. The fresh list
 * arrives through OnAppListReceivedExit, which stores it in Globals and redraws the grid. When
 * offline, it builds the list from the JSON cached under the "exit_json" preference instead. A
 * connectivity receiver is registered in onResume and unregistered in onPause, so the two calls
 * stay paired.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.adapter.AppLIstAdapterSplash;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.global.Globals;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppList;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.receiver.NetworkChangeReceiver;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.util.AppListJSONParser;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.util.PreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    /**
     * A new instance is created on each onResume, so onPause always unregisters the one that is
     * currently registered.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private RecyclerView rv_exit_apps;
    private GridLayoutManager layoutManager;
    private AppListJSONParser objAppListJSONParser;
    private AppLIstAdapterSplash objAppListAdapter;
    private PreferencesUtils pref;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // The ad request starts before the list is set up, so loading the banner does not wait on
        // the app list.
        displayAdMod();

        this.objAppListJSONParser = new AppListJSONParser();

        pref = PreferencesUtils.getInstance(this);

        rv_exit_apps=(RecyclerView)findViewById(R.id.rv_exit_apps);
        setRecyclerViewLayout();

        setNetworkdetail();

        bindView();
    }

    /**
     * Left empty so the back key does nothing: the user has to answer yes or no.
     */
    @Override
    public void onBackPressed() {
    }

    private void bindView()
    {
        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the yes button sets RESULT_OK; the no button finishes with the default
                // result, RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setRecyclerViewLayout() {

        rv_exit_apps.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(this, 3,GridLayoutManager.VERTICAL,false);
        rv_exit_apps.setLayoutManager(layoutManager);
    }

    /**
     * Each call builds a new adapter, so the grid is fully replaced by the list passed in rather
     * than appended to.
     */
    private void setRecyclerView(ArrayList<AppList> lstAppLists) {
        rv_exit_apps.setVisibility(View.VISIBLE);
        this.objAppListAdapter = new AppLIstAdapterSplash(this,lstAppLists);
        rv_exit_apps.setAdapter(this.objAppListAdapter);
    }

    void displayAdMod() {
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is made visible only after an ad loads; a failed load leaves its
                // visibility untouched.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void setNetworkdetail() {
        // When online, a fresh exit list is always requested, and the exit list preloaded by the
        // splash screen is shown meanwhile if there is one; an empty one requests again.
        if (Globals.CheckNet(ExitActivity.this))
        {
            requestAppListExit();
            if (Globals.exitAppLists.size()>0){
                setRecyclerView(Globals.exitAppLists);
            }else {
                requestAppListExit();
            }
        }
        else
        {
            showMoreApps();
        }
    }

    private void requestAppListExit() {

        // This activity is passed in and implements AppListListener, so the result comes back
        // through OnAppListReceivedExit.
        this.objAppListJSONParser.SelectAllAppsExit(ExitActivity.this, Globals.strURLExitHalf);
    }

    private void showMoreApps()
    {
        // Offline fallback: this is the last exit list cached as a raw JSON string.
        String strResponse=pref.getPrefString("exit_json");

        // A missing or empty cache leaves the grid without an adapter.
        if (!TextUtils.isEmpty(strResponse)) {

            try {
                JSONObject json = new JSONObject(strResponse);

                // getJSONArray throws if "data" is absent or not an array; the catch below then
                // leaves the grid unset.
                JSONArray jArray = json.getJSONArray("data");

                // An empty array also leaves the grid unset rather than showing an empty adapter.
                if (jArray.length() != 0) {
                    ArrayList<AppList> appList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray);
                    setRecyclerView(appList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(ExitActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * The splash list is not used on this screen.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {

    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {
        // A null or empty response keeps both the shared list and the grid as they were; only a
        // non-empty list replaces them.
        if (appMasters != null && appMasters.size() > 0) {
            Globals.exitAppLists = appMasters;
            setRecyclerView(appMasters);
        }
    }
}
