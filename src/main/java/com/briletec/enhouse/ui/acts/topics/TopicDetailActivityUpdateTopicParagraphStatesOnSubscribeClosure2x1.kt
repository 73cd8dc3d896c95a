package com.briletec.enhouse.ui.acts.topics

import android.view.ViewTreeObserver

class TopicDetailActivityUpdateTopicParagraphStatesOnSubscribeClosure2x1(
    val activity: TopicDetailActivity,
    val observer: TopicDetailActivityUpdateTopicParagraphStatesClosure2
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        activity.layout.root.viewTreeObserver
            .removeOnGlobalLayoutListener(this)
        observer.showLoadingPop()
    }
}
