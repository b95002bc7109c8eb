package wear.data;

import android.net.Uri;

import java.util.Map;

import base.SelfTyped;

/**
 * Data item that exposes its URI, raw byte payload and assets keyed by string.
 */
public interface DataItem extends SelfTyped<DataItem> {
    Map<String, DataItemAsset> getAssets();
    Uri getUri();
    byte[] getData();
}
