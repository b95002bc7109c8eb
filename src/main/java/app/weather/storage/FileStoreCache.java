/*
 * FileCache subclass whose constructor makes sure the directory from AppFilesDirProvider exists.
 * Its static delegate builds one instance lazily through FileCacheFactory.
 */
package app.weather.storage;

import app.model.iditem.AppFilesDirProvider;
import app.model.iditem.FileCache;

import java.io.File;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class FileStoreCache extends FileCache {
    public static final Lazy directory$delegate = LazyKt.lazy(new FileCacheFactory());

    public FileStoreCache() {
        super(Integer.MIN_VALUE);

        File file = new File((String) AppFilesDirProvider.dirPath.getValue());
        // mkdir creates only the last path element, and its result is not checked.
        if (!file.exists()) {
            file.mkdir();
        }
    }
}
