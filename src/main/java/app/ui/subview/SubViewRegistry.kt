/*
 * Members are removed by BaseSubView's destroy observer; the list itself has no synchronisation.
 */
package app.ui.subview

/**
 * The section views living in one activity; each one leaves the list when it is destroyed.
 */
class SubViewRegistry {
    val subViews = ArrayList<BaseSubView>()
}
