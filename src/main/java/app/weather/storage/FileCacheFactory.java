package app.weather.storage;

import app.evriren.ZeroArgFunction;

/**
 * Creates a new FileStoreCache on every call. It is the supplier for directory$delegate.
 */
public final class FileCacheFactory implements ZeroArgFunction {
    @Override
    public final Object invoke() {
        return new FileStoreCache();
    }
}
