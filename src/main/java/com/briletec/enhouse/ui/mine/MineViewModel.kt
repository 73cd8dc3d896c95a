/*
 * Computes a readable size of Glide's disk cache on a worker thread and posts it to LiveData;
 * clearing the caches ends by recomputing it, so observers see the new size.
 */
package com.briletec.enhouse.ui.mine

import android.content.Context
import android.text.format.Formatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import java.io.File
import kotlin.concurrent.thread

class MineViewModel : ViewModel() {
    private val _glideCacheSize = MutableLiveData<String?>()

    /** 图片缓存的大小（可读的文字） */
    val glideCacheSize: LiveData<String?> = _glideCacheSize

    fun updateCacheSize(context: Context) {
        thread {
            // Adds up the lengths of all files under the cache directory; a missing directory
            // counts as 0 bytes.
            val size = Glide.getPhotoCacheDir(context)?.walkBottomUp()?.filter(File::isFile)?.sumOf(File::length) ?: 0L
            _glideCacheSize.postValue(Formatter.formatFileSize(context, size))
        }
    }

    /** 清除图片的内存缓存（主线程）与磁盘缓存（后台） */
    fun clearImageAllCache(context: Context) {
        Glide.get(context).clearMemory()
        // Glide needs memory clearing on the main thread and disk clearing off it, hence the
        // split.
        thread {
            Glide.get(context).clearDiskCache()
            updateCacheSize(context)
        }
    }
}
