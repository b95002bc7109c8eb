/*
 * Callback contract: update the item at a position for an address id, and report a class-level
 * change.
 */
package app.home.pager;

public interface ItemCallback {
void updateItemAt(Long addressId, int position);

void notifyClassChanged(Class<ItemCallback> clazz);
}
