/*
 * Feeds one HouseLexiconFragment per lexicon name to a ViewPager2 and passes the name in the
 * fragment's arguments.
 */
package com.briletec.enhouse.ui.house

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 首页的词表页：每个词表一页，页的 id 随词表名固定
 */
class HousePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private var lexicons: List<String> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setLexiconList(lexicons: List<String>) {
        // Copied, so later changes to the caller's list cannot alter the page count or ids between
        // refreshes.
        this.lexicons = lexicons.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = lexicons.size

    override fun getItemId(position: Int) = lexicons[position].hashCode().toLong()

    /**
     * Must agree with getItemId so a page keeps its fragment after a reorder: going from [a, b] to
     * [b] keeps b's fragment and drops a's.
     */
    override fun containsItem(itemId: Long) = lexicons.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment = HouseLexiconFragment().apply {
        arguments = Bundle().apply { putString("lexicon", lexicons[position]) }
    }
}
