package com.briletec.libapparch.data.net.model

/**
 * 响应：data 为响应的原文
 */
class ResJson(val data: String)
