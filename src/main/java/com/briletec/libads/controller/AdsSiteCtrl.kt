/*
 * Picks which ad slot to serve for one ad site by balancing requests across slots according to
 * their weights. getAdsSlot first keeps wifi-only slots only while the device is on wifi.
 * rebuildAdsSlots then drops zero-weight slots and slots whose platform is not initialized or
 * lacks the slot type. getAdsSlotInternal ranks the remaining slots by how far each slot's share
 * of requests lags its weight share. Request counters on the site and on each slot are shared
 * state: every pick increments both, and once the site count passes circleIndex, all counters
 * start over.
 */
package com.briletec.libads.controller

import com.briletec.libads.AdsMgr
import com.briletec.libads.loader.AdsCsj
import com.briletec.libads.loader.AdsGdt
import com.briletec.libads.loader.AdsHuaWei
import com.briletec.libads.loader.AdsKuaiShou
import com.briletec.libads.loader.AdsLoader
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSite
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import com.briletec.libapputil.NetworkUtil
import java.util.concurrent.locks.ReentrantReadWriteLock

internal class AdsSiteCtrl(
    private val adsSite: AdsSite,
    private val slots: List<AdsSlot>
) {
    /**
     * Both the rebuild and the selection take the write lock, because selection also writes each
     * slot's rate and request counter.
     */
    private val adsSlotsLock = ReentrantReadWriteLock()
    private val adsSlots = mutableListOf<AdsSlot>()
    /**
     * Sum of the weights of the slots kept in adsSlots; it is the denominator of each slot's
     * target share.
     */
    private var adsSlotWeightSum: Int = 0

    private fun rebuildAdsSlots(slots: List<AdsSlot>) {
        try {
            adsSlotsLock.writeLock().lock()
            adsSlots.clear()
            adsSlotWeightSum = 0
            for (adsSlot in slots) {
                if (adsSlot.weight == 0 || !isSlotEnable(adsSlot.plat, adsSlot.type)) {
                    continue
                }
                adsSlotWeightSum += adsSlot.weight
                adsSlots.add(adsSlot)
            }
            // Sorts ascending by weight; the later stable sort by rate keeps this order among
            // slots with equal rates.
            adsSlots.sortWith(kotlin.Comparator { h, l -> h.weight.compareTo(l.weight) })
        } finally {
            adsSlotsLock.writeLock().unlock()
        }
    }

    val adsSlotCount
        get() = adsSlots.size

    private fun getAdsSlotInternal(forbidPlatType: AdsPlatType? = null): AdsSlot? {
        try {
            adsSlotsLock.writeLock().lock()

            val tmpAdsSlots = mutableListOf<AdsSlot>()
            var requestCount = adsSite.getRequestCount()
            // Once the site request count exceeds circleIndex, a new cycle starts: the site count
            // and each considered slot's count are cleared and the request count is taken as 1.
            // Every slot's real share is then 0, its rate equals its weight share, and the
            // heaviest slot is picked.
            val isCircle = requestCount > adsSite.circleIndex
            if (isCircle) {
                adsSite.clearRequestCount()
            }
            requestCount = if (isCircle) 1 else requestCount

            for (adsSlot in adsSlots) {
                if (forbidPlatType == adsSlot.plat) {
                    continue
                }
                val prob = 1.0f * adsSlot.weight / adsSlotWeightSum
                if (isCircle) {
                    adsSlot.clearRequestCount(adsSite.code)
                }
                val realProb = adsSlot.getRequestCount(adsSite.code) * 1.0f / requestCount
                // Example: weights 1 and 3 (sum 4) give target shares 0.25 and 0.75. After 4
                // requests with 2 each, both real shares are 0.5, the rates are -0.25 and 0.25,
                // and the weight-3 slot wins. A real share above 1 is treated as 1.
                adsSlot.rate = if (realProb > 1.0f) prob - 1.0f else prob - realProb
                tmpAdsSlots.add(adsSlot)
            }
            // Sorts descending by rate, so the most under-served slot comes first; the result is
            // null if every slot was forbidden.
            tmpAdsSlots.sortWith(kotlin.Comparator { h, l -> l.rate.compareTo(h.rate) })

            return tmpAdsSlots.firstOrNull()
        } finally {
            adsSlotsLock.writeLock().unlock()
        }
    }

    fun getAdsSlot(forbidPlatType: AdsPlatType? = null): AdsSlot? {
        // A slot with wifi == true is kept only while the device is on wifi; null or false keeps
        // it always.
        val realAdsSlots = slots.filter { it.wifi != true || NetworkUtil.isWifi(AdsMgr.context) }
        rebuildAdsSlots(realAdsSlots)

        val adsSlot: AdsSlot? = when (adsSlotCount) {
            0 -> null
            // A single eligible slot is returned directly, without computing any rates.
            1 -> adsSlots[0]
            else -> getAdsSlotInternal(forbidPlatType)
        }
        // The slot and site counters change only when a slot was actually picked.
        adsSlot?.let {
            adsSlot.increaseRequestCount(adsSite.code)
            adsSite.increaseRequestCount()
        }

        return adsSlot
    }

    fun getAdsLoader(adsSlot: AdsSlot): AdsLoader {
        return newAds(adsSlot.plat!!)
    }

    /**
     * A slot is usable only if its platform singleton has finished initialising and supports the
     * slot type; a null platform is never usable.
     */
    private fun isSlotEnable(platType: AdsPlatType?, slotType: AdsSlotType): Boolean {
        return when (platType) {
            AdsPlatType.Csj -> AdsCsj.getInstance().let {
                it.isInitialized && it.isSupport(slotType)
            }

            AdsPlatType.Gdt -> AdsGdt.getInstance().let {
                it.isInitialized && it.isSupport(slotType)
            }

            AdsPlatType.HuaWei -> AdsHuaWei.getInstance().let {
                it.isInitialized && it.isSupport(slotType)
            }

            AdsPlatType.KuaiShou -> AdsKuaiShou.getInstance().let {
                it.isInitialized && it.isSupport(slotType)
            }

            null -> false
        }
    }

    private fun newAds(adsPlatType: AdsPlatType): AdsLoader {
        return when (adsPlatType) {
            AdsPlatType.Csj -> AdsCsj.getInstance()
            AdsPlatType.Gdt -> AdsGdt.getInstance()
            AdsPlatType.HuaWei -> AdsHuaWei.getInstance()
            AdsPlatType.KuaiShou -> AdsKuaiShou.getInstance()
        }
    }
}
