/*
 * Shows a grid of learning stages and loads the lexicon for the stage the user taps, keeping the
 * user on this screen until loading ends. LearningStagePickViewModel drives the screen through
 * four observed values: the stage list feeds the adapter, download and load statuses dismiss the
 * loading popup and set the result, and load progress is passed to the adapter. The adapter's
 * callback opens the popup, anchored to the tapped view. Back navigation and list touches are
 * blocked while that popup is showing.
 */
package com.briletec.enhouse.ui.acts.learningstage

import com.briletec.libapputil.ScreenUtil
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.vmodel.LearningStagePickViewModel
import com.briletec.enhouse.databinding.ActivityLearningStagePickBinding
import com.briletec.enhouse.ui.LoadingPopTool
import com.briletec.enhouse.ui.NormalGridItemDecoration
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.ViewColorTool
import com.briletec.enhouse.ui.acts.StatusTransActivity
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.utils.LexiconUtil


import kotlin.math.roundToInt

class LearningStagePickActivity : StatusTransActivity() {

	private lateinit var _binding: ActivityLearningStagePickBinding
	internal val binding get() = _binding

	/**
	 * Leaving is refused while the loading popup shows. Otherwise, when the screen was opened with
	 * fromBoot, MainActivity is started before finishing, so leaving lands there.
	 */
	override fun onBackPressed() {
		if (LoadingPopTool.get().isShowing) {
			showToast("等待词库加载，请稍后")
		} else {
			if (fromBoot) {
				startActivity(Intent(this, MainActivity::class.java))
			}
			super.onBackPressed()
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
		}
	}

	private lateinit var learningStagePickViewModel: LearningStagePickViewModel
	private var fromBoot: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Defaults to false. Only when it is true is the status bar made transparent and the
		// navigation bar hidden.
		fromBoot = intent.getBooleanExtra("fromBoot", false)
		if (fromBoot) {
			ImmersionBar
				.with(this)
				.transparentStatusBar()
				.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
				.init()
		}
		learningStagePickViewModel = ViewModelProvider(this)[LearningStagePickViewModel::class.java]

		_binding = ActivityLearningStagePickBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val recyclerview = binding.recyclerview
		recyclerview.addItemDecoration(
			NormalGridItemDecoration(
				resources,
				hGap = ScreenUtil.dp2pxf(24f).roundToInt(),
				bGap = ScreenUtil.dp2pxf(14f).roundToInt(),
				tGap = ScreenUtil.dp2pxf(14f).roundToInt()
			)
		)

		// The pair holds the tapped view and a tag. "NO_FRESH" first asks the view model to
		// refresh stage info with resources checked but without a list notification. Any non-null
		// pair then shows the popup anchored at that view.
		val callback = SimplyCallback<Pair<View, String>> { check ->
			val act = this
			check?.let {
				if (it.second == "NO_FRESH") {
					act.learningStagePickViewModel.updateLearningStageInfo(true, false)
				}
				LoadingPopTool.get().pop(act, it.first, false, true)
			}
		}
		val learningStageAdapter = LearningStageAdapter(callback)
		recyclerview.adapter = learningStageAdapter
		// For each selected item, a one-shot layout listener scrolls to its index after the new
		// list is laid out. The tip shows only when nothing is selected and
		// AppConf.learningStageEnable is set. An empty list leaves the tip as it was.
		this.learningStagePickViewModel.learningStageList.observe(this) { items ->
			learningStageAdapter.submitList(items)
			if (items.isNotEmpty()) {
				var selected = false
				items.forEachIndexed { index, it ->
					if (it.selected) {
						// Scroll to the selected stage once the list has been laid out
						object : ViewTreeObserver.OnGlobalLayoutListener {
							override fun onGlobalLayout() {
								binding.recyclerview.viewTreeObserver.removeOnGlobalLayoutListener(this)
								recyclerview.scrollToPosition(index)
							}
						}.apply {
							binding.recyclerview.viewTreeObserver.addOnGlobalLayoutListener(this)
						}
						selected = true
					}
				}
				if (!selected && AppConf.learningStageEnable) {
					binding.noTip.visibility = View.VISIBLE
				} else {
					binding.noTip.visibility = View.GONE
				}
			}
		}
		// ALL_OK leaves the popup up because a load follows, and vocabularyDbChange dismisses it.
		// PART_OK and NO_OK still set RESULT_OK, then dismiss the popup.
		learningStagePickViewModel.lexiconDownload.observe(this) {
			when (it) {
				LexiconUtil.LexiconFileStatus.ALL_OK -> {
					showToast("正在加载词典")
				}

				LexiconUtil.LexiconFileStatus.PART_OK -> {
					setResult(RESULT_OK)
					showToast("部分词典下载失败，请检查网络后重试")
					LoadingPopTool.get().dismiss()
				}

				LexiconUtil.LexiconFileStatus.NO_OK -> {
					setResult(RESULT_OK)
					showToast("下载词典出错，请检查网络后重试")
					LoadingPopTool.get().dismiss()
				}

				else -> Unit
			}
		}
		// The popup is dismissed on every emission, null included. This happens before the ALL_OK
		// branch calls onBackPressed, so that call is not refused.
		learningStagePickViewModel.vocabularyDbChange.observe(this) { res ->
			LoadingPopTool.get().dismiss()
			when (res) {
				LexiconUtil.LexiconLoadStatus.ALL_OK -> {
					setResult(RESULT_OK)
					showToast("加载词典成功")
					onBackPressed()
				}

				null -> Unit

				else -> {
					showToast("加载词典出错")
				}
			}
		}
		learningStagePickViewModel.currentLoadProgress.observe(this) {
			learningStageAdapter.process = it
		}
		// Initial fill: resources are not checked, and list observers are notified.
		learningStagePickViewModel.updateLearningStageInfo(needCheckResources = false, notifyListUpdate = true)

		ViewColorTool.tintPressViewBg(this.binding.cancel, this)
		this.binding.cancel.setOnClickListener {
			onBackPressed()
		}
		this.binding.noTip.setOnClickListener {
			// Clearing the flag keeps the tip hidden on later list updates too.
			AppConf.learningStageEnable = false
			this.binding.noTip.visibility = View.GONE
		}

		// Block list touches while a lexicon is loading
		recyclerview.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
			// While the popup shows, every touch is intercepted and then ignored by onTouchEvent,
			// so the list neither scrolls nor takes taps.
			override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
				return LoadingPopTool.get().isShowing
			}

			override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

			}

			override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

			}
		})

	}

}
