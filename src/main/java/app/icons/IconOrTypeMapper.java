package app.icons;

import java.util.Map;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IconOrTypeMapper implements Function1 {
   // Selects which of the two functions this instance performs.
   public final int kind;

   public IconOrTypeMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      // Kind 0 unboxes arg as a key into ArrowIconMap.icons. Any other kind treats arg as a
      // coroutine context element and returns it only if it is a CoroutineDispatcher, otherwise null.
      switch(this.kind) {
         case 0:
            int value = (Integer) arg;
            return MapLookupHelper.lookup((Map) ArrowIconMap.icons, value);
         default:
            CoroutineContext.Element element = (CoroutineContext.Element) arg;
            CoroutineDispatcher contextElement;
            if (element instanceof CoroutineDispatcher) {
               contextElement = (CoroutineDispatcher) element;
            } else {
               contextElement = null;
            }
            return contextElement;
      }
   }
}
