package io.virtualapp.home.models;

import android.graphics.drawable.Drawable;

/**
 * An installed launchable app: its label, package name and icon.
 */
public class PInfo {
    /**
     * Filled from each launcher activity: its label, package name and icon.
     */
    public String appname;
    public String pname;
    public Drawable icon;
}
