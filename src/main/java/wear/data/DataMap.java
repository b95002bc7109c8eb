/*
 * Wraps a raw HashMap and compares DataMaps by content. equals checks the sizes, then compares
 * each key's value with rules chosen by the value's type. hashCode and toString come from the
 * underlying map.
 */
package wear.data;

import android.text.TextUtils;

import com.google.android.gms.common.internal.m_2;
import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.wearable.Asset;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public final class DataMap {
    public final HashMap map = new HashMap();

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DataMap)) {
            return false;
        }
        DataMap other = (DataMap) obj;
        if (this.map.size() != other.map.size()) {
            return false;
        }
        // Keys are treated as Strings; a key absent from the other map yields a null otherValue,
        // which fails any of the type checks below.
        for (String key : (Set<String>) this.map.keySet()) {
            Object value = this.map.get(key);
            Object otherValue = other.map.get(key);
            // An asset with a non-empty key matches only an asset with the same key; an asset
            // without a key is matched on its byte data instead.
            if (value instanceof Asset) {
                if (!(otherValue instanceof Asset)) {
                    return false;
                }
                Asset asset = (Asset) value;
                Asset otherAsset = (Asset) otherValue;
                if (asset != null && otherAsset != null) {
                    String assetKey = asset.k;
                    if (!TextUtils.isEmpty(assetKey)) {
                        n_2.i(assetKey);
                        if (!assetKey.equals(otherAsset.k)) {
                            return false;
                        }
                    } else if (!Arrays.equals(asset.j, otherAsset.j)) {
                        return false;
                    }
                } else if (asset != otherAsset) {
                    return false;
                }
            } else if (value instanceof String[]) {
                if (!(otherValue instanceof String[]) || !Arrays.equals((String[]) value, (String[]) otherValue)) {
                    return false;
                }
            } else if (value instanceof long[]) {
                if (!(otherValue instanceof long[]) || !Arrays.equals((long[]) value, (long[]) otherValue)) {
                    return false;
                }
            } else if (value instanceof float[]) {
                if (!(otherValue instanceof float[]) || !Arrays.equals((float[]) value, (float[]) otherValue)) {
                    return false;
                }
            } else if (value instanceof byte[]) {
                if (!(otherValue instanceof byte[]) || !Arrays.equals((byte[]) value, (byte[]) otherValue)) {
                    return false;
                }
            } else if (!m_2.a(value, otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode() * 29;
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
