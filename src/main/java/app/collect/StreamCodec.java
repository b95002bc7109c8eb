/*
 * Abstract codec that writes a value and reads one back, each through a TreeVisitor.
 */
package app.collect;

import viewtree.TreeVisitor;

import java.util.Iterator;

public abstract class StreamCodec<T> {
   public abstract void write(Object value, TreeVisitor visitor);

   public abstract Object read(Iterator iterator, TreeVisitor visitor);
}
