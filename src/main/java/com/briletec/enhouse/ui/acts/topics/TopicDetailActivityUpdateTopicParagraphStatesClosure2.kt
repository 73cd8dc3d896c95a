package com.briletec.enhouse.ui.acts.topics

import com.briletec.enhouse.ui.LoadingPopTool
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class TopicDetailActivityUpdateTopicParagraphStatesClosure2(private val activity: TopicDetailActivity) :
    Observer<MutableList<UITopicDetail>> {
    fun dismissLoadingPop() {
        activity.layout.root.postDelayed({
            LoadingPopTool.get().dismiss()
        }, 400)
    }

    override fun onComplete() {
        dismissLoadingPop()
    }

    override fun onError(e: Throwable) {
        dismissLoadingPop()
    }

    override fun onSubscribe(d: Disposable) {
        try {
            showLoadingPop()
        } catch (e: Exception) {
            // The pop could not be shown yet; hand over to a layout listener on the root
            activity.layout.root.viewTreeObserver.addOnGlobalLayoutListener(
                TopicDetailActivityUpdateTopicParagraphStatesOnSubscribeClosure2x1(
                    activity,
                    this
                )
            )
        }
    }

    fun showLoadingPop() {
        LoadingPopTool.get().pop(activity, activity.layout.root, false, true)
    }

    override fun onNext(t: MutableList<UITopicDetail>) {
        activity.topicDetailContentAdapter.submitList(t)
    }
}
