package app.language

import java.util.Locale

/**
 * Applies the language chosen in a [LanguageAdapter]: position 0 selects "auto",
 * any other position is matched to a locale code by its display name.
 */
class LanguageMatcher(
    val selectedIndex: Int,
    val owner: LanguagePickerController,
    val lFull: ArrayList<String>,
    val lCodes: Array<String>
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A null value returns without changing the language.
        val adapterAny = value as LanguageAdapter? ?: return Unit
        val adapter = adapterAny
        val context = owner.context

        val selected = adapter.selectedPosition
        // Keeping the preselected position changes nothing and shows no restart prompt.
        if (selected == selectedIndex) return Unit
        if (selected == 0) {
            LanguageHelper.setLanguage(context, "auto")
            owner.onLanguageChanged()
            return Unit
        }

        val selectedName = lFull[selected]
        for (code in lCodes) {
            // "pt-BR" becomes Locale("pt", "BR"); a code without a dash is used whole as the
            // language.
            val l = code.split("-".toRegex()).toTypedArray()
            val locale = if (l.size > 1) {
                Locale(l[0], l[1])
            } else {
                Locale(code)
            }
            val displayName = locale.getDisplayName(locale)
            // The list holds display names passed through capitalizeWords
            if (selectedName == with(LanguagePickerController) { displayName.capitalizeWords() }) {
                LanguageHelper.setLanguage(context, code)
                owner.onLanguageChanged()
                // Stops at the first match; if no code matches, the language stays unchanged.
                break
            }
        }
        return Unit
    }

}
