/*
 * Concrete binding for the prompt dialog. It finds its views once, then points the submit button's
 * click at the current ViewEvent. setViewEvent sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object's lock, then installs a cached
 * OnClickListenerImpl for the event, or a null listener when the event is null. mDirtyFlags is the
 * state shared between the setters and executeBindings.
 */
package com.briletec.libappshell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.BR;
import com.briletec.libappshell.R;

public class LasPromptDialogBindingImpl extends LasPromptDialogBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1, the root card and submit,
        // have no entry here and are filled without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.message_extra, 5);
        sViewsWithIds.put(R.id.message_layout, 6);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // variables
    private OnClickListenerImpl mViewEventOnClickAndroidViewViewOnClickListener;

    public LasPromptDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LasPromptDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because no observable objects are tracked; onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.briletec.libapparch.ui.widget.UIScrollViewHeightFixed) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Both views' tags are cleared after mapping. setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits are replaced by 0x2. Example: 0x1
                // from setViewEvent becomes 0x2, which still passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from either setViewEvent or invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewEvent, which is 1, is accepted. Any other id returns false, and a variable
        // of the wrong type throws ClassCastException in the cast.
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
        // The field is written before the bit is set, so a pass that sees the bit also reads this
        // event.
        this.mViewEvent = ViewEvent;
        synchronized(this) {
            // ORs the bit, so an earlier 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.viewEvent, then schedules executeBindings rather than binding
        // immediately.
        notifyPropertyChanged(BR.viewEvent);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so a setter that runs during the pass
            // sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.briletec.libapparch.ui.bind.ViewEvent viewEvent = mViewEvent;
        com.briletec.libappshell.databinding.LasPromptDialogBindingImpl.OnClickListenerImpl viewEventOnClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both a changed viewEvent (0x1) and full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null event the local listener stays null, so submit's previous listener
                // is removed below.
                if (viewEvent != null) {
                    // reuse the cached listener, pointing it at the current event handler
                    if (mViewEventOnClickAndroidViewViewOnClickListener == null) {
                        mViewEventOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same cached instance for a non-null event, so one
                    // listener object serves every rebind.
                    viewEventOnClickAndroidViewViewOnClickListener = mViewEventOnClickAndroidViewViewOnClickListener.setValue(viewEvent);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                this.submit.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The event that clicks are forwarded to. It is replaced on each bind pass that has a
         * non-null event.
         */
        private com.briletec.libapparch.ui.bind.ViewEvent value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, submit, to the current event.
            value.onClick(arg0);
        }

        public OnClickListenerImpl setValue(com.briletec.libapparch.ui.bind.ViewEvent value) {
        	this.value = value;
        	// Returns null for a null value, so a caller that uses the result gets no listener
        	// instead of one that would call a null event.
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
