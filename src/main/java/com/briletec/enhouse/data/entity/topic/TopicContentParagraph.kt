package com.briletec.enhouse.data.entity.topic

/**
 * 专题内容段落：文字、图片或表格，index 为段落顺序，type 为 "text" / "img" / "table"
 */
abstract class TopicContentParagraph {
    abstract val index: Int
    abstract val type: String
}
