/*
 * Lazy initializer that builds a new FileStoreCache each time it is invoked.
 */
package app.weather.storage;

import kotlin.jvm.functions.Function0;

public final class FileCacheFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new FileStoreCache();
    }
}
