/*
 * Stages of the consent flow, held as plain values with no data or behaviour of their own.
 */
package ads

/**
 * Progress of the main screen's consent flow: a request is REQUESTING until the consent info is
 * UPDATED, the form is SHOWING while on screen, and GATHERED once dismissed or not needed;
 * TIMEOUT when no answer came in time.
 */
enum class ConsentStatus {
    REQUESTING,
    UPDATED,
    SHOWING,
    GATHERED,
    TIMEOUT
}
