/*
 * Shows a list of vocabulary words, passed in as a JSON extra, as a paged slideshow with a tab
 * strip of thumbnails alongside it. The tab list, the pager and the view model's current word all
 * share the index space of vList. Tab clicks and page selection set the current word, and its
 * observer fills in the text, phonics, translation and position. Each page selection also records
 * the word as the last one read for the pair of lexicon name and various, and startup jumps back
 * to that word.
 */
package com.briletec.enhouse.ui.acts.vocab

import com.briletec.libapputil.ScreenUtil
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.briletec.enhouse.R
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.db.dao.LexiconBrowsingDao
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.vmodel.VocabPptActivityVModelFactory
import com.briletec.enhouse.data.vmodel.VocabPptActivityViewModel
import com.briletec.enhouse.databinding.ActivityVocPptBinding
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.briletec.enhouse.ui.acts.BaseUIActivity
import com.briletec.enhouse.ui.widget.pagetransform.DepthPageHorizontalTransformer
import com.briletec.enhouse.ui.widget.pagetransform.DepthPageVerticalTransformer
import com.briletec.enhouse.utils.ReadWordUtil
import kotlin.math.roundToInt

class VocabPptActivity : BaseUIActivity() {
  private lateinit var _binding: ActivityVocPptBinding
  /**
   * Ordered words; a position in the tab list, a pager page and an index into this list all name
   * the same word.
   */
  private lateinit var vList: ArrayList<String>
  private lateinit var lexicon: Lexicon
  /**
   * Used with lexicon.name as the key for the stored last-read word.
   */
  private lateinit var various: String
  private lateinit var pptViewModel: VocabPptActivityViewModel
  private lateinit var pptPagerAdapter: VocabPptPagerAdapter
  private lateinit var pptPager: ViewPager2
  private lateinit var tabRecyclerView: RecyclerView
  private lateinit var pptTabAdapter: VocabPptTabAdapter
  private lateinit var lexiconBrowsingDao: LexiconBrowsingDao

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lexiconBrowsingDao = Db.instance.lexiconBrowsingDao()
    pptViewModel = ViewModelProvider(
      this,
      VocabPptActivityVModelFactory(arrayListOf())
    )[VocabPptActivityViewModel::class.java]

