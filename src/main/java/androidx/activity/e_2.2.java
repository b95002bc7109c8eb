/*
 * When invoked, supplies the result of j.g applied to the activity captured at construction.
 */
package androidx.activity;

public final class e_2 implements f8.a_2 {
  public final j j_3;
  public e_2(j activity) {
    this.j_3 = activity;
  }
  @Override
  public final Object invoke() {
    return j.g(j_3);
  }
}
