package wear.data;

import base.SelfTyped;

/**
 * Event that exposes the DataItem it carries, typed through SelfTyped over itself.
 */
public interface DataEvent extends SelfTyped<DataEvent> {
    DataItem getDataItem();
}
