/*
 * Builds a new list with one entry for each component of the registrar, in the same order. Named
 * components are rebuilt with the same interfaces, dependencies, flags, order and tags; only their
 * factory is replaced by a TracedComponent that wraps the original. Unnamed components are added
 * unchanged.
 */
package app.tracing;

import tasks.Component;
import tasks.Dependency;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Wraps the factories of named components so that they run inside a trace section. */
public final class ComponentTracer
{
    public final List<Component<?>> wrapComponents(ComponentRegistrar registrar)
    {
        List<Component<?>> tracedComponents = new ArrayList<>();
        for (Component<?> component : registrar.getComponents())
        {
            String sectionName = component.name;

            Component<?> tracedComponent = component;
            // A null name gives no section to trace under, so the component passes through as it
            // is.
            if (sectionName != null) {
                TracedComponent tracedFactory = new TracedComponent(sectionName, component);
                Set interfaces = component.interfaces;
                Set<Dependency> dependencies = component.dependencies;
                int type = component.flags;
                int order = component.order;
                Set tags = component.tags;

                tracedComponent = new Component<>(sectionName, interfaces, dependencies, type, order, tracedFactory, tags);
            }
            tracedComponents.add(tracedComponent);
        }
        return tracedComponents;
    }
}
