package app.weather.storage;

public final class StorageDirs {
    /**
     * Despite its name, this holds the video_theme path.
     */
    public static final S7.l_2 appDir$delegate;

    static {
        S7.l_2 localTempDir$delegate = C2.b_2.g(new VideoThemeDirSupplier());
        appDir$delegate = localTempDir$delegate;

        // The temp directory delegate is created but not kept
        C2.b_2.g(new TempDirSupplier());
    }
}
