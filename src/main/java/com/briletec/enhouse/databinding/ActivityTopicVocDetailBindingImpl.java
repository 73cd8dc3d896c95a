/*
 * The concrete binding for activity_topic_voc_detail. A static table maps three view ids to slots
 * in an array built by mapBindings; the constructor casts those slots into the parent's fields and
 * keeps the root CoordinatorLayout from slot 0. The layout declares no variables or observable
 * fields, so the dirty-flag cycle only marks the binding as pending and then clears it.
 * invalidateAll sets the flag and asks for a rebind, and executeBindings resets it to zero.
 */
package com.briletec.enhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletec.enhouse.R;

public class ActivityTopicVocDetailBindingImpl extends ActivityTopicVocDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the bindings array. Slot 0 is kept for
        // the root, which is why the values start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barEmpty, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.search_container, 3);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityTopicVocDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 4 slots: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTopicVocDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments follows the parent constructor, not the slot numbers: back is
        // slot 2, barEmpty is slot 1 and searchContainer is slot 3. The 0 means there are no local
        // observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag on the root view so that it no longer carries a layout marker before
        // setRootTag runs.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so that a later bind call on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty at the end of construction, so the first executeBindings pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses; setting it makes hasPendingBindings
                // return true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is ever stored; the method reports true for any id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change callback never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view gets any value, because the layout has no bound
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
