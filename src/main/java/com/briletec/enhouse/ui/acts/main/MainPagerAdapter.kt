/*
 * Supplies the four main-screen fragments to a ViewPager2, creating a new fragment for a page each
 * time one is requested.
 */
package com.briletec.enhouse.ui.acts.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.briletec.enhouse.ui.house.HouseFragment
import com.briletec.enhouse.ui.mine.MineFragment
import com.briletec.enhouse.ui.search.onsearch.SearchFragment
import com.briletec.enhouse.ui.topics.TopicsFragment

/**
 * 主界面的四页：首页、查词、话题、我的（页的 id 即位置，标签为 "f" + 位置）
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = 4

    /**
     * Positions 0 to 2 pick their fragment explicitly; position 3, the last of getItemCount's
     * four, falls to else.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HouseFragment()
        1 -> SearchFragment()
        2 -> TopicsFragment()
        else -> MineFragment()
    }
}
