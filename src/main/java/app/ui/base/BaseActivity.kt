package app.ui.base

/**
 * Base of the app's screens that the session tracking of AbsLifeCycleApplication knows; it adds
 * nothing to the screen tracking of [TrackedActivity].
 */
abstract class BaseActivity : TrackedActivity()
