package com.briletec.enhouse.config

import com.briletec.libapputil.PrefUtil

/**
 * 应用设置（存于 PrefUtil）
 */
object AppConf {
    /**
     * 配置服务器地址，未设置时为占位地址；运行与测试时由设置指向本机的配置服务器
     */
    const val DEFAULT_DOMAIN = "https://config.enhouse.example"

    // 数据服务器（词书、读音、配图）
    var svrDomain: String
        get() = PrefUtil.getString("svrDomain", null) ?: DEFAULT_DOMAIN
        set(value) {
            PrefUtil.put("svrDomain", value)
        }
    var svrDomainVer: Int
        get() = PrefUtil.getInt("svrDomainVer", 0)
        set(value) {
            PrefUtil.put("svrDomainVer", value)
        }

    // 配置服务器（壳配置、数据更新、防护、应用墙、广告）
    var cfgDomain: String
        get() = PrefUtil.getString("cfgDomain", null) ?: DEFAULT_DOMAIN
        set(value) {
            PrefUtil.put("cfgDomain", value)
        }
    var cfgDomainVer: Int
        get() = PrefUtil.getInt("cfgDomainVer", 0)
        set(value) {
            PrefUtil.put("cfgDomainVer", value)
        }

    // 协议页面的版本与是否已读（未读时“我的”页面显示红点）
    var userAgreementVer: Int
        get() = PrefUtil.getInt("userAgreementVer", 0)
        set(value) {
            PrefUtil.put("userAgreementVer", value)
        }
    var userAgreementRead: Boolean
        get() = PrefUtil.getBoolean("userAgreementRead", false)
        set(value) {
            PrefUtil.put("userAgreementRead", value)
        }
    var userPrivacyVer: Int
        get() = PrefUtil.getInt("userPrivacyVer", 0)
        set(value) {
            PrefUtil.put("userPrivacyVer", value)
        }
    var userPrivacyRead: Boolean
        get() = PrefUtil.getBoolean("userPrivacyRead", false)
        set(value) {
            PrefUtil.put("userPrivacyRead", value)
        }
    var userDisclaimerVer: Int
        get() = PrefUtil.getInt("userDisclaimerVer", 0)
        set(value) {
            PrefUtil.put("userDisclaimerVer", value)
        }
    var userDisclaimerRead: Boolean
        get() = PrefUtil.getBoolean("userDisclaimerRead", false)
        set(value) {
            PrefUtil.put("userDisclaimerRead", value)
        }
    var userThirdPartSdkVer: Int
        get() = PrefUtil.getInt("userThirdPartSdkVer", 0)
        set(value) {
            PrefUtil.put("userThirdPartSdkVer", value)
        }
    var userThirdPartSdkRead: Boolean
        get() = PrefUtil.getBoolean("userThirdPartSdkRead", false)
        set(value) {
            PrefUtil.put("userThirdPartSdkRead", value)
        }

    // 已应用的数据更新版本
    var diffA2zVer: Int
        get() = PrefUtil.getInt("diffA2zVer", 0)
        set(value) {
            PrefUtil.put("diffA2zVer", value)
        }
    var diffLexiconVer: Int
        get() = PrefUtil.getInt("diffLexiconVer", 0)
        set(value) {
            PrefUtil.put("diffLexiconVer", value)
        }
    var diffTopicVer: Int
        get() = PrefUtil.getInt("diffTopicVer", 0)
        set(value) {
            PrefUtil.put("diffTopicVer", value)
        }
    var diffLearningStageVer: Int
        get() = PrefUtil.getInt("diffLearningStageVer", 0)
        set(value) {
            PrefUtil.put("diffLearningStageVer", value)
        }
    var diffVocabVer: Int
        get() = PrefUtil.getInt("diffVocabVer", 0)
        set(value) {
            PrefUtil.put("diffVocabVer", value)
        }
    var diffPicSearchRuleVer: Int
        get() = PrefUtil.getInt("diffPicSearchRuleVer", 0)
        set(value) {
            PrefUtil.put("diffPicSearchRuleVer", value)
        }
    var diffDictSearchRuleVer: Int
        get() = PrefUtil.getInt("diffDictSearchRuleVer", 0)
        set(value) {
            PrefUtil.put("diffDictSearchRuleVer", value)
        }

    // 专题：只看已收藏、显示配图、显示译文
    var topicShowLiked: Boolean
        get() = PrefUtil.getBoolean("topicShowLiked", false)
        set(value) {
            PrefUtil.put("topicShowLiked", value)
        }
    var topicShowImage: Boolean
        get() = PrefUtil.getBoolean("topicShowImage", true)
        set(value) {
            PrefUtil.put("topicShowImage", value)
        }
    var topicShowTrans: Boolean
        get() = PrefUtil.getBoolean("topicShowTrans", true)
        set(value) {
            PrefUtil.put("topicShowTrans", value)
        }

    // 未选择学习阶段时提示选择
    var learningStageEnable: Boolean
        get() = PrefUtil.getBoolean("learningStageEnable", true)
        set(value) {
            PrefUtil.put("learningStageEnable", value)
        }

    // 查词后自动加入生词本（两种调用形式都有使用者）
    @get:JvmName("searchAutoInsert")
    @set:JvmName("searchAutoInsert")
    var searchAutoInsert: Boolean
        get() = PrefUtil.getBoolean("searchAutoInsert", true)
        set(value) {
            PrefUtil.put("searchAutoInsert", value)
        }

    fun getSearchAutoInsert() = searchAutoInsert

    fun setSearchAutoInsert(value: Boolean) {
        searchAutoInsert = value
    }
}
