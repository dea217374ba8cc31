/*
 * Renames a history record in GlobalScope on Dispatchers.IO, so the rename is not tied to this
 * view model's lifetime and cannot be awaited.
 */
package app.history

import androidx.lifecycle.ViewModel
import com.welvitra.multistopwatch.domain.history.HistoryRenamer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class RenameViewModel(
    private val renameHistoryRecordUseCase: HistoryRenamer,
) : ViewModel() {

    fun renameRecord(id: Long, name: String) {
        GlobalScope.launch(Dispatchers.IO) {
            renameHistoryRecordUseCase.renameRecord(id, name)
        }
    }

}
