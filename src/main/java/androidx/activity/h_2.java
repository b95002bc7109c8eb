package androidx.activity;

import intentsender.g_2;

public final class h_2 implements Runnable {
  public final j.a l;
  public final int j;
  public final g.a_2.a_3 k;
  public h_2(j.a registry, int requestCode, g.a_2.a_3 result) {
    this.l = registry;
    j = requestCode;
    this.k = result;
  }
  @Override
  public final void run() {
    Object result = k.a;
    g_2 registry = this.l;
    String key = (String) registry.a.get(j);
    // Request codes with no registered key are ignored.
    if (key != null) {
      g_2.a_2 entry = (g_2.a_2) registry.e.get(key);
      if (entry != null) {
        f.b_2 resultCallback = entry.a;
        if (resultCallback != null) {
          // Deliver only if the launch for this key was still outstanding
          if (registry.d.remove(key)) {
            resultCallback.a(result);
          }
          // Returns even when the launch was not outstanding, so that result is dropped rather
          // than kept pending.
          return;
        }
      }
      // No callback registered: keep the result as pending
      registry.g.remove(key);
      registry.f.put(key, result);
    }
  }
}
