package com.briletec.enhouse.ui.acts.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.briletec.enhouse.R
import com.briletec.enhouse.data.vmodel.AboutViewModel
import com.briletec.enhouse.databinding.ActivityAboutBinding
import com.briletec.enhouse.ui.acts.BaseUIActivity
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libappshell.ShellMgr
import com.briletec.libapputil.AppUtil

class AboutActivity : BaseUIActivity() {

    /**
     * Inflated on first use in onCreate, then reused for every view lookup.
     */
    private val layout by lazy {
        ActivityAboutBinding.inflate(layoutInflater)
    }

    private val aboutViewModel by viewModels<AboutViewModel>()

    private val viewEvent = object : ViewEvent {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.back -> {
                    onBackPressed()
                }

                R.id.copyright -> {
                    try {
                        // Falls back to a fixed address when the configuration, its website or its
                        // url is null. If no app can handle the intent, the exception is caught
                        // and the click does nothing.
                        val u = ShellMgr.conf?.website?.url
                            ?: "https://appmaker.example"
                        val uri = Uri.parse(u)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Applies to both the back key and the back button, because the click handler routes here.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.page_pallx_left_in,
            R.anim.page_right_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.root)
        layout.setViewEvent(viewEvent)

        aboutViewModel.loadedVocabularyCount.observe(
            this
        ) {
            layout.loadedVocCount.text = "已加载 ${it ?: ""} 个图片词汇"
        }

        layout.version.text = AppUtil.getVerName(this)

        aboutViewModel.loadedVocabularyCount.observe(
            this
        ) {
            layout.loadedVocCount.text = "已加载 ${it ?: ""} 个图片词汇"
        }

        layout.copyright.text =
            ShellMgr.conf?.copyright?.value.let {
                if (it.isNullOrEmpty()) {
                    "© 2022 appmaker.example. All rights reserved."
                } else {
                    it
                }
            }

    }


}
