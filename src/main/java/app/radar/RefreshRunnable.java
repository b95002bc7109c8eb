/*
 * Runnable whose run only calls reload on the LocationCallback passed to its constructor.
 */
package app.radar;

public final class RefreshRunnable implements Runnable {
    public final LocationCallback wrapper;

    public RefreshRunnable(LocationCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.wrapper.reload();
    }
}
