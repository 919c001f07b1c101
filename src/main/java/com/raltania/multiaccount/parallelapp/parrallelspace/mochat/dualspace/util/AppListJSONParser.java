/*
 * Fetches app lists from two endpoints with Volley and hands them back to the calling screen.
 * SelectAllApps serves the splash list and SelectAllAppsExit the exit list. Each caches the raw
 * JSON under its own preference key and then parses the data array through
 * SetAppListPropertiesFromJSONArray. Results are delivered to the context, which must implement
 * AppListListener, and every failure path delivers null. Each call builds its own request queue
 * and stops it when the single response or error arrives.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.global.Globals;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppList;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    AppListListener objAppListListener;
    private PreferencesUtils pref;

    /**
     * Reads application_name, application_link and icon_link from each element in order. If any
     * element is not an object or lacks one of these fields, the whole result is null rather than
     * a partial list. An empty array gives an empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray response) {
        ArrayList<AppList> lstAppMasters = new ArrayList<>();
        try {
            // Parsing the json response
            for (int i = 0; i < response.length(); i++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(response.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(response.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(response.getJSONObject(i).getString("icon_link"));
                lstAppMasters.add(objAppList);
            }
        } catch (Exception ex) {
            lstAppMasters = null;
        }
        return lstAppMasters;
    }

    /**
     * The context must implement AppListListener, because it is cast at each delivery. The URL is
     * the api_splash value from SecureEnvironment, followed by methodName and the fixed segment
     * /133.
     */
    public void SelectAllApps(final Context context, String methodName) {
        pref = PreferencesUtils.getInstance(context);
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);
            String url = SecureEnvironment.getString("api_splash") + methodName + "/133";
            // Volley runs these listeners on the main thread, so the callbacks may touch the
            // activity's views.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The queue serves only this request, so it is stopped as soon as the
                            // response arrives, which ends its dispatcher threads.
                            queue.stop();
                            try {
                                Log.e("reponse v splash", response.toString());
                                if (response != null) {
                                    // The raw response is cached before any field is read, so it
                                    // is kept even when parsing below fails.
                                    pref.setPrefString("splash1_json", response.toString());
                                    // privacy_link and ac_link must both be present. If either is
                                    // missing, getString throws and the catch delivers null, so
                                    // the list is not delivered even when data exists.
                                    Globals.privacyPolicy = response.getString("privacy_link");
                                    Globals.accountLink = response.getString("ac_link");
                                    Log.i("v", "onResponse: " + Globals.privacyPolicy);
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // org.json's getJSONArray throws instead of returning null
                                    // when data is missing or not an array, so that case also ends
                                    // in the catch.
                                    if (jsonArray != null) {
                                        objAppListListener = (AppListListener) context;
                                        // This can still pass null when an element lacks a field,
                                        // because the parser returns null in that case.
                                        objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray));
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null);
                }
            }
            );
            queue.add(jsonObjReq);
        } catch (Exception ex) {
            ex.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null);
        }
    }

    /**
     * Follows the same flow as SelectAllApps but calls the api_exit endpoint. It caches the
     * response under exit_json, reads no global links, and delivers results through
     * OnAppListReceivedExit.
     */
    public void SelectAllAppsExit(final Context context, String methodName) {
        pref = PreferencesUtils.getInstance(context);
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);
            String url = SecureEnvironment.getString("api_exit") + methodName + "/133";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            queue.stop();
                            try {
                                Log.e("reponse v exit", response.toString());
                                if (response != null) {
                                    pref.setPrefString("exit_json", response.toString());
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (jsonArray != null) {
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(jsonArray));
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceivedExit(null);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceivedExit(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceivedExit(null);
                }
            }
            );
            queue.add(jsonObjReq);
        } catch (Exception ex) {
            ex.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceivedExit(null);
        }
    }

    /**
     * Implemented by the context passed to the Select methods. A null argument in either callback
     * means the fetch or the parse failed, while an empty list means the server returned no
     * entries.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appLists);

        void OnAppListReceivedExit(ArrayList<AppList> appLists);
    }
}
