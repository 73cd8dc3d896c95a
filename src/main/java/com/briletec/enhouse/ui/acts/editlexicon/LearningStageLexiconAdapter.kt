package com.briletec.enhouse.ui.acts.editlexicon

import com.briletec.enhouse.ui.SimplyCallback

/**
 * 当前学习阶段的词库：与其他词库同样下载、删除，下载后即勾选显示
 */
class LearningStageLexiconAdapter(simplyCallback: SimplyCallback<Any>) : OtherLexiconAdapter(simplyCallback)
