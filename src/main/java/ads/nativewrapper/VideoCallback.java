/*
 * Video lifecycle callbacks that override nothing and keep every inherited default.
 */
package ads.nativewrapper;

import com.google.android.gms.ads.VideoController;

public final class VideoCallback extends VideoController.VideoLifecycleCallbacks {
}
