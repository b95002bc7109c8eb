package theme

/**
 * Marks the views and pages that follow the app theme; they are filed under this type in
 * listener.ListenerRegistry while they are on screen.
 */
interface ThemeObserver
