/*
 * Bundles an id, two resource ints and a getter; getId returns itemId.
 */
package app.model.iditem

class IdItem(
    val itemId: Int,
    val resName: Int,
    val resImage: Int,
    val getter: (Int) -> Int
) : IdProvider {
    override fun getId(): Int = itemId
}
