/*
 * Binds the laa_appbar_text layout and wires clicks on menuText to the ViewEvent variable.
 * setViewEvent and invalidateAll set dirty bits under this object's lock and request a rebind.
 * executeBindings then takes and clears the bits in one locked step. If a relevant bit was set, it
 * installs a listener that forwards clicks to the current ViewEvent, or removes the listener when
 * the variable is null. A single OnClickListenerImpl is created on first use and reused on later
 * passes.
 */
package com.briletec.libapparch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briletec.libapparch.BR;
import com.briletec.libapparch.R;

public class LaaAppbarTextBindingImpl extends LaaAppbarTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 holds menuText, which has no entry here because mapBindings finds it through its
    // binding tag; the listed ids take slots 2 to 4 of the five-slot array.
    sViewsWithIds.put(R.id.status_bar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.title, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // variables
  private OnClickListenerImpl mViewEventOnClickAndroidViewViewOnClickListener;

  public LaaAppbarTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LaaAppbarTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (android.view.View) bindings[2],
        (android.widget.TextView) bindings[4],
        (androidx.appcompat.widget.Toolbar) bindings[3]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tag that mapBindings matched to put menuText in slot 1.
    this.menuText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-invalidate bit; executeBindings tests 0x3, so this bit alone forces the
      // listener to be reapplied.
      mDirtyFlags = 0x2L;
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewEvent);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.briletec.libapparch.ui.bind.ViewEvent viewEvent = mViewEvent;
    android.view.View.OnClickListener viewEventOnClickAndroidViewViewOnClickListener = null;

    // Example: after setViewEvent(e) the flags are 0x1, and 0x1 & 0x3 is nonzero, so menuText gets
    // the shared listener pointing at e. With a null variable the local stays null, and the next
    // check removes the click listener.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewEvent != null) {
        viewEventOnClickAndroidViewViewOnClickListener = (((mViewEventOnClickAndroidViewViewOnClickListener == null) ? (mViewEventOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewEventOnClickAndroidViewViewOnClickListener).setValue(viewEvent));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.menuText.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
    }
  }

  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private com.briletec.libapparch.ui.bind.ViewEvent value;

    public OnClickListenerImpl setValue(com.briletec.libapparch.ui.bind.ViewEvent value) {
      this.value = value;
      // Returning null for a null value lets the caller pass the result straight to
      // setOnClickListener to clear it.
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewEvent
      flag 1 (0x2L): null
  flag mapping end*/
}
