/*
 * Shows a three-column grid of listed apps on the screen after the splash, and preloads the exit
 * list that ExitActivity later reads from Globals. When online, it requests a fresh splash list,
 * shows any list already held in Globals.splashAppLists meanwhile, and requests the exit list only
 * if none is held yet. Both parser callbacks store non-empty results in Globals, and only the
 * splash result redraws the grid. When offline, it parses the JSON cached under "splash1_json",
 * which also supplies the account and privacy links kept in Globals.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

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

public class SplashResponceActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    private GridView rvList;
    private RecyclerView rvSplashApps;
    private GridLayoutManager layoutManager;
    private AppListJSONParser objAppListJSONParser;
    private AppLIstAdapterSplash objAppListAdapter;
    private PreferencesUtils pref;
    /**
     * Held as a plain BroadcastReceiver so the same instance can be registered in onResume and
     * unregistered in onPause.
     */
    private BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_responce);

        this.objAppListJSONParser = new AppListJSONParser();

        pref=PreferencesUtils.getInstance(this);

        rvSplashApps=(RecyclerView)findViewById(R.id.rv_splash_apps);
        setRecyclerViewLayout();

        setNetworkdetail();

    }

    private void setRecyclerViewLayout() {

        rvSplashApps.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 3,GridLayoutManager.VERTICAL,false);
        rvSplashApps.setLayoutManager(layoutManager);
    }

    private void setRecyclerView(ArrayList<AppList> lstAppLists) {
        rvSplashApps.setVisibility(View.VISIBLE);
        this.objAppListAdapter = new AppLIstAdapterSplash(this,lstAppLists);
        rvSplashApps.setAdapter(this.objAppListAdapter);
    }

    public void setNetworkdetail() {
        if (Globals.CheckNet(SplashResponceActivity.this))
        {
            requestAppList();
            // The exit list is fetched only when none is held, so ExitActivity can show it at once
            // later.
            if (Globals.exitAppLists.size()<=0)
            {
                requestAppListExit();
            }
            if (Globals.splashAppLists.size()>0){
                setRecyclerView(Globals.splashAppLists);
            }else {
                requestAppList();
            }
        }
        else
        {
            showMoreApps();
        }
    }

    private void requestAppList() {

        this.objAppListJSONParser.SelectAllApps(SplashResponceActivity.this, Globals.strURLSplashHalf);
    }

    private void requestAppListExit() {

        this.objAppListJSONParser.SelectAllAppsExit(SplashResponceActivity.this, Globals.strURLExitHalf);
    }

    private void showMoreApps()
    {
        // Offline fallback: a missing or empty cached string shows nothing.
        String strResponse=pref.getPrefString("splash1_json");

        if (!TextUtils.isEmpty(strResponse)) {

            try {
                JSONObject json = new JSONObject(strResponse);

                // Each link is overwritten only by a non-empty cached value; a missing key keeps
                // the current value in Globals.
                if (json.optString("ac_link")!=null && !TextUtils.isEmpty(json.optString("ac_link"))){
                    Globals.accountLink=json.optString("ac_link");
                }
                if (json.optString("privacy_link")!=null && !TextUtils.isEmpty(json.optString("privacy_link"))){
                    Globals.privacyPolicy=json.optString("privacy_link");
                }

                // This throws if "data" is missing, but the link updates above have already been
                // applied by then.
                JSONArray jArray = json.getJSONArray("data");

                // An empty array leaves the grid without an adapter.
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
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(SplashResponceActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
        if (appMasters != null && appMasters.size() > 0) {
            // Stored so that a later visit can show this list right away while a fresh request is
            // in flight.
            Globals.splashAppLists = appMasters;
            setRecyclerView(appMasters);
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {
        // The exit list is only stored here, not shown; ExitActivity displays it.
        if (appMasters != null && appMasters.size() > 0) {
            Globals.exitAppLists = appMasters;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
