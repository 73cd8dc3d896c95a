/*
 * Settings that outlive the process through PrefProperty delegates: each read returns the stored
 * value or, before any write, the default given here. Both server domains start at DEFAULT_DOMAIN,
 * and AppUrls reads them on every URL access, so assigning svrDomain or cfgDomain redirects later
 * requests at once.
 */
package com.briletec.enhouse.config

import com.briletec.libapputil.PrefProperty

/**
 * 应用设置（存于 PrefUtil，键为属性名）
 */
object AppConf {
    /**
     * 配置服务器地址，未设置时为占位地址；运行与测试时由设置指向本机的配置服务器
     */
    const val DEFAULT_DOMAIN = "https://config.enhouse.example"

    // 数据服务器（词书、读音、配图）
    var svrDomain by PrefProperty(DEFAULT_DOMAIN)
    var svrDomainVer by PrefProperty(0)

    // 配置服务器（壳配置、数据更新、防护、应用墙、广告）
    var cfgDomain by PrefProperty(DEFAULT_DOMAIN)
    var cfgDomainVer by PrefProperty(0)

    // 释义抓取（ScopeTransCn）所用词典的查词地址，词在其后
    var scopeDictUrl by PrefProperty("https://m.youdao.com/dict?le=eng&q=")

    // 协议页面的版本与是否已读（未读时“我的”页面显示红点）
    var userAgreementVer by PrefProperty(0)
    /**
     * Agreement versions start at 0 and every Read flag starts at false.
     */
    var userAgreementRead by PrefProperty(false)
    var userPrivacyVer by PrefProperty(0)
    var userPrivacyRead by PrefProperty(false)
    var userDisclaimerVer by PrefProperty(0)
    var userDisclaimerRead by PrefProperty(false)
    var userThirdPartSdkVer by PrefProperty(0)
    var userThirdPartSdkRead by PrefProperty(false)

    // 已应用的数据更新版本
    var diffA2zVer by PrefProperty(0)
    /**
     * Every applied update version starts at 0, the value read before any update is stored.
     */
    var diffLexiconVer by PrefProperty(0)
    var diffTopicVer by PrefProperty(0)
    var diffLearningStageVer by PrefProperty(0)
    var diffVocabVer by PrefProperty(0)
    var diffPicSearchRuleVer by PrefProperty(0)
    var diffDictSearchRuleVer by PrefProperty(0)

    // 专题：只看已收藏、显示配图、显示译文
    var topicShowLiked by PrefProperty(false)
    var topicShowImage by PrefProperty(true)
    var topicShowTrans by PrefProperty(true)

    // 未选择学习阶段时提示选择
    var learningStageEnable by PrefProperty(true)

    // 查词后自动加入生词本
    var searchAutoInsert by PrefProperty(true)
}
