/*
 * One method with a nullable result, so callers must handle a missing hint.
 */
package widget

/**
 * A container that gives the text fields inside it their hint.
 */
interface HintProvider {
    fun hintText(): CharSequence?
}
