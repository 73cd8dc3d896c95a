/*
 * Concrete binding for the store sheet layout: the constructor maps the inflated tree into four
 * slots, passes the container, list and title up to the parent and keeps the UICardView root
 * itself. The layout has no variables, so setVariable returns true for any id without storing
 * anything. executeBindings only clears the pending state that invalidateAll sets.
 */
package com.briletec.libappwall.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappwall.R;

public class LawAppStoreSheetBindingImpl extends LawAppStoreSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Values index the mapBindings array, slot 0 being the root card; the constructor casts slot 1
    // to the container, slot 2 to the title and slot 3 to the list.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  // views
  @NonNull
  private final com.briletec.libapparch.ui.widget.UICardView mboundView0;

  public LawAppStoreSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LawAppStoreSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[3],
        (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
    this.mboundView0 = (com.briletec.libapparch.ui.widget.UICardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A nonzero value marks a rebind pending until executeBindings clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so executing only resets the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
