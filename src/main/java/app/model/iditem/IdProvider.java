/*
 * A one-method contract exposing an integer id, implemented by IdItemMap.
 */
package app.model.iditem;

/**
 * Anything known by an int id, such as a background theme.
 */
public interface IdProvider {
    int getId();
}
