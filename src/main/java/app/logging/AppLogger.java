/*
 * Holds one shared Logger instance, created when the class is loaded.
 */
package app.logging;

import core.Logger;

public final class AppLogger {
  public static final Logger logger = new Logger();
}
