@file:JvmName("NavigationExt")

package extensions

import androidx.navigation.NavController

/**
 * Goes to the destination (or action) [id] of the graph, whatever the current destination is.
 */
fun NavController.navigateToId(id: Int) {
    navigate(id)
}
