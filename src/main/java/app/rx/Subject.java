/*
 * Empty abstract generic base class that declares no members.
 */
package app.rx;

public abstract class Subject<T> {
}
