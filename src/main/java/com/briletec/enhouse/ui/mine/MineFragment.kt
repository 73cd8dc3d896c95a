/*
 * Builds a profile and settings screen: the data-bound layout sends every click to one ViewEvent,
 * whose branches open dialogs, pages, the mail app, an app store or an update check. The view
 * model reports the image cache size as LiveData. Store readiness from AppWallMgr and the update
 * URL from ShellMgr decide whether the rating and upgrade rows are shown. Read flags for the four
 * legal pages are saved in AppConf when a row is tapped and turned into dot visibility on each
 * resume, while a banner ad is loaded for each created view and cleared when that view is
 * destroyed.
 */
package com.briletec.enhouse.ui.mine

import com.briletec.libapputil.AppUtil
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.briletec.enhouse.MApp
import com.briletec.enhouse.MAppInitial
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.repo.AppRepo
import com.briletec.enhouse.databinding.FragmentMineBinding
import com.briletec.enhouse.ui.BaseUIFragment
import com.briletec.enhouse.ui.acts.BaseUIActivity
import com.briletec.enhouse.ui.acts.about.AboutActivity
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.logic.UpdateMgr
import com.briletec.libappshell.model.AdsHelper
import com.briletec.libappshell.ui.OnSubmitListener
import com.briletec.libappshell.ui.dlgs.ConfirmDialog
import com.briletec.libappshell.ui.view.ShellAct
import com.briletec.libapputil.ScreenUtil
import com.briletec.libappwall.AppStoreMgr
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.ui.dlgs.AppStoreSheet
import com.briletec.libfirewall.AppCrackMgr
import com.briletec.libfirewall.util.VersionUtil
import io.reactivex.Observable

