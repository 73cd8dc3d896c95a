/*
 * Shows a topic's paragraphs as a scrolling list. The topic name arrives as the "topic" intent
 * extra and is posted to the view model; each topic the view model publishes fills the header and
 * calls updateTopicParagraphStates. That method parses the paragraph JSON on a background thread
 * into text, image, table and word-list rows and hands them to TopicDetailAdapter on the main
 * thread. The image and translation switches write AppConf and rebuild the list, while word taps
 * reported by the adapter's callbacks go through jump2Detail.
 */
package com.briletec.enhouse.ui.acts.topics

import com.briletec.libapputil.ScreenUtil
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Topic
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.topic.TopicContentImg
import com.briletec.enhouse.data.entity.topic.TopicContentTable
import com.briletec.enhouse.data.entity.topic.TopicContentTableCell
import com.briletec.enhouse.data.entity.topic.TopicContentText
import com.briletec.enhouse.data.entity.topic.TopicWord
import com.briletec.enhouse.data.vmodel.TopicDetailActivityViewModel
import com.briletec.enhouse.databinding.ActivityTopicDetailBinding
import com.briletec.enhouse.ui.LoadingPopTool
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.acts.StatusTransActivity
import java.util.TreeMap
import kotlin.math.roundToInt
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TopicDetailActivity : StatusTransActivity() {

    val layout by lazy { ActivityTopicDetailBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<TopicDetailActivityViewModel>()

    /**
     * Opens TopicVocabDetailActivity for a word, doing nothing for null. The vocab row is looked
     * up by name, falling back to Vocab.newVocab when none exists. Its name and phonics are passed
     * along with the caller's image and the adapter's Chinese translation.
     */
    private fun jump2Detail(voc: String?, dImg: String?) {
        if (voc == null) {
            return
        }
        val word = Db.instance.vocabDao().findByVocabulary(voc) ?: Vocab.newVocab(voc)
        val intent = Intent(this@TopicDetailActivity, TopicVocabDetailActivity::class.java)
        intent.putExtra("voc", word.name)
        intent.putExtra("dImg", dImg)
        intent.putExtra("transCn", topicDetailContentAdapter.getTransCn(word.name))
        intent.putExtra("phonics", word.phonics)
        (this@TopicDetailActivity).startActivity(intent)
    }

    /**
     * Assigned in onCreate before the RecyclerView gets it. The callbacks below read it only when
     * they fire, which is after that assignment.
     */
    lateinit var topicDetailContentAdapter: TopicDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.root)
        // The "topic" extra is required; without it the !! throws and the activity fails to start.
        val topicName = intent.getStringExtra("topic")!!

        // Sizes the spacer to the status bar height so the content begins below the status bar
        // area.
        val spaceLp = layout.space.layoutParams
        spaceLp.height = ScreenUtil.getStatusBarHeight()
        layout.space.layoutParams = spaceLp

        val contentRW = layout.recyclerview
        val wordCallback = object : SimplyCallback<String> {
            override fun onCallback(data: String?) {
                if (data == null) {
                    return
                }

                // A plain word carries no image of its own, so the adapter supplies the one
                // matching that word.
                jump2Detail(data, topicDetailContentAdapter.getDImg(data))
            }
        }
        val topicWordCallback = object : SimplyCallback<TopicWord> {
            override fun onCallback(data: TopicWord?) {
                jump2Detail(data?.en, data?.dImg)
            }
        }
        val detailImgCallback = object : SimplyCallback<TopicContentImg> {
            override fun onCallback(data: TopicContentImg?) {
            }
        }
        val tableCellCallback = object : SimplyCallback<TopicContentTableCell> {
            override fun onCallback(data: TopicContentTableCell?) {
                if (data == null) {
                    return
                }
                jump2Detail(data.en, topicDetailContentAdapter.getDImg(data.en))
            }
        }
        topicDetailContentAdapter = TopicDetailAdapter(
            this, mutableListOf(), wordCallback, topicWordCallback, detailImgCallback, tableCellCallback
        )
        contentRW.adapter = topicDetailContentAdapter
        // Pads the last row with 300dp at the bottom and the first row with 20dp at the top. With
        // a single row, pos 0 equals itemCount - 1, so only the bottom padding applies.
        contentRW.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                child: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, child, parent, state)

                val pos = parent.getChildAdapterPosition(child)
                if (pos == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = ScreenUtil.dp2pxf(300F).roundToInt()
                } else if (pos == 0) {
                    outRect.top = ScreenUtil.dp2pxf(20F).roundToInt()
                }
            }
        })

        // Initial states are set before the listeners are attached, so restoring them does not
        // trigger a rebuild.
        layout.imgSwitch.isChecked = AppConf.topicShowImage
        layout.transSwitch.isChecked = AppConf.topicShowTrans
        layout.imgSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppConf.topicShowImage = isChecked
            // Needs a loaded topic; the !! throws if the switch changes before the view model has
            // published one.
            updateTopicParagraphStates(viewModel.topic.value!!)
        }
        layout.transSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppConf.topicShowTrans = isChecked
            // 单词图与表格的内容不变、不会重绑，翻译的显隐需刷新已显示的项
            topicDetailContentAdapter.notifyDataSetChanged()
            updateTopicParagraphStates(viewModel.topic.value!!)
        }
        layout.textSizeDecrease.setOnClickListener {
            // decreaseTextSize returns false at the lower limit. In that case the percentage label
            // stays as it is and a toast is shown.
            if (topicDetailContentAdapter.decreaseTextSize()) {
                layout.textSizePer.text = "${topicDetailContentAdapter.textSizePer}%"
            } else {
                showToast("当前已是最小字体")
            }
        }
        layout.textSizeIncrease.setOnClickListener {
            if (topicDetailContentAdapter.increaseTextSize()) {
                layout.textSizePer.text = "${topicDetailContentAdapter.textSizePer}%"
            } else {
                showToast("当前已是最大字体")
            }
        }
        // The current state is read from the favorite DAO's count rather than the checkbox, and
        // then the opposite is written. RESULT_OK tells the caller the favorites may have changed.
        layout.like.setOnClickListener {
            val dao = Db.instance.favoriteDao()
            val iid = viewModel.topic.value!!.iid
            val like = dao.isFavoriteByCount(iid) > 0
            if (like) {
                // 取消收藏
                dao.removeFavorite(iid)
            } else {
                // 收藏
                dao.addFavorite(iid, System.currentTimeMillis())
            }
            layout.like.isChecked = !like
            setResult(RESULT_OK)
        }

        viewModel.topic.observe(this) {
            // The adapter's word list is set before the rebuild so rows created from this topic
            // find their words.
            topicDetailContentAdapter.topicWordsEn = it.sortedWords
            layout.title.text = it.name
            if (it.descEn.isEmpty()) {
                layout.descriptionEn.visibility = View.GONE
            } else {
                layout.descriptionEn.text = it.descEn
            }
            if (it.descCn.isEmpty()) {
                layout.descriptionCn.visibility = View.GONE
            } else {
                layout.descriptionCn.text = it.descCn
            }
            layout.like.isChecked = Db.instance.favoriteDao().isFavoriteByCount(it.iid) > 0
            updateTopicParagraphStates(it)
        }

        // Posting the name starts loading; the topic observer above is already registered to
        // receive the result.
        viewModel.topicName.postValue(topicName)

    }

    /**
     * Rebuilds every row from the topic's paragraph JSON using the current AppConf switches. It
     * runs on Schedulers.single(), so rebuilds are serialized, and delivers the finished list on
     * the main thread. A loading pop covers the work from subscription until completion or error.
     */
    private fun updateTopicParagraphStates(topic: Topic) {
        Observable.create<MutableList<UITopicDetail>> { emitter ->
            val res = mutableListOf<UITopicDetail>()

            val showImg = AppConf.topicShowImage
            val showTrans = AppConf.topicShowTrans

            val contents = mutableListOf<Any>()
            // The paragraph is a JSON array of objects, each with a "type" field.
            val p = Gson().fromJson<JsonArray>(
                topic.paragraph,
                object : TypeToken<JsonArray>() {}.type
            )
            for (i in p) {
                val type = (i as JsonObject).get("type").asString
                if (type == "text") {
                    val item = Gson().fromJson<TopicContentText>(
                        i,
                        object : TypeToken<TopicContentText>() {}.type
                    )
                    // Each item is freshly parsed on every rebuild, so blanking cn hides the
                    // translation without losing it from topic.paragraph.
                    if (!showTrans) {
                        item.cn = ""
                    }
                    contents.add(item)
                    res.add(UITopicDetail(item, UITopicDetailType.TOPIC_TEXT))
                } else if (type == "img") {
                    // Hidden images enter neither contents nor res. Every branch adds to both
                    // lists together, so an index in contents is also the row's index in res
                    // before any word lists are inserted.
                    if (showImg) {
                        val item = Gson().fromJson<TopicContentImg>(
                            i,
                            object : TypeToken<TopicContentImg>() {}.type
                        )
                        contents.add(item)
                        res.add(UITopicDetail(item, UITopicDetailType.TOPIC_IMG))
                    }
                } else {
                    // Any type other than "text" or "img" is parsed as a table.
                    val item = Gson().fromJson<TopicContentTable>(
                        i,
                        object : TypeToken<TopicContentTable>() {}.type
                    )
                    contents.add(item)
                    res.add(UITopicDetail(item, UITopicDetailType.TOPIC_TABLE))
                }
            }

            // 每个单词只在第一个包含它的句子后显示一次

            if (showImg) {
                // added records words already placed, so each word appears under only one
                // sentence.
                val added = mutableListOf<String>()
                val topicWordIndexes = TreeMap<Int, MutableList<Any>>()
                val copy = mutableListOf<TopicWord>()
                val en2TopicWordMap = TreeMap<String, TopicWord>()
                // Only words that have an image and are not marked hidden take part, and each is
                // keyed by its English text.
                topic.sortedWords.forEach { topicWord ->
                    if (!topicWord.hideImg && !topicWord.noImg) {
                        copy.add(topicWord)
                        en2TopicWordMap[topicWord.en] = topicWord
                    }
                }
                // Longer words are handled first, so within a sentence's list a phrase such as
                // "ice cream" (9 chars) precedes "ice" (3). The sort is stable, so equal lengths
                // keep the sortedWords order.
                copy.sortedWith { topicWord, t1 -> t1.en.length.compareTo(topicWord.en.length) }
                    .forEach { topicWord ->
                        contents.forEachIndexed { idx, cont ->
                            if (!added.contains(topicWord.en) && cont is TopicContentText) {
                                // A sentence matches when it contains the word as a substring,
                                // isInSen accepts it and isOutSen rejects it.
                                if (cont.en.contains(topicWord.en) && topicWord.isInSen(cont.en) && !topicWord.isOutSen(
                                        cont.en
                                    )
                                ) {
                                    val wordList =
                                        topicWordIndexes[idx] ?: mutableListOf()
                                    topicWordIndexes[idx] =
                                        wordList.toMutableList().apply {
                                            add(en2TopicWordMap[topicWord.en]!!)
                                        }
                                    // 单词已在上次句子中准备出现过，所以此次不再出现
                                    added.add(topicWord.en)
                                }
                            }
                        }
                    }
                // 插入位置需加上之前已插入的单词列表数量
                var i = 0
                // Entries are visited in ascending index order, and i counts the rows already
                // inserted. For example, lists at indexes 0 and 2 go to 0+0+1=1 and then 2+1+1=4.
                // Position 4 is right after the original item 2, which the first insertion moved
                // to 3.
                for (entry in topicWordIndexes.toSortedMap().entries) {
                    res.add(
                        entry.key + i + 1,
                        UITopicDetail(entry.value, UITopicDetailType.TOPIC_WORD_LIST)
                    )
                    i++
                }
            }
            // Emits exactly one list and then completes.
            emitter.onNext(res)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MutableList<UITopicDetail>> {
                // The pop is dismissed 400 ms later rather than at once.
                fun dismissLoadingPop() {
                    layout.root.postDelayed({
                        LoadingPopTool.get().dismiss()
                    }, 400)
                }

                override fun onComplete() {
                    dismissLoadingPop()
                }

                override fun onError(e: Throwable) {
                    dismissLoadingPop()
                }

                // Runs on the subscribing thread before the work starts. If the pop cannot be
                // shown yet, a one-shot global layout listener removes itself and retries on the
                // next layout.
                override fun onSubscribe(d: Disposable) {
                    try {
                        showLoadingPop()
                    } catch (e: Exception) {
                        // The pop could not be shown yet; hand over to a layout listener on the root
                        layout.root.viewTreeObserver.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {

                                override fun onGlobalLayout() {
                                    layout.root.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                    showLoadingPop()
                                }
                            }
                        )
                    }
                }

                fun showLoadingPop() {
                    LoadingPopTool.get().pop(this@TopicDetailActivity, layout.root, false, true)
                }

                // Replaces the adapter's whole row list with the rebuilt one.
                override fun onNext(t: MutableList<UITopicDetail>) {
                    topicDetailContentAdapter.submitList(t)
                }
            })
    }
}
