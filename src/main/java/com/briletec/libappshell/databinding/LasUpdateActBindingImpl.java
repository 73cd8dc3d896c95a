/*
 * Binds the las_update_act layout, which has no variables. The public constructor maps the view
 * tree into a twelve-slot array, and the private one casts slots 1 to 11 into the eleven view
 * fields. invalidateAll then queues an executeBindings pass that only clears the dirty bits.
 * mDirtyFlags is read and written under this object's lock.
 */
package com.briletec.libappshell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.R;

public class LasUpdateActBindingImpl extends LasUpdateActBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the LinearLayout root, so the eleven ids fill slots 1 to 11 and mapBindings gets
    // size 12; adding a view with an id means growing that size too.
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.hack_tip_ll, 2);
    sViewsWithIds.put(R.id.tip, 3);
    sViewsWithIds.put(R.id.backup, 4);
    sViewsWithIds.put(R.id.tv_markdown, 5);
    sViewsWithIds.put(R.id.ll_download, 6);
    sViewsWithIds.put(R.id.download_label, 7);
    sViewsWithIds.put(R.id.download_progress, 8);
    sViewsWithIds.put(R.id.pb_download, 9);
    sViewsWithIds.put(R.id.tv_install_update, 10);
    sViewsWithIds.put(R.id.ignore_version, 11);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LasUpdateActBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LasUpdateActBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order: slot 1 (appbar) comes first, then
    // slot 4 (backup), slot 7 (download_label) and so on. A slot given to the wrong parameter
    // fails at the cast or binds the wrong view.
    super(bindingComponent, root, 0,
        (android.widget.FrameLayout) bindings[1],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[8],
        (android.widget.LinearLayout) bindings[2],
        (android.widget.TextView) bindings[11],
        (android.widget.LinearLayout) bindings[6],
        (android.widget.ProgressBar) bindings[9],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[10],
        (android.widget.TextView) bindings[5]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
