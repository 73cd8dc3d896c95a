package com.briletec.enhouse.ui.acts.topics

/**
 * 话题正文的一项：content 为 TopicContentText / TopicContentImg / TopicContentTable，或话题词列表 MutableList<TopicWord>
 */
data class UITopicDetail(val content: Any, val typeUI: UITopicDetailType)

enum class UITopicDetailType { TOPIC_WORD_LIST, TOPIC_TEXT, TOPIC_IMG, TOPIC_TABLE }
