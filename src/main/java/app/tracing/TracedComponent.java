package app.tracing;

import tasks.CompleteListener;
import tasks.CompleteTask;
import tasks.Component;

import android.os.Trace;

/**
 * Runs a component's factory inside a named trace section.
 */
public final class TracedComponent implements CompleteListener
{
    /**
     * Used as the trace section name while the wrapped factory runs.
     */
    public final String sectionName;
    public final Component delegate;

    /**
     * @param sectionName name of the trace section
     * @param delegate    the component whose factory is wrapped
     */
    public TracedComponent(String sectionName, Component delegate)
    {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    /**
     * The section is ended in finally, so it is closed even when the factory throws.
     */
    @Override
    public final Object complete(CompleteTask container)
    {
        String sectionName = this.sectionName;
        Component delegate = this.delegate;
        try
        {
            Trace.beginSection(sectionName);
            return delegate.factory.complete(container);
        } finally {
            Trace.endSection();
        }
    }
}
