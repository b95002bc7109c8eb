/*
 * Empty class with no members; nothing here runs or holds state.
 */
package app.clicks;

public final class SpareHolderA {
}
