// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served here):
// the legend switch the app's charts use (they all turn it off).
package com.github.mikephil.charting.components;

/**
 * Holds no legend settings beyond the inherited flag, offsets and text fields.
 */
public class Legend extends ComponentBase {
}
