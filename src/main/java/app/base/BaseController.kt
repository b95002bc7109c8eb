package app.base

/**
 * Base of the controllers that a service runs outside any activity (DailyWeatherNewsDialog):
 * they hold their own views and dialog, and the service drives them.
 */
abstract class BaseController
