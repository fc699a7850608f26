// Stand-in for com.google.android.gms.ads.AdActivity (Google Mobile Ads): the activity that shows full-screen ads.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
