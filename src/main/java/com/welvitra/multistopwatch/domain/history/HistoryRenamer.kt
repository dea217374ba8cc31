/*
 * Renames one history record by id, logging the id and new name and then delegating the change to
 * the repository on the IO dispatcher.
 */
package com.welvitra.multistopwatch.domain.history
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogFacade

class HistoryRenamer(
    private val historyRepository: app.repository.HistoryRepository,
) {
    suspend fun renameRecord(id: Long, name: String) {

        withContext(Dispatchers.IO) {
            LogFacade.debug("Renaming history record with id $id to $name")

            historyRepository.renameHistory(id, name)
        }
    }
}
