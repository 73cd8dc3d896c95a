package com.briletec.enhouse.ui.topics

import com.briletec.enhouse.ui.acts.topics.TopicDetailAdapterOnBindViewHolderClosure

/** 话题卡片单词预览的间距：与话题正文的单词网格相同 */
typealias VocItemDecoration = TopicDetailAdapterOnBindViewHolderClosure
