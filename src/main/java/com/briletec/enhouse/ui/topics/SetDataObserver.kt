package com.briletec.enhouse.ui.topics

import com.briletec.libapparch.data.observer.CompletableSimpleObserver

/** 话题列表数据整理完成 */
class SetDataObserver : CompletableSimpleObserver()
