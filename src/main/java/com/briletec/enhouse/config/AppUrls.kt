/*
 * Every URL is a getter, so it is rebuilt from AppConf on each read and follows a changed domain
 * at once; the seven update files live under cfgDomain's /data/diff/, while the lexicon,
 * pronunciation and cover prefixes live under svrDomain.
 */
package com.briletec.enhouse.config

/**
 * 服务器地址：数据更新在配置服务器上，词书、读音和配图在数据服务器上
 */
object AppUrls {
    val URL_CONF_A2Z get() = AppConf.cfgDomain + "/data/diff/a2z.json"
    val URL_CONF_LEXICON get() = AppConf.cfgDomain + "/data/diff/lexicon.json"
    val URL_CONF_TOPIC get() = AppConf.cfgDomain + "/data/diff/topic.json"
    val URL_CONF_LEARNING_STAGE get() = AppConf.cfgDomain + "/data/diff/learningStage.json"
    val URL_CONF_VOCAB get() = AppConf.cfgDomain + "/data/diff/vocab.json"
    val URL_CONF_PIC_SEARCH_RULE get() = AppConf.cfgDomain + "/data/diff/picSearchRule.json"
    val URL_CONF_DICT_SEARCH_RULE get() = AppConf.cfgDomain + "/data/diff/dictSearchRule.json"

    // 词书文件：URL_LEXICONS + transCn + ".json"
    val URL_LEXICONS get() = AppConf.svrDomain + "/data/lexicons/"

    // 读音：URL_PRONUNCIATION + 单词
    val URL_PRONUNCIATION get() = AppConf.svrDomain + "/data/pronunciation/"

    // 配图：URL_VOC_COVER + 单词（URL 编码）
    val URL_VOC_COVER get() = AppConf.svrDomain + "/data/covers/"
}
