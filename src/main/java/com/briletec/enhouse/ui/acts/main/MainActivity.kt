/*
 * Hosts a pager whose pages are switched only by the bottom navigation bar. Back presses depend on
 * the current tab: the search tab steps back inside search or returns home, the home tab needs a
 * second press within 1500 ms to exit, and other tabs return home. MainViewModel live data can
 * also open the search tab or trigger a back press.
 */
package com.briletec.enhouse.ui.acts.main

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.MAppInitial
import com.briletec.enhouse.R
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.databinding.ActivityMainBinding
import com.briletec.enhouse.ui.acts.StatusTransActivity
import com.briletec.enhouse.ui.search.onsearch.SearchFragment
import com.briletec.enhouse.ui.search.onsearch.SearchViewModel
import com.briletec.libads.AdsMgr

class MainActivity : StatusTransActivity() {
    private lateinit var mainViewModel: MainViewModel
    private lateinit var binding: ActivityMainBinding
    /**
     * Set by the first back press on the home tab and reset 1500 ms later; a press while it is set
     * exits.
     */
    private var click2Exit = false

    override fun onBackPressed() {
        when (binding.bottomNavView.selectedItemId) {
            R.id.nav_voc_search -> {
                val searchFragment =
                    supportFragmentManager.findFragmentByTag("f1") as SearchFragment
                // At PRE_HISTORY search cannot step back further, so control moves to the home
                // tab.
                if (searchFragment.searchViewModel.searchNavi == SearchViewModel.SearchNavi.PRE_HISTORY) {
                    binding.bottomNavView.selectedItemId = R.id.nav_enhouse
                } else {
                    searchFragment.gotoPreHistory()
                }
            }

            R.id.nav_enhouse -> {
                if (!click2Exit) {
                    showToast("再按一次退出EnHouse")
                    click2Exit = true
                    binding.bottomNavView.postDelayed({
                        click2Exit = false
                        cancelToast()
                    }, 1500)
                } else super.onBackPressed()
            }

            else -> binding.bottomNavView.selectedItemId = R.id.nav_enhouse
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        setContentView(binding.root)

        binding.contentPager.adapter = MainPagerAdapter(this)
        // Page changes come only from the nav bar, so the selected item and the page stay matched.
        binding.contentPager.isUserInputEnabled = false
        binding.contentPager.offscreenPageLimit = 1

        binding.bottomNavView.setOnItemSelectedListener {
            // For example, nav_topics gives page 2, and any unlisted item gives page 3.
            val idx = when (it.itemId) {
                R.id.nav_enhouse -> 0
                R.id.nav_voc_search -> 1
                R.id.nav_topics -> 2
                else -> 3
            }
            binding.contentPager.setCurrentItem(idx, false)
            if (it.itemId != R.id.nav_voc_search) mainViewModel.handleSearchVocabulary(null)
            return@setOnItemSelectedListener true
        }

        // Set after the listener is attached so the listener runs and page 0 shows at start.
        binding.bottomNavView.selectedItemId = R.id.nav_enhouse

        mainViewModel.onSearchNavi.observe(this) {
            if (it) {
                binding.bottomNavView.selectedItemId = R.id.nav_voc_search
                mainViewModel.handleSearchVocabulary(null)
            }
        }
        mainViewModel.onSearchVocab.observe(this) {
            if (it != null) binding.bottomNavView.selectedItemId = R.id.nav_voc_search
        }
        mainViewModel.onBackAction.observe(this) {
            // Lets the view model reuse the same tab-based back handling.
            if (it) onBackPressed()
        }
        AdsMgr.updateConfig()
        MAppInitial.loadShellStyle(this)
    }
}
