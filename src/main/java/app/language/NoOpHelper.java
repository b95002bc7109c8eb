/*
 * A static method with an empty body; calling it has no effect.
 */
package app.language;

public final class NoOpHelper {

    public static void doNothing()
    {
    }
}
