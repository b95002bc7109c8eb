// Stand-in for Google Mobile Ads' AdActivity (com.google.android.gms.ads), which is not served
// here: the activity full-screen ads are shown in. No ad ever loads, so it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
