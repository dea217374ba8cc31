package com.welvitra.multistopwatch.ui.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.board.StopwatchListFragment
import com.welvitra.multistopwatch.ui.history.HistoryListFragment
import com.welvitra.multistopwatch.R

/**
 * The pages of the home screen: the stopwatch board, then the history list. [onTitleChanged]
 * gets the title string resource of the page that becomes current.
 */
class HomePagerAdapter(
    fragmentManager: FragmentManager,
    private val onTitleChanged: (Int) -> Unit,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var titlePosition = -1

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) StopwatchListFragment() else HistoryListFragment()

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // Called on every layout pass; the title is reported only when the page changes.
        if (position != titlePosition) {
            titlePosition = position
            onTitleChanged(if (position == 0) R.string.stopwatchesTitle else R.string.historyTitle)
        }
    }
}
