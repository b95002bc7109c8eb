package app.events

/**
 * Posted on EventBus to tell screens that something they show has changed. data carries what the
 * type needs, such as the list of changed [EventSettings] or an address.
 */
class LayoutChangeMessage(val type: DialogEvent, val data: Any?)
