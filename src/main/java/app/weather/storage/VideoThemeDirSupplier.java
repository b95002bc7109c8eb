/*
 * Supplier of the video_theme path under the app's files directory, built from its absolute path
 * through PathJoiner; the app context must be available when it runs.
 */
package app.weather.storage;

import app.util.PathJoiner;
import appcontext.AppContextHolder;
import kotlin.jvm.functions.Function0;

import java.io.File;

public final class VideoThemeDirSupplier implements Function0 {
    @Override
    public final Object invoke() {
        String filePath = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath();
        return PathJoiner.join(filePath, File.separator, "video_theme");
    }
}
