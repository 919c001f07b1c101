/*
 * Shared static state that any class can read or replace directly, plus one connectivity check;
 * the two lists start empty and the two links start as empty strings until something assigns them.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppList;

import java.util.ArrayList;

/**
 * App-wide state: the promo lists last received, the path segments of the promo API and the links
 * it serves.
 */
public class Globals {
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    public static String strURLSplashHalf = "splash";
    public static String strURLExitHalf = "exit";
    public static String privacyPolicy = "";
    public static String accountLink = "";

    /**
     * The Context is needed only to reach ConnectivityManager; a null active network counts as
     * offline, and so does a network that exists but is not connected.
     */
    public static boolean CheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
