package com.briletec.libads.loader.gdt

/**
 * 广点通全屏视频：与插屏是同一个广告对象，以全屏方式加载和展示
 */
class GdtFullScreen : GdtHalfScreen(fullScreen = true)
