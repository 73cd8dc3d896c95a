/*
 * Implements the mine binding. The constructor maps the layout's views into an 18-slot array,
 * passes them to the base class and queues a first bind. Pending work is kept as bits in
 * mDirtyFlags, read and written under this object's lock. executeBindings takes and clears those
 * bits, then sets one shared click listener on nine row layouts so each row forwards clicks to the
 * current ViewEvent. Setting viewEvent to null makes the next pass remove those listeners.
 */
package com.briletec.enhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.enhouse.BR;
import com.briletec.enhouse.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expression get fixed slots 10 to 17. Each number here is the
        // index the private constructor reads for that field; version_name lands in slot 10 and
        // becomes versionName.
        sViewsWithIds.put(R.id.version_name, 10);
        sViewsWithIds.put(R.id.ad_banner, 11);
        sViewsWithIds.put(R.id.app_wall, 12);
        sViewsWithIds.put(R.id.cache_size, 13);
        sViewsWithIds.put(R.id.agreement_dot, 14);
        sViewsWithIds.put(R.id.privacy_dot, 15);
        sViewsWithIds.put(R.id.disclaimer_dot, 16);
        sViewsWithIds.put(R.id.third_part_sdk_dot, 17);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    private OnClickListenerImpl mViewEventOnClickAndroidViewViewOnClickListener;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: 0 for the root scroll view, 1 to 9 for the row layouts and 10 to
        // 17 for the ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (com.briletec.libappwall.ui.widget.EntryView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags the layout set on the bound rows and the root, so these views carry no
        // tag after mapping.
        this.itemAbout.setTag(null);
        this.itemAgreement.setTag(null);
        this.itemAppStar.setTag(null);
        this.itemClearCache.setTag(null);
        this.itemDisclaimer.setTag(null);
        this.itemFeedback.setTag(null);
        this.itemPrivacy.setTag(null);
        this.itemThirdPartSdk.setTag(null);
        this.itemUpgrade.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later lookup of the binding for that view finds
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones value with 0x2, a bit with no variable of its
                // own. Because executeBindings tests mask 0x3, this bit alone still forces the
                // listeners to be applied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending; before the first executeBindings this is
            // always true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than viewEvent, telling the caller this layout
        // does not declare it.
        boolean variableSet = true;
        if (BR.viewEvent == variableId) {
            setViewEvent((com.briletec.libapparch.ui.bind.ViewEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewEvent(@Nullable com.briletec.libapparch.ui.bind.ViewEvent ViewEvent) {
        this.mViewEvent = ViewEvent;
        synchronized(this) {
            // OR keeps bits already pending. After the constructor's 0x2, setting the handler
            // makes the flags 0x3 until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewEvent);
        // Queues executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter that runs during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briletec.libapparch.ui.bind.ViewEvent viewEvent = mViewEvent;
        com.briletec.enhouse.databinding.FragmentMineBindingImpl.OnClickListenerImpl viewEventOnClickAndroidViewViewOnClickListener = null;

        // When viewEvent is null the local listener stays null, and the next block then removes
        // the rows' listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewEvent != null) {
                    // reuse the cached listener, pointing it at the current event handler
                    if (mViewEventOnClickAndroidViewViewOnClickListener == null) {
                        mViewEventOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // For a non-null handler setValue returns the cached instance itself, so the
                    // same listener object serves every rebind.
                    viewEventOnClickAndroidViewViewOnClickListener = mViewEventOnClickAndroidViewViewOnClickListener.setValue(viewEvent);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // All nine rows share one listener. The handler receives the clicked row as the
                // View argument and can tell the rows apart by it.
                this.itemAbout.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemAgreement.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemAppStar.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemClearCache.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemDisclaimer.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemFeedback.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemPrivacy.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemThirdPartSdk.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
                this.itemUpgrade.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.briletec.libapparch.ui.bind.ViewEvent value;
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this listener only after giving it a non-null value.
            value.onClick(arg0);
        }

        public OnClickListenerImpl setValue(com.briletec.libapparch.ui.bind.ViewEvent value) {
        	this.value = value;
        	// Returning null for a null handler lets the caller pass the result straight to
        	// setOnClickListener, which clears the listener.
        	return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewEvent
        flag 1 (0x2L): null
    flag mapping end*/
}
