package app.analytics2

/**
 * Where test builds also send logged events, saved by name in firebase_prefs "test_log_mode".
 * WEBHOOK is set together with the webhook credentials.
 */
enum class TestLogMode {
    NONE,
    WEBHOOK
}
