/*
 * Gives the tests one place to reach the app's "weights" preferences and to seed them. prefs()
 * opens the file, edit() returns an editor with the shared keys already put, and installStore lets
 * an app resolve a given link. Nothing is written until the caller commits the editor, so tests
 * chain their own keys onto it first.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The "weights" settings that the tests write first, as the app's configuration would. */
final class Weights {
    static final String STORE = "com.store.app";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("weights", 0);
    }

    /** The ad networks' names and the states and keys that every test shares. */
    static SharedPreferences.Editor edit() {
        // The editor comes back uncommitted; a caller's later put of the same key replaces these
        // values. To change one key without rewriting the shared ones, tests use prefs().edit()
        // instead.
        return prefs().edit()
                .putString("undertaken", "admob").putString("nabhi", "facebook").putString("symbian", "unity")
                .putString("exporting", "7")
                .putString("regency", "base").putString("fisting", "waited").putString("klein", "shown")
                .putString("normalized", "primary.key").putString("lipitor", "secondary.key")
                .putString("espresso", "market://details?id=").putString("flesh", "https://web.example/?id=")
                .putString("jalad", STORE);
    }

    /** Lets the store app handle the given link. */
    static void installStore(String link) {
        // Registers this ResolveInfo only for an ACTION_VIEW intent on exactly this link, so other
        // links still resolve to nothing.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = STORE + ".Details";
        info.activityInfo.packageName = STORE;
        // The ApplicationInfo carries the same package name, so anything reading it from the
        // resolved activity also sees the store app.
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = STORE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }
}
