/*
 * Checks the annotation-driven binding of the app architecture layer: activities, fragments,
 * dialogs and sheets whose BindLayout, BindAppbar or BindVModel fields are filled in by their base
 * classes. The small host classes here declare those fields, and each test builds them with
 * Robolectric and checks views, clicks and lifetimes. Singleton view models are shared through
 * AppEx.vmStack, keyed by the identify value or else by the class name, and counted per owner. A
 * model is cleared, and its key removed, only when its last owner goes. Because vmStack outlives a
 * test, it is emptied before each one.
 */
package com.briletec.libapparch

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.briletec.libapparch.databinding.LaaAppbarBinding
import com.briletec.libapparch.databinding.LaaAppbarTextBinding
import com.briletec.libapparch.perm.PermAct
import com.briletec.libapparch.ui.ActMgr
import com.briletec.libapparch.ui.DialogEx
import com.briletec.libapparch.ui.FrgEx
import com.briletec.libapparch.ui.SheetEx
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.BindVModel
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libapparch.ui.widget.recyclerview.decoration.LineItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Records onCleared, so tests can see when the shared registry lets the model go.
 */
class CounterModel : ViewModel() {
    var count = 0
    var cleared = false

    override fun onCleared() {
        cleared = true
    }
}

/**
 * Host activity for most tests: a PermAct for the permission test, and its own ViewEvent so that
 * appbar clicks land in onClick.
 */
class ArchTestActivity : PermAct(), ViewEvent {
    /**
     * A singleton without identify, so its vmStack key is "CounterModel", as the first test reads.
     */
    @BindVModel(singleton = true)
    lateinit var model: CounterModel

    @BindAppbar(R.layout.laa_appbar_text, titleStr = "单词本")
    lateinit var appbar: LaaAppbarTextBinding

    var clicked: View? = null
    /**
     * Permissions passed to onPermissionsGranted, appended in call order.
     */
    val granted = mutableListOf<String>()

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        granted += perms
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The frames are set before super.onCreate, which the first test expects to place the
        // bound appbar in the R.id.appbar frame; CONTENT hosts the fragments.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = R.id.appbar })
            addView(FrameLayout(context).apply { id = CONTENT })
        })
        super.onCreate(savedInstanceState)
        // executePendingBindings applies viewEvent at once, so a click made right after setup
        // reaches onClick.
        appbar.viewEvent = this
        appbar.executePendingBindings()
    }

    override fun onClick(v: View?) {
        clicked = v
    }

    companion object {
        /**
         * Id of the content frame, used by the tests as the fragment container.
         */
        const val CONTENT = 0x7f0f0001
    }
}

/**
 * Fragment whose layout field is filled from its annotation; fragmentAttachesInsideActivity checks
 * that the root is placed in the container.
 */
class ArchTestFragment : FrgEx() {
    @BindLayout(R.layout.laa_appbar)
    lateinit var layout: LaaAppbarBinding
}

class ArchTestDialog : DialogEx() {
    @BindLayout(R.layout.laa_appbar_text)
    lateinit var layout: LaaAppbarTextBinding

    /**
     * Shares one model across dialogs under the key "dlg".
     */
    @BindVModel(singleton = true, identify = "dlg")
    lateinit var model: CounterModel
}

class ArchBindFragment : FrgEx() {
    @BindVModel(singleton = true, identify = "frg")
    lateinit var model: CounterModel

