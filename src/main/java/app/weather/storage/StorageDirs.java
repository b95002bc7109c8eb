package app.weather.storage;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StorageDirs {
    /**
     * Despite its name, this holds the video_theme path.
     */
    public static final Lazy appDir$delegate;

    static {
        Lazy localTempDir$delegate = LazyKt.lazy(new VideoThemeDirSupplier());
        appDir$delegate = localTempDir$delegate;

        // The temp directory delegate is created but not kept
        LazyKt.lazy(new TempDirSupplier());
    }
}