class MineFragment : BaseUIFragment() {
    /**
     * Inflated on first access and kept for the fragment's lifetime, so every onCreateView call
     * returns this same root.
     */
    private val layout by lazy {
        FragmentMineBinding.inflate(layoutInflater)
    }
    private val mineViewModel by viewModels<MineViewModel>()
    private var bannerLoader: AdsHelper.BannerLoader? = null
    /**
     * A single click handler for all rows, dispatched on the view id; ids not listed here are
     * ignored.
     */
    private val viewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.item_clear_cache -> {
                    ConfirmDialog.newInstance().setMessage("确定要清除软件缓存吗？")
                        .setButtonText("取消", "清除")
                        .setButtonColor(Color.parseColor("#5b5b5b"), Color.parseColor("#EE4844"))
                        .setOnSubmitListener(object : OnSubmitListener {
                            override fun onSubmit() {
                                // The application context is passed so the cache clear does not
                                // hold on to the activity.
                                mineViewModel.clearImageAllCache(requireContext().applicationContext)
                                (requireActivity() as BaseUIActivity).showToast("清理完成")
                            }
                        })
                        .cancelOnTouchOutside(true)
                        .show(childFragmentManager)
                }
                R.id.item_upgrade -> {
                    // Google-channel builds go straight to the store listing; other builds run
                    // their own crack and update check.
                    if (VersionUtil.isChannelGoogle(requireContext())) {
                        UpdateMgr.launchAppDetail(requireActivity(), MApp.instance.packageName, "")
                    } else {
                        AppRepo.removeAllIgnore()
                        // With no scheduler set, the callable runs on the subscribing thread,
                        // which here is the click thread.
                        Observable.fromCallable<Any> { checkCrackOrUpdate() }.subscribe()
                    }
                }
                R.id.item_feedback -> startActivity(Intent().apply {
                    action = Intent.ACTION_SENDTO
                    // Falls back to the default address when no contact e-mail is configured
                    val to = ShellMgr.conf?.contactEmail?.value.let {
                        // let is called without a safe call, so it also runs when the
                        // configuration or value is null, and isNullOrEmpty covers that case.
                        if (it.isNullOrEmpty()) "feedback@contact.example" else it
                    }
                    data = Uri.parse("mailto:$to")
                    putExtra(Intent.EXTRA_EMAIL, "")
                    putExtra(Intent.EXTRA_SUBJECT, "「好思词典」意见反馈")
                })
                R.id.item_app_star -> {
                    // The store that matches the system is tried first; if there is none, the
                    // picker sheet opens only when a store list exists, and otherwise nothing
                    // happens.
                    AppWallMgr.getStoreEqualSystem(
                        requireContext()
                    )?.also { store ->
                        AppStoreMgr.jumpToStore(requireActivity(), store)
                    } ?: let {
                        AppWallMgr.getStores(
                            requireContext()
                        )?.apply {
                            AppStoreSheet.newInstance().setCanceledOnTouchOutside(true)
                                .show(childFragmentManager)
                        }
                    }
                }
                R.id.item_agreement -> {
                    // The flag is set before navigating so that the dot is gone when onResume runs
                    // on return.
                    AppConf.userAgreementRead = true
                    MAppInitial.gotoAgreementPage(requireContext())
                }
                R.id.item_privacy -> {
                    AppConf.userPrivacyRead = true
                    MAppInitial.gotoPrivacyPage(requireContext())
                }
                R.id.item_disclaimer -> {
                    AppConf.userDisclaimerRead = true
                    MAppInitial.gotoDisclaimerPage(requireContext())
                }
                R.id.item_third_part_sdk -> {
                    AppConf.userThirdPartSdkRead = true
                    MAppInitial.gotoThirdPartSdkPage(requireContext())
                }
                R.id.item_about -> startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
        }
    }

    /**
     * A non-null crack result goes to the activity only if it is a ShellAct, and any other host
     * does nothing; the update check runs only when no crack is found.
     */
    private fun checkCrackOrUpdate() {
        if (AppCrackMgr.checkCrack() != null) {
            val act = requireActivity()
            if (act is ShellAct) {
                act.onAppCracked()
            }
        } else {
            UpdateMgr.checkUpdate(requireActivity(), true)
        }
    }

    /**
     * Every activity started from this fragment, including the mail intent and the About page,
     * gets the same slide transition.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.page_right_in, R.anim.page_pallx_left_out)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout.lifecycleOwner = this
        layout.viewEvent = viewEvent
        mineViewModel.glideCacheSize.observe(viewLifecycleOwner) { onGlideCacheSizeChanged(it) }
        layout.versionName.text = AppUtil.getVerName(requireContext())
        return layout.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerLoader?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so that dots and cache size reflect pages visited and caches
        // cleared while the screen was away.
        checkItemReadStatusItem()
        mineViewModel.updateCacheSize(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The banner is 44dp narrower than the screen; for example, a 1080px screen at density 3
        // gives 1080 − 132 = 948px.
        val width = ScreenUtil.getScreenWidth(requireContext()) - ScreenUtil.dp2px(44f)
        bannerLoader = AdsHelper.BannerLoader(requireActivity(), "mine_banner", width, layout.adBanner).apply {
            load()
        }

        layout.appWall.applyAppWallStyle()
        // Both observers are bound to the view lifecycle, so they stop with the view and are
        // registered again for each new view.
        AppWallMgr.readyStore.observe(viewLifecycleOwner) { onReadyStoreChanged(it) }
        ShellMgr.updateUrl.observe(viewLifecycleOwner) { onUpdateUrlChanged(it) }
    }

    private fun checkItemReadStatusItem() {
        layout.agreementDot.isVisible = !AppConf.userAgreementRead
        layout.privacyDot.isVisible = !AppConf.userPrivacyRead
        layout.disclaimerDot.isVisible = !AppConf.userDisclaimerRead
        layout.thirdPartSdkDot.isVisible = !AppConf.userThirdPartSdkRead
    }

    private fun onGlideCacheSizeChanged(size: String?) {
        layout.cacheSize.text = size
    }

    private fun onReadyStoreChanged(exists: Boolean?) {
        // Visibility is worked out again from both store lookups rather than from the emitted
        // value, so the row shows whenever the button's click branch can do something.
        layout.itemAppStar.isVisible =
            (null != AppWallMgr.getStoreEqualSystem(requireContext())) || (null != AppWallMgr.getStores(
                requireContext()
            ))
    }

    private fun onUpdateUrlChanged(url: String?) {
        // The upgrade row is hidden until a non-empty update URL has been published.
        layout.itemUpgrade.isVisible = !url.isNullOrEmpty()
    }
}