    /**
     * Binds its layout by a call rather than an annotation, before the base onCreateView; that
     * call runs again each time the fragment is re-attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindLayout<LaaAppbarBinding>(R.layout.laa_appbar)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}

/**
 * Bottom sheet; its behavior is expected not to be hideable.
 */
class ArchTestSheet : SheetEx() {
    @BindLayout(R.layout.laa_appbar)
    lateinit var layout: LaaAppbarBinding
}

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class ActExTest {

    /**
     * AppEx.vmStack is static, so counts left by an earlier test would otherwise skew the expected
     * counters.
     */
    @Before
    fun clearRegistry() = AppEx.vmStack.clear()

    @Test
    fun activityBindsAppbarAndSharedViewModel() {
        val first = Robolectric.buildActivity(ArchTestActivity::class.java).setup()
        val act = first.get()
        // The title comes from the titleStr of BindAppbar.
        assertEquals("单词本", act.appbar.title.text.toString())
        assertSame(act.appbar.root, act.findViewById<FrameLayout>(R.id.appbar).getChildAt(0))
        act.appbar.menuText.performClick()
        assertSame(act.appbar.menuText, act.clicked)
        // ActMgr must have registered the activity once it is created.
        assertTrue(ActMgr.isExist(ArchTestActivity::class.java))

        val second = Robolectric.buildActivity(ArchTestActivity::class.java).setup()
        assertSame(act.model, second.get().model)
        // Two owners of the same singleton give counter 2; once both are destroyed, the key must
        // be gone.
        assertEquals(2, AppEx.vmStack["CounterModel"]!!.counter)
        second.destroy()
        first.destroy()
        assertTrue(AppEx.vmStack["CounterModel"] == null)
    }

    @Test
    fun fragmentAttachesInsideActivity() {
        val act = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get()
        val fragment = ArchTestFragment()
        // commitNow runs the add at once, so the layout root is already in CONTENT for the next
        // check.
        act.supportFragmentManager.beginTransaction().add(ArchTestActivity.CONTENT, fragment).commitNow()
        assertSame(fragment.layout.root, act.findViewById<FrameLayout>(ArchTestActivity.CONTENT).getChildAt(0))
        assertTrue(fragment.isAlive)
    }

    @Test
    fun dialogAndSheetShowTheirLayouts() {
        val act = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get()
        val dialog = ArchTestDialog()
        dialog.show(act.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Both the fragment's isShowing and its Dialog's must be true; after dismiss and an idle,
        // isShowing turns false.
        assertTrue(dialog.isShowing && dialog.dialog!!.isShowing)
        assertSame(dialog.layout.root, dialog.rootView)
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        val sheet = ArchTestSheet()
        sheet.show(act.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog!!.isShowing)
        // The sheet's layout root sits inside the bottom-sheet container, whose behavior is read
        // to check hideable.
        val behavior = BottomSheetBehavior.from(sheet.layout.root.parent as View)
        assertFalse(behavior.isHideable)
    }

    @Test
    fun permissionRequestReachesCallback() {
        val act = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get()
        val perms = arrayOf(Manifest.permission.CAMERA)
        // Request code 9712 with a rationale; the final true is the requestDeep flag.
        act.requirePermissions(9712, perms, "需要相机", true)
        assertEquals(Manifest.permission.CAMERA, shadowOf(act).lastRequestedPermission.requestedPermissions[0])
        // The result is fed back by hand, because Robolectric only records the request.
        act.onRequestPermissionsResult(9712, perms, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(Manifest.permission.CAMERA), act.granted)

        // refused for good with requestDeep: the app settings dialog is offered
        act.requirePermissions(9712, perms, "需要相机", true)
        act.onRequestPermissionsResult(9712, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The next started intent must name the settings dialog holder activity.
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun sharedModelLivesUntilItsLastOwnerGoes() {
        val first = Robolectric.buildActivity(ArchTestActivity::class.java).setup()
        val second = Robolectric.buildActivity(ArchTestActivity::class.java).setup()
        val model = first.get().model
        // The model survives the first destroy because the second activity still owns it.
        first.destroy()
        assertFalse(model.cleared)
        second.destroy()
        assertTrue(model.cleared)

        val fm = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get().supportFragmentManager
        val dialogs = listOf(ArchTestDialog(), ArchTestDialog())
        // Both dialogs share the "dlg" model. Dismissing one must keep it; dismissing both clears
        // it and removes the key.
        dialogs.forEach { it.show(fm) }
        shadowOf(Looper.getMainLooper()).idle()
        dialogs[0].dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialogs[1].model.cleared)
        dialogs[1].dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogs[1].model.cleared && AppEx.vmStack["dlg"] == null)
    }

    @Test
    fun fragmentCountsItsSharedModelOnceAcrossViews() {
        val fm = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get().supportFragmentManager
        val first = ArchBindFragment()
        val second = ArchBindFragment()
        fm.beginTransaction().add(ArchTestActivity.CONTENT, first).commitNow()
        // Detaching and attaching recreate the first fragment's view, so onCreateView runs again.
        // The counter must still be 2, one per fragment and not one per view.
        fm.beginTransaction().detach(first).commitNow()
        fm.beginTransaction().attach(first).add(ArchTestActivity.CONTENT, second).commitNow()
        assertEquals(2, AppEx.vmStack["frg"]!!.counter)
        // Removing one owner keeps the model; removing the second clears it.
        fm.beginTransaction().remove(first).commitNow()
        assertFalse(second.model.cleared)
        fm.beginTransaction().remove(second).commitNow()
        assertTrue(second.model.cleared && AppEx.vmStack["frg"] == null)
    }

    @Test
    fun dialogAndSheetShowAgainAfterBack() {
        val fm = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get().supportFragmentManager
        val dialog = ArchTestDialog()
        val sheet = ArchTestSheet()
        // Set on the sheet before its first show; the loop then checks that it shows again after a
        // cancel.
        sheet.setCanceledOnTouchOutside()
        // Two rounds: show both, cancel both as Back would, then show them again; the second show
        // must work after the first cancel.
        repeat(2) {
            dialog.show(fm)
            sheet.show(fm)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dialog.dialog!!.isShowing && sheet.dialog!!.isShowing)
            dialog.dialog!!.cancel()
            sheet.dialog!!.cancel()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun lineDecorationReservesTheSideItDraws() {
        val act = Robolectric.buildActivity(ArchTestActivity::class.java).setup().get()
        val rect = Rect()
        // A HORIZONTAL decoration of width 2 must reserve 2 px on the right side only, giving
        // Rect(0, 0, 2, 0).
        LineItemDecoration(act, LineItemDecoration.HORIZONTAL, 2f)
            .getItemOffsets(rect, View(act), RecyclerView(act), RecyclerView.State())
        assertEquals(Rect(0, 0, 2, 0), rect)
    }
}
