/*
 * Exposes the shared ServiceClient instance as an extension property on ServiceRegistry.
 */
package app.common.util

val ServiceRegistry.client: ServiceClient
    get() = ServiceClient.getInstance()
