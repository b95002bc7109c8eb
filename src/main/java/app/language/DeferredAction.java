/*
 * Runnable that runs one of two unrelated jobs chosen by kind, casting source and target to match
 * that kind. Kind 0 sizes a RecyclerView from a Context's display height. Any other kind links a
 * ForegroundTask's foreground-info future to a ResultFuture.
 */
package app.language;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import futures.BaseFuture;
import futures.ResultFuture;
import workers.ForegroundTask;

public final class DeferredAction implements Runnable
{
    public final int kind;
    public final Object source;
    public final Object target;

    public DeferredAction(int kind, Object source, Object target)
    {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                // The list takes 60 % of the screen height.
                int heightPercent = (int) (((Context) source).getResources().getDisplayMetrics().heightPixels * 0.6);

                RecyclerView recyclerViewLanguageList = (RecyclerView) target;
                // Changing the layout params in place does not lay the view out again, so
                // requestLayout must follow.
                recyclerViewLanguageList.getLayoutParams().height = heightPercent;
                recyclerViewLanguageList.requestLayout();
                break;
            default:
                ForegroundTask worker = (ForegroundTask) source;
                ResultFuture future = (ResultFuture) target;
                // Pass the worker's foreground info on unless the task's own future was cancelled.
                if (worker.future.value instanceof BaseFuture.Cancelled) {
                    future.cancel(true);
                } else {
                    // The result future then completes with whatever the listenable worker's async
                    // foreground info yields.
                    future.setFuture(worker.listenableWorker.getForegroundInfoAsync());
                }
                break;
        }
    }
}
