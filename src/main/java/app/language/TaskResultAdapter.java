package app.language;

import app.ui.chart.ActionHandler;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import io.reactivex.functions.Consumer;
import java.util.concurrent.CancellationException;

/**
 * Passes values on to an action handler, or a finished task's outcome on to
 * a completion source.
 */
public final class TaskResultAdapter implements Consumer, Continuation
{
    /**
     * Must be an ActionHandler when accept is used and a TaskCompletionSource when then is used.
     * Otherwise the cast throws.
     */
    public final Object target;

    public TaskResultAdapter(Object callback)
    {
        this.target = callback;
    }

    @Override
    public void accept(Object p1) {
        ActionHandler handler = (ActionHandler) target;
        handler.invoke(p1);
    }

    @Override
    public Object then(Task task)
    {
        TaskCompletionSource continuation = (TaskCompletionSource) target;
        boolean isSuccess = task.isSuccessful();
        if (isSuccess)
        {
            Object result = task.getResult();
            continuation.setResult(result);
        } else {
            Exception exception = task.getException();
            // A cancelled task carries no exception, so a CancellationException stands in for it.
            if (exception == null) {
                exception = new CancellationException();
            }
            continuation.setException(exception);
        }
        // The continuation's own result is always null.
        return null;
    }
}
