package com.briletec.enhouse.ui.topics

import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.acts.topics.TopicDetailWordAdapter

/**
 * 话题卡片里的配图单词预览：与话题正文中的单词图一样显示，点击交给卡片本身
 */
class TopicVocabularyAdapter : TopicDetailWordAdapter(SimplyCallback { })
