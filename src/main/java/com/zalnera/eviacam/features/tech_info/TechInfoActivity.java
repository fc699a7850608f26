/*
 * Builds its whole screen in code when the activity is created: one selectable text view that
 * fills a string resource with the app name, the version read from the package manager, and the
 * device maker, model, Android release and SDK level. No layout file is involved.
 */
package com.zalnera.eviacam.features.tech_info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnera.eva_facial_mouse.R;

/**
 * Technical information (app version, device and Android version), opened by tapping the
 * version row of the settings four times.
 */
public class TechInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tech_info_title);
        // Stays empty if the package lookup throws, so the text is still formatted, just with a
        // blank version.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Joins the version name and code, so a versionName of 3.2 with versionCode 45 reads
            // "3.2 (45)".
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // Own package: always found
        }
        TextView text = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.tech_info_padding);
        text.setPadding(padding, padding, padding, padding);
        text.setTextIsSelectable(true);
        text.setText(getString(R.string.tech_info_text, getString(R.string.app_name), version,
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
        setContentView(text);
    }
}
