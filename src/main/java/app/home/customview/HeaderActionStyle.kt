/*
 * The four text styles combine underline and a right arrow on the action text. CLOSE_BUTTON uses
 * neither of them.
 */
package app.home.customview

/**
 * How a section header shows its action: as plain, underlined or arrowed text on the action button,
 * or as the close button.
 */
enum class HeaderActionStyle {
    TEXT_NORMAL,
    TEXT_UNDERLINE,
    TEXT_WITH_ARROW_RIGHT,
    TEXT_WITH_ARROW_RIGHT_UNDERLINE,
    CLOSE_BUTTON
}
