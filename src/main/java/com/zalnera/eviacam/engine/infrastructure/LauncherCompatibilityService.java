/*
 * Reads the installed home-screen activities from the package manager and reports each one as a
 * LauncherInfo. Each entry carries the app label, the version code and name, and two flags set by
 * matching the package name against the recommended and not-recommended pattern lists. Packages
 * matching the excluded list are dropped. Building the service logs the default launcher and all
 * installed launchers at once, so both package queries run during construction.
 * showLauncherChooser switches a nested empty activity of this app to enabled just before it
 * starts the HOME intent, then puts it back to its default state.
 */
package com.zalnera.eviacam.engine.infrastructure;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helper class to determine whether EVA Facial Mouse is compatible with the Launcher
 * and to show the default launcher chooser.
 */
public class LauncherCompatibilityService {
    private static final String TAG = LauncherCompatibilityService.class.getSimpleName();
    private final PackageManager packageManager;
    /**
     * Fixed entries handed out by getKnownLaunchers, each marked recommended and not marked
     * not-recommended. No package lookup is made for them, so they hold version code 0 and an
     * empty version name.
     */
    private static final LauncherInfo[] knownLaunchers = {
            new LauncherInfo("com.google.android.apps.nexuslauncher",
                    "Pixel Launcher", true, false, 0, ""),
            new LauncherInfo("com.google.android.launcher",
                    "Google Now Launcher", true, false, 0, "")};

    // Launchers known to be recommended.
    private static final Pattern[] recommendedPatterns = {
            Pattern.compile("^com.google.android.apps.nexuslauncher$"),
            Pattern.compile("^com.google.android.launcher$"),
            Pattern.compile("^com.mobint.hololauncher$"),
            Pattern.compile("^com.sec.android.app.launcher$"),
            Pattern.compile("^com.teslacoilsw.launcher*"),
            Pattern.compile("^com.anddoes.launcher$"),
            Pattern.compile("^ch.sampleuser.lawnchair.plah$"),
            Pattern.compile("^com.luutinhit.ioslauncher$"),
            Pattern.compile("^com.mi.launcher$"),
            Pattern.compile("^com.sampledev.launcher3$"),
            Pattern.compile("^com.s9launcher.galaxy.launcher$")
    };

    // Launchers known to be not recommended.
    private static final Pattern[] notRecommendedPatterns = {
            Pattern.compile("^com.gau.go.launcherex*"),
            Pattern.compile("^com.microsoft.launcher$"),
            Pattern.compile("^ginlemon.flowerfree$")
    };

    // Packages excluded from the lists of launchers.
    private static final Pattern[] excludedPatterns = {
            Pattern.compile("^com.android.settings*"),
            Pattern.compile("^android$")
    };

    /**
     * The manager is stored before logLaunchers runs, because every query made while logging goes
     * through this field.
     */
    public LauncherCompatibilityService(PackageManager packageManager) {
        this.packageManager = packageManager;

        logLaunchers();
    }

    private CharSequence getAppLabel(ResolveInfo info) {
        return packageManager.getApplicationLabel(info.activityInfo.applicationInfo);
    }

