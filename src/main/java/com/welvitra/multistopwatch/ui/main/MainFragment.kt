/*
 * Hosts the home screen: a ViewPager whose adapter reports each page's title to the toolbar, and a
 * toolbar set as the activity's action bar whose navigation button opens another destination. It
 * also holds a screen-lock toggle in the options menu that forms a loop with the HomeViewModel. A
 * click flips the view and pushes the new state to the view model, and observing settings writes
 * screenLocked back into the view. onCreate must enable the options menu so that
 * onCreateOptionsMenu runs.
 */
package com.welvitra.multistopwatch.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.welvitra.multistopwatch.domain.settings.CheckableLinearLayout
import com.welvitra.multistopwatch.ui.home.HomePagerAdapter
import ui.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.welvitra.multistopwatch.R

class MainFragment : Fragment() {
    companion object

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * share the same settings state.
     */
    private val viewModel: HomeViewModel by sharedViewModel()
    private lateinit var adapter: HomePagerAdapter

    private fun onToggleClick(v: View?) {
        val linearLayout = v as CheckableLinearLayout
        // The view is toggled before it is read, so isChecked below holds the new state.
        linearLayout.toggle()
        viewModel.setScreenLocked(linearLayout.isChecked)
        // The message appears only when locking, not when unlocking.
        if (linearLayout.isChecked) {
            activity?.let {
                Toast.makeText(it, R.string.screenLockedMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onNavigationClick(it: View?) {
        findNavController().navigate(R.id.navigationDestination)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pager = view.findViewById<ViewPager>(R.id.pager)

        // The adapter reports the title of the current page so the toolbar can follow it
        adapter = HomePagerAdapter(childFragmentManager) { titleRes ->
            view.findViewById<Toolbar>(R.id.toolbar).setTitle(titleRes)
        }
        pager.adapter = adapter
        pager.currentItem = 0

        (view.findViewById<Toolbar>(R.id.toolbar)).run {
            setTitle(R.string.mainTitle)
            (activity as? AppCompatActivity)?.setSupportActionBar(this)
            setNavigationOnClickListener(::onNavigationClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main, menu)

        menu.findItem(R.id.screenLockItem).run {
            (actionView?.findViewById<CheckableLinearLayout>(R.id.screenLockToggle) as CheckableLinearLayout).run {
                setOnClickListener(::onToggleClick)
                // Observing with viewLifecycleOwner stops updates once the view is destroyed, and
                // null settings leave the toggle unchanged.
                viewModel.settings.observe(viewLifecycleOwner, { appSettings ->
                    appSettings?.run { isChecked = screenLocked }
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }
}
