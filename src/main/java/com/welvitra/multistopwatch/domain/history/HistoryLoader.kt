/*
 * Exposes saved history as a flow of entity lists: the repository's flow of database models is
 * wrapped so each emitted list is mapped item by item through HistoryEntityMapper. Nothing is
 * mapped until a caller collects the returned flow, and each collection runs the mapping again.
 */
package com.welvitra.multistopwatch.domain.history
import com.welvitra.multistopwatch.data.HistoryDbModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.LogFacade

class HistoryLoader(
    private val historyRepository:  app.repository.HistoryRepository,
    private val mapper: HistoryEntityMapper,
) {

    suspend fun loadHistory(limit: Int?, favouritesOnly: Boolean): Flow<List<HistoryEntity>> {

        // Only the log call and the getHistory call run on IO here; the mapping runs later, in
        // whatever context collects the flow.
        return withContext(Dispatchers.IO) {
            LogFacade.debug("Loading history; limit $limit")

           HistoryFlow(historyRepository.getHistory(limit, favouritesOnly))
        }
    }

    // Maps every list emitted by the source from database models to entities.
    private inner class HistoryFlow(
        private val source: Flow<List<HistoryDbModel>>
    ) : Flow<List<HistoryEntity>> {

        override suspend fun collect(collector: FlowCollector<List<HistoryEntity>>) {
            // Each collect wraps the downstream collector anew and collects the source again, so
            // every collector gets its own mapped stream.
            source.collect(MappedCollector(collector))
        }

        private inner class MappedCollector(
            private val collector: FlowCollector<List<HistoryEntity>>
        ) : FlowCollector<List<HistoryDbModel>> {

            override suspend fun emit(value: List<HistoryDbModel>) {
                // Mapping keeps the size and order of each emitted list, so an empty list is
                // emitted as an empty list.
                collector.emit(value.map { mapper.map(it) })
            }
        }
    }
}
