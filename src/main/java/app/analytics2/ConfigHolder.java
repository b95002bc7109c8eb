/*
 * Holds a single static, mutable DrawableAndAppSupplier reference shared across the process.
 */
package app.analytics2;

import app.common.callbacks.DrawableAndAppSupplier;

public final class ConfigHolder {
  public static DrawableAndAppSupplier chronology;
}
