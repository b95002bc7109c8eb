/*
 * Lazy supplier of a temp path under StorageDirs' app directory, joined with the platform
 * separator through PathJoiner.
 */
package app.weather.storage;

import app.util.PathJoiner;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class TempDirSupplier implements Function0 {
    @Override
    public final Object invoke() {
        final String path = (String) StorageDirs.appDir$delegate.getValue();
        return PathJoiner.join(path, File.separator, "temp");
    }
}
