/*
 * Carries an address change on EventBus: the type says what changed, and the optional address ID
 * says which address.
 */
package app.events

/**
 * Posted on EventBus when an address or its weather data changes. addressId names the address
 * concerned, null when the event is about the list as a whole.
 */
class AddressEvent(val type: AddressEventType) {
    /**
     * Exposed to Java as a plain public field rather than through getters and setters.
     */
    @JvmField
    var addressId: Long? = null
}