    _binding = ActivityVocPptBinding.inflate(LayoutInflater.from(this))
    setContentView(_binding.root)
    // The extras for the lexicon and various are unwrapped with !!, so they must be present; only
    // an empty word list is handled gracefully below.
    vList = Gson().fromJson(intent.getStringExtra("vList"), object : TypeToken<ArrayList<String>>() {}.type)
    lexicon =
      Db.instance.lexiconDao().findLexiconByName(intent.getStringExtra("lexicon")!!)!!
    various = intent.getStringExtra("various")!!
    // The early return matters because later code reads vList[0], which would throw on an empty
    // list.
    if (vList.size == 0) {
      showToast("show vocabulary err")
      onBackPressed()
      return
    }
    tabRecyclerView = _binding.tabRecyclerView
    // The layout manager's orientation chooses the spacing axis here and also decides which side
    // is made square later on.
    val lm = (tabRecyclerView.layoutManager as LinearLayoutManager)
    if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
      tabRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State
        ) {
          super.getItemOffsets(outRect, view, parent, state)
          val pos = parent.getChildAdapterPosition(view)
          // Adjacent items get 4dp each, so there are 8dp between them and both ends stay flush. A
          // single item has position 0 equal to itemCount-1, so this branch wins and gives it left
          // 4dp and right 0.
          if (pos == parent.adapter!!.itemCount - 1) {
            outRect.left = ScreenUtil.dp2pxf(4f).roundToInt()
            outRect.right = 0
          } else if (pos == 0) {
            outRect.right = ScreenUtil.dp2pxf(4f).roundToInt()
            outRect.left = 0
          } else {
            outRect.right = ScreenUtil.dp2pxf(4f).roundToInt()
            outRect.left = ScreenUtil.dp2pxf(4f).roundToInt()
          }
        }
      })
    } else {
      tabRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State
        ) {
          super.getItemOffsets(outRect, view, parent, state)
          val pos = parent.getChildAdapterPosition(view)
          // Same spacing rule as the horizontal case, applied to top and bottom.
          if (pos == parent.adapter!!.itemCount - 1) {
            outRect.top = ScreenUtil.dp2pxf(4f).roundToInt()
            outRect.bottom = 0
          } else if (pos == 0) {
            outRect.bottom = ScreenUtil.dp2pxf(4f).roundToInt()
            outRect.top = 0
          } else {
            outRect.bottom = ScreenUtil.dp2pxf(4f).roundToInt()
            outRect.top = ScreenUtil.dp2pxf(4f).roundToInt()
          }
        }
      })

      // This sits inside the vertical branch, so the status bar is made transparent and the
      // navigation bar hidden only when the tab list is vertical.
      ImmersionBar.with(this).apply {
        transparentStatusBar()
        hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
      }.init()
    }
    // tab
    pptTabAdapter =
      VocabPptTabAdapter(
        object : MyOnItemClickListener {
          override fun onItemClicked(view: View, position: Int, any: Any) {
            pptPager.setCurrentItem(position, true)
            // Sets the word directly so the labels change at once, without waiting for the page
            // callback.
            pptViewModel.setCurVocabulary(vList[position])
          }
        })
    tabRecyclerView.adapter = pptTabAdapter
    pptTabAdapter.submitList(vList)

    pptPager = _binding.pptPager
    pptPagerAdapter = VocabPptPagerAdapter(this)
    pptPager.adapter = pptPagerAdapter
    if (pptPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
      pptPager.setPageTransformer(DepthPageHorizontalTransformer())
    } else {
      pptPager.setPageTransformer(DepthPageVerticalTransformer())
    }
    pptPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
      }

      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Skips work when the tab already marks this page, for example when the page change came
        // from the tab itself.
        if (pptTabAdapter.getCurrentSelectedIndex() != position) {
          pptTabAdapter.setCurrentSelectedIndex(position)
          tabRecyclerView.scrollToPosition(position)
          pptViewModel.setCurVocabulary(vList[position])

          Db.instance.lexiconDao().update(lexicon)
          // Keeps one browsing record per pair of lexicon name and various: it is inserted the
          // first time and then overwritten with the newly selected word.
          if (lexiconBrowsingDao.getCurrentRead(lexicon.name, various) == null) {
            lexiconBrowsingDao.insert(
              vList[position],
              lexicon.name,
              various
            )
          } else {
            lexiconBrowsingDao.update(
              vList[position],
              lexicon.name,
              various
            )
          }
        }
      }

      override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
      }
    })
    // Keeps one page on each side of the current one built.
    pptPager.offscreenPageLimit = 1

    pptPager.viewTreeObserver.addOnGlobalLayoutListener(
      object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          // Removed on the first call, so the resize runs only once. Because it changes the layout
          // params, leaving it registered would make it fire again.
          pptPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
          val lp = pptPager.layoutParams
          // Makes the pager square. With horizontal tabs the height follows the measured width;
          // otherwise the width follows the height.
          if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
            lp.height = pptPager.width
          } else {
            lp.width = pptPager.height
          }
          pptPager.layoutParams = lp
        }
      })
    pptPagerAdapter.setVList(vList)
    _binding.back.setOnClickListener {
      onBackPressed()
    }
    pptViewModel.curVocabulary.observe(this) {
      // A null word hides every label at once.
      if (it == null) {
        _binding.voc.visibility = View.GONE
        _binding.transCn.visibility = View.GONE
        _binding.viewDetail.visibility = View.GONE
        _binding.phonics.visibility = View.GONE
        _binding.index.visibility = View.GONE
      } else {
        _binding.voc.visibility = View.VISIBLE
        _binding.transCn.visibility = View.VISIBLE
        _binding.viewDetail.visibility = View.VISIBLE
        _binding.phonics.visibility = View.VISIBLE
        _binding.index.visibility = View.VISIBLE
        _binding.voc.text = it
        // indexOf returns the first match, so a repeated word always shows its first position. For
        // example, "apple" at index 2 of 10 shows "3/10".
        val index = vList.indexOf(it)
        _binding.index.text = "${index + 1}/${vList.size}"
        val vocab =
          Db.instance.vocabDao().findByVocabulary(it)
        _binding.phonics.text = vocab?.phonics
        // Turns the literal backslash-n pairs in the stored translation into real line breaks. If
        // no vocab row exists, the text is set to null.
        _binding.transCn.text = vocab?.transCn?.replace(
          "\\n",
          "\n"
        )
        _binding.viewDetail.setOnClickListener {
          val intent = Intent(this@VocabPptActivity, VocabDetailActivity::class.java)
          // Falls back to the list word when the database has no entry for it.
          intent.putExtra("voc", vocab?.name ?: vList[index])
          intent.putExtra("position", index)
          val imgView = lm.findViewByPosition(index)?.findViewById<View>(R.id.img)
          // 缩略图已滚出屏幕时没有共享元素
          val options: ActivityOptionsCompat? = imgView?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
              this@VocabPptActivity,
              Pair(it, "share_root_$index")
            )
          }
          startActivity(intent, options?.toBundle())
        }
      }
    }
    // The first word is shown by default; a saved position below may move the pager on from it.
    pptViewModel.setCurVocabulary(vList[0])


    _binding.viewDetail.setOnClickListener {
      val v = pptViewModel.curVocabulary.value
      if (v != null) {
        showToast("open '$v' detail page")
      }
    }

    val lexiconBrowsingDao = Db.instance.lexiconBrowsingDao()
    // If the saved word is no longer in vList, indexOf gives -1 and the pager stays on the first
    // word.
    val curRead = lexiconBrowsingDao.getCurrentRead(lexicon.name, various)
    if (curRead != null) {
      val index = vList.indexOf(curRead)
      if (index > -1) {
        // Selecting a page runs onPageSelected, which updates the tab, the current word and the
        // saved record.
        pptPager.setCurrentItem(index)
      }
    }

    _binding.read.setOnClickListener {
      // Reads the current word aloud; nothing happens while no word is set.
      val value = pptViewModel.curVocabulary.value
      if (value != null) {
        ReadWordUtil.instance.readWord(value)
      }
    }
  }
}
