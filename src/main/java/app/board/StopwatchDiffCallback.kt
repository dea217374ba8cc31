/*
 * Tells DiffUtil how rows of an old and a new ListItem list match. Identity is a placeholder pair
 * or an EntityItem pair with equal stopwatch ids, and content equality uses ==.
 */
package app.board
import androidx.recyclerview.widget.DiffUtil

class StopwatchDiffCallback(
    private val oldList: List<ListItem>,
    private val newList: List<ListItem>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldElement = oldList[oldItemPosition]
        val newElement = newList[newItemPosition]
        return oldElement == newElement
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldElement = oldList[oldItemPosition]
        val newElement = newList[newItemPosition]
        // Placeholders are always the same item; stopwatch items match by id.
        return if (oldElement is ListItem.Placeholder && newElement is ListItem.Placeholder) {
            true
        } else {
            // The class check runs first and && short-circuits, so a placeholder paired with an
            // EntityItem returns false before either cast runs.
            return (oldElement::class.java == newElement::class.java) && (oldElement as ListItem.EntityItem).entity.id == (newElement as ListItem.EntityItem).entity.id
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }
}
