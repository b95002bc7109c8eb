package refresh

/**
 * Automatic refresh of a weather page. The page keeps a slot for it; its timing lives in the page's
 * view model (isAutoRefresh, refreshHandler).
 */
class RefreshHelper
