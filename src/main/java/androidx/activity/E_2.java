/*
 * Declares the contract for a lifecycle owner that also exposes an OnBackPressedDispatcher.
 */
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public interface E_2 extends LifecycleOwner {
  OnBackPressedDispatcher getOnBackPressedDispatcher();
}
