/*
 * Acts as a lifecycle observer that, on ON_DESTROY, reaches into InputMethodManager's private
 * fields by reflection. If the view that manager currently serves is no longer attached to a
 * window, it clears the manager's next-served-view reference. The reflected fields and the lookup
 * state are static, so the reflection lookup happens at most once per process.
 */
package androidx.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.q_2;

import java.lang.reflect.Field;

public final class u_2 implements q_2 {
  /**
   * State of reflections needed to fetch the fields we need.
   *
   * <p>0 - not initialized
   * 1 - available
   * 2 - failed</p>
   */
  public static int k;
  /**
   * Reflected handle to InputMethodManager's mH, whose value is used as the lock around the read
   * and write below.
   */
  public static Field l;
  public static Field m;
  public static Field n;
  /**
   * The context used to look up the input method service, so it must be set before a destroy event
   * arrives.
   */
  public j j;
  @Override
  public final void w(LifecycleOwner source, Lifecycle.Event event) {
    if (event != Lifecycle.Event.ON_DESTROY) {
      return;
    }
    if (k == 0) {
      try {
        // The state is set to failed before the lookups, so a missing field leaves it at 2 and
        // later destroy events skip all reflection instead of retrying.
        k = 2;
        (m = InputMethodManager.class.getDeclaredField("mServedView")).setAccessible(true);
        (n = InputMethodManager.class.getDeclaredField("mNextServedView")).setAccessible(true);
        (l = InputMethodManager.class.getDeclaredField("mH")).setAccessible(true);
        k = 1;
      } catch (NoSuchFieldException e) {
        // Ignore
      }
    }
    if (k == 1) {
      InputMethodManager inputMethodManager = (InputMethodManager) j.getSystemService("input_method");
      Object handler;
      try {
        handler = l.get(inputMethodManager);
        if (handler == null) {
          return;
        }
      } catch (IllegalAccessException e) {
        return;
      }
      // The manager's own handler object is locked so the served-view read and the
      // next-served-view write happen as one step.
      synchronized (handler) {
        View servedView;
        try {
          servedView = (View) m.get(inputMethodManager);
        } catch (IllegalAccessException e) {
          return;
        } catch (ClassCastException e) {
          return;
        }
        if (servedView == null) {
          return;
        }
        // A view still attached to a window is left untouched; only a detached served view leads
        // to clearing.
        if (servedView.isAttachedToWindow()) {
          return;
        }
        // The served view is detached: clear the next served view
        try {
          n.set(inputMethodManager, null);
        } catch (IllegalAccessException e) {
          return;
        }
      }
      inputMethodManager.isActive();
    }
  }
}
