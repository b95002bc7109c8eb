package wear.data;

import base.SelfTyped;

/**
 * Asset reference within a data item, identified by its string id.
 */
public interface DataItemAsset extends SelfTyped<DataItemAsset> {
    String getId();
}
