/*
 * Shows the topic list in a RecyclerView, either every topic or only liked ones, chosen by the
 * global AppConf.topicShowLiked flag. The toggle button flips that flag, refreshes the labels and
 * asks TopicsViewModel to query again. Each list the ViewModel emits goes through topicsObserver,
 * which builds the adapter and decoration on the first emission and only swaps data afterwards.
 * Tapping an item opens TopicDetailActivity for a result, and an OK result triggers another
 * reload.
 */
package com.briletec.enhouse.ui.topics

import com.briletec.libapputil.ScreenUtil
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.entity.Topic
import com.briletec.enhouse.databinding.FragmentTopicsBinding
import com.briletec.enhouse.ui.BaseUIFragment
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.acts.topics.TopicDetailActivity
import com.briletec.libapparch.ui.bind.ViewEvent
import kotlin.math.roundToInt

class TopicsFragment: BaseUIFragment() {

    /**
     * Created on first access, which happens in onCreateView, and then kept for the fragment's
     * lifetime, so every view callback touches the same binding.
     */
    private val layout by lazy {
        FragmentTopicsBinding.inflate(layoutInflater)
    }

    private val viewEvent = object : ViewEvent{

        override fun onClick(v: View?) {
            when(v?.id){
                R.id.show_liked -> {
                    // The flag must change before updateTopics runs, because the ViewModel's query
                    // reads it to choose between liked and all topics.
                    AppConf.topicShowLiked = !AppConf.topicShowLiked
                    updateShowLikeInfo()
                    topicsViewModel.updateTopics()
                }
            }
        }
    }

    private lateinit var topicsViewModel: TopicsViewModel
    private lateinit var decor: (RecyclerView.ItemDecoration)
    private var topicDetailResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result from the detail screen reloads the list so it matches the database
            // again.
            topicsViewModel.updateTopics()
        }
    }

    private fun updateShowLikeInfo(){
        // Both labels follow the flag, so this is called after every flip and once when the view
        // is set up.
        layout.topics2showTxt.text = if(AppConf.topicShowLiked) "查看全部" else "收藏夹"
        layout.title.text = if(AppConf.topicShowLiked) "Liked Topics" else "All Topics"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicDetailResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // There are no request codes
            if (result.resultCode == Activity.RESULT_OK) {
                topicsViewModel.updateTopics()
            }
        }

        // Built once here and attached only when the first list arrives.
        decor = object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                outRect.left = resources.getDimensionPixelOffset(R.dimen.fragment_horizontal_margin)
                outRect.right = resources.getDimensionPixelOffset(R.dimen.fragment_horizontal_margin)

                // The first item gets no top gap and every later item gets 16dp, so the gaps fall
                // only between items.
                if(parent.getChildAdapterPosition(view) == 0){
                    outRect.top = 0
                } else {
                    outRect.top = ScreenUtil.dp2pxf(16f).roundToInt()
                }

                // The last item is the one whose position plus one equals itemCount, e.g. position
                // 4 of 5; it gets 280dp of space below it.
                if(parent.getChildAdapterPosition(view) + 1 == parent.adapter?.itemCount){
                    // extra space below the last item
                    outRect.bottom = ScreenUtil.dp2pxf(280f).roundToInt()
                } else {
                    outRect.bottom = 0
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.viewEvent = viewEvent
        layout.lifecycleOwner = this

        // Scoped to this fragment, so it survives configuration changes; its init has already
        // started the first query, and the observer receives that list once it is posted.
        topicsViewModel =  ViewModelProvider(this).get(TopicsViewModel::class.java)
        topicsViewModel.topics.observe(viewLifecycleOwner, topicsObserver)



        // The spacer is sized to the status bar height; assigning layoutParams back makes the view
        // lay out again with the new height.
        layout.barEmpty.layoutParams = layout.barEmpty.layoutParams.also {
            it.height = ScreenUtil.getStatusBarHeight()
        }
        updateShowLikeInfo()

        //postpone TransitionAnimation
        postponeEnterTransition()
        // The enter transition waits until the view is about to draw its first frame.
        view.doOnPreDraw {
            startPostponedEnterTransition()
        }

        layout.showLiked.setOnClickListener {
            AppConf.topicShowLiked = !AppConf.topicShowLiked
            updateShowLikeInfo()
            topicsViewModel.updateTopics()
        }
    }

    private val topicsObserver = Observer<List<Topic>> {
        // The adapter is only null on the first emission; later emissions reuse it and just
        // replace its data.
        var adapter = layout.recyclerview.adapter as TopicAdapter?
        if(adapter == null){
            adapter  = TopicAdapter(requireActivity(), object : SimplyCallback<String>{
                override fun onCallback(topic: String?) {
                    val topicDetailIntent = Intent(requireContext(), TopicDetailActivity::class.java)
                    topicDetailIntent.putExtra("topic", topic)
                    // The result comes back to topicDetailResultLauncher's callback, which reloads
                    // the list on RESULT_OK.
                    topicDetailResultLauncher.launch(topicDetailIntent)
                }

            })
            layout.recyclerview.adapter = adapter
            // The decoration is added only when the RecyclerView has none, so it is not stacked
            // twice.
            if (layout.recyclerview.itemDecorationCount == 0){
                layout.recyclerview.addItemDecoration(decor)
            }
        }
        adapter.setData(it)
        // The empty view shows only in liked mode with an empty list; an empty all-topics list
        // leaves it hidden.
        layout.emptyView.visibility =
            if(AppConf.topicShowLiked && it.isEmpty()) View.VISIBLE else View.GONE
    }
}
