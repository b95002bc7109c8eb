/*
 * Adapts an existing Iterator to ItemCollection. Every call to iterator() returns the same stored
 * object, so a second traversal resumes where the first stopped.
 */
package app.collect;

import java.util.Iterator;

public final class IteratorWrapper implements ItemCollection<Object> {
   public final Iterator source;

   public IteratorWrapper(Iterator source) {
      this.source = source;
   }

   @Override
   public final Iterator<Object> iterator() {
      return this.source;
   }
}
