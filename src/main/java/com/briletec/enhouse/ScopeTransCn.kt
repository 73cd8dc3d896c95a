/*
 * Builds a JSON list of vocabulary with Chinese translations. It reads a word list from assets,
 * fetches each word's dictionary page and keeps the text of the first "#ec > ul" element. Words
 * whose fetch fails or whose page lacks that element are dropped, so the output can be shorter
 * than the input. The requests run one after another and block, so doScope must not run on the
 * main thread.
 */
package com.briletec.enhouse

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.utils.AssetFileUtil
import org.jsoup.Connection
import org.jsoup.Jsoup
import com.google.gson.reflect.TypeToken

class ScopeTransCn(val context: Context) {
    /*************
     * get from dicts for scope
     */
    fun doScope(): String {
        // Goes through MApp.instance, so MApp.onCreate must already have run.
        val context = MApp.instance.baseContext
        val json = AssetFileUtil.getAssetsText("dict2ScopeCn.json", context)
        val type = object : TypeToken<List<Vocab>>() {}.type
        val vlist = Gson().fromJson<List<Vocab>>(json, type)
        val listResp = vlist.map {
            // A timeout, an HTTP error or a parse error is caught below and drops the word;
            // ignoreContentType lets non-HTML responses reach parse.
            try {
                //抓取规则
                val douTxtExe = Jsoup
                    .connect(AppConf.scopeDictUrl + it.name)
                    .ignoreContentType(true)
                    .timeout(4_000)
                    .method(Connection.Method.GET)
                    .execute()//抓取有道词典
                val doc = douTxtExe.parse()
                val trans_content = doc.selectFirst("#ec > ul")
                if (trans_content != null) {
                    // Starts each part-of-speech marker on its own line, e.g. "n. house v.
                    // shelter" becomes "n. house\nv. shelter".
                    var text = trans_content.text()
                        .replace(" n.", "\nn.")
                        .replace(" v.", "\nv.")
                        .replace(" vt.", "\nvt.")
                        .replace(" vi.", "\nvi.")
                        .replace(" adj.", "\nadj.")
                        .replace(" adv.", "\nadv.")
                        .replace(" aux.", "\naux.")
                        .replace(" int.", "\nint.")
                    // Mutates the parsed Vocab in place; the same object is returned below.
                    it.transCn = text
                } else {
                    Log.e("TAG", "err : ${it.name} GET NO transCn")
                    return@map null
                }
            } catch (e: Exception) {
                Log.e("TAG", "err :" + e.message)
                return@map null
            }

            return@map it

        }.filterNotNull()
        // Serializes only the entries that got a translation.
        return Gson().toJson(listResp)

    }
}
