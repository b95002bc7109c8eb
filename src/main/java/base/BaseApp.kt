package base

import android.app.Application

/**
 * Base of the app's [Application]; AbsLifeCycleApplication adds the activity and session
 * tracking on top of it.
 */
abstract class BaseApp : Application()
