/*
 * An ItemCollection that also returns an ItemSection for an integer index.
 */
package app.collect;

public interface IndexedIterable<T> extends ItemCollection<T> {
   ItemSection get(int index);
}
