/*
 * Ad slots of the shell, each carrying the string code splash or splash_resume.
 */
package com.briletec.libappshell.model

/**
 * 壳里的广告位
 */
enum class AdsPage(val code: String) {
    Splash("splash"),
    SplashResume("splash_resume")
}
