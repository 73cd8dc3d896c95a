/*
 * Binds the las_splash_act layout, which has no variables or expressions. The public constructor
 * maps the tree into a four-slot array, and the private one hands slots 2, 3 and 1 to the logo,
 * skip and container fields. invalidateAll then queues one executeBindings pass, which only clears
 * the dirty bits.
 */
package com.briletec.libappshell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.R;

public class LasSplashActBindingImpl extends LasSplashActBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the FrameLayout root, so the three ids take slots 1 to 3.
    sViewsWithIds.put(R.id.splash_container, 1);
    sViewsWithIds.put(R.id.app_logo, 2);
    sViewsWithIds.put(R.id.skip_view, 3);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public LasSplashActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LasSplashActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.ImageView) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.FrameLayout) bindings[1]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag that mapBindings read from the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so hasPendingBindings reports true until the first scheduled pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