    /**
     * Adding the DEFAULT category asks for the single activity the system would start for HOME,
     * rather than the full list of candidates.
     */
    private ResolveInfo findDefaultHomeActivity() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return packageManager.resolveActivity(intent, 0);
    }

    /**
     * No DEFAULT category and no match flags are used, so every activity that declares HOME is
     * returned, including ones the excluded patterns later drop.
     */
    private List<ResolveInfo> queryHomeActivities() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        return packageManager.queryIntentActivities(intent, 0);
    }

    /**
     * Throws NameNotFoundException when the package cannot be found; the two version helpers below
     * catch it.
     */
    private PackageInfo getPackageInfo(ResolveInfo info)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(getPackageName(info).toString(), 0);
    }

    private CharSequence getPackageName(ResolveInfo info) {
        return info.activityInfo.applicationInfo.packageName;
    }

    /**
     * A value of -1 means the package lookup failed, so callers can tell it apart from a real
     * version code.
     */
    private int getVersionCode(ResolveInfo info) {
        try {
            return getPackageInfo(info).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Falls back to an empty string when the package lookup fails.
     */
    private CharSequence getVersionName(ResolveInfo info) {
        try {
            return getPackageInfo(info).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * matches() must cover the whole package name, so a name that only contains a listed name does
     * not match. An empty pattern array always gives false.
     */
    private boolean matchesAny(CharSequence packageName, Pattern[] patterns) {
        for (Pattern p: patterns) {
            if (p.matcher(packageName).matches()) return true;
        }
        return false;
    }

    /**
     * Computed separately from isRecommended, so a package can have both flags false or, if it
     * matched both lists, both true.
     */
    private boolean isNotRecommended(ResolveInfo info) {
        return matchesAny(getPackageName(info), notRecommendedPatterns);
    }

    private boolean isRecommended(ResolveInfo info) {
        return matchesAny(getPackageName(info), recommendedPatterns);
    }

    /**
     * The headers are logged at debug level and the entries at info level. An excluded default
     * launcher logs only its header line.
     */
    private void logLaunchers() {
        Log.d(TAG, "::::: Default launcher ::::::::::");
        LauncherInfo li = getDefaultLauncher();
        if (li != null) logLauncherInfo(li);

        Log.d(TAG, "::::: Installed launchers ::::::::::");
        for(LauncherInfo l:getInstalledLaunchers()) logLauncherInfo(l);
    }

    private void logLauncherInfo(LauncherInfo launcherInfo) {
        Log.i(TAG,"Package: " + launcherInfo.packageName +
                ", App name:" + launcherInfo.appName +
                ", Recommended: " + launcherInfo.recommended +
                ", Not recommended: " + launcherInfo.notRecommended +
                ", Version code: " + launcherInfo.versionCode +
                ", Version name: " + launcherInfo.versionName);
    }

    /**
     * Returns info about the default launcher, or null if its package is excluded
     */
    public LauncherInfo getDefaultLauncher() {
        ResolveInfo defaultLauncher = findDefaultHomeActivity();
        CharSequence defaultPackageName = getPackageName(defaultLauncher);
        // An excluded default yields null before any label or version lookup is made, so callers
        // must handle a null result.
        if (matchesAny(defaultPackageName, excludedPatterns)) {
            return null;
        }
        // getVersionCode and getVersionName each run their own package lookup on the same
        // ResolveInfo.
        return new LauncherInfo(defaultPackageName, getAppLabel(defaultLauncher),
                isRecommended(defaultLauncher),
                isNotRecommended(defaultLauncher),
                getVersionCode(defaultLauncher),
                getVersionName(defaultLauncher));
    }

    /*
     * Return the list of installed launchers.
     */
    public List<LauncherInfo> getInstalledLaunchers() {
        // The capacity of 3 is only an initial size; the list grows to fit however many home
        // activities are found.
        ArrayList<LauncherInfo> launchers = new ArrayList<>(3);
        List<ResolveInfo> homeApps = queryHomeActivities();
        // One entry is made per resolved activity, so a package with two HOME activities appears
        // twice.
        for (ResolveInfo app : homeApps) {
            CharSequence packageName = getPackageName(app);
            if (!matchesAny(packageName, excludedPatterns)) {
                launchers.add(new LauncherInfo(packageName, getAppLabel(app),
                        isRecommended(app),
                        isNotRecommended(app),
                        getVersionCode(app),
                        getVersionName(app)));
            }
        }
        // Returns an empty list, not null, when nothing is found or every package is excluded.
        return launchers;
    }

    /**
     * Return the list of known launchers.
     */
    public LauncherInfo[] getKnownLaunchers() {
        // Returns the shared static array itself, the same object for every instance and caller.
        return knownLaunchers;
    }

    // Empty activity that showLauncherChooser enables while starting the home intent.
    public static class FakeLauncherActivity extends Activity {}

    /**
     * Show a dialog to allow the user to select the default launcher.
     */
    public void showLauncherChooser(Context context) {
        // Names the nested activity inside the package of the caller's context.
        ComponentName fakeHomeActivity = new ComponentName(context, FakeLauncherActivity.class);
        // Enable the fake launcher activity.
        packageManager.setComponentEnabledSetting(fakeHomeActivity,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Start the home intent.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets this start from a context that is not an Activity, such as a service or
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity only queues the request, so the reset below happens right after the
        // request is sent, not after the user has picked a launcher.
        context.startActivity(intent);
        // Restore the fake launcher activity to its default enabled state.
        packageManager.setComponentEnabledSetting(fakeHomeActivity,
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Stores relevant information about an installed launcher
     */
    public static class LauncherInfo {
        public final CharSequence packageName;
        public final CharSequence appName;
        /**
         * Both this flag and notRecommended are false when the package is on neither pattern list.
         */
        public final boolean recommended;
        public final boolean notRecommended;
        /**
         * Set to -1 when the package lookup failed and to 0 in the known-launcher table.
         */
        public final int versionCode;
        public final CharSequence versionName;

        public LauncherInfo(CharSequence packageName, CharSequence appName, boolean recommended,
                     boolean notRecommended, int versionCode, CharSequence versionName) {
            this.packageName = packageName;
            this.appName = appName;
            this.recommended = recommended;
            this.notRecommended = notRecommended;
            this.versionCode = versionCode;
            this.versionName = versionName;
        }
    }
}
