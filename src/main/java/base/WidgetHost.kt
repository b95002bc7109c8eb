package base

/**
 * The notification views (app.widget.WeatherWidget and its subclasses) are built with the service
 * that posts them as their context and see it under this name.
 */
typealias WidgetHost = BaseNotificationService
