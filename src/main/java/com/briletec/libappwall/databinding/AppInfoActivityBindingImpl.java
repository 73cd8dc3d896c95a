/*
 * Concrete binding for app_info_activity that locates the layout's views and keeps installAction's
 * click listener in step with the ViewEvent variable. Construction maps the views into an array
 * whose fixed slots feed the parent constructor, then marks everything dirty and requests a
 * rebind. Setting the variable raises a dirty bit. executeBindings later takes and clears the bits
 * under the object's lock and, when either bit is set, installs or removes the listener. One
 * reused OnClickListenerImpl forwards clicks to the current ViewEvent.
 */
package com.briletec.libappwall.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.libapparch.ui.bind.ViewEvent;
import com.briletec.libappwall.BR;
import com.briletec.libappwall.R;

public class AppInfoActivityBindingImpl extends AppInfoActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 (the root) and slot 1
    // (installAction) have no entry here, and the 25 passed to mapBindings covers slots 0 to 24.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 2);
    sViewsWithIds.put(R.id.web_view, 3);
    sViewsWithIds.put(R.id.appbar, 4);
    sViewsWithIds.put(R.id.scroll_view, 5);
    sViewsWithIds.put(R.id.icon, 6);
    sViewsWithIds.put(R.id.name, 7);
    sViewsWithIds.put(R.id.owner, 8);
    sViewsWithIds.put(R.id.more_info, 9);
    sViewsWithIds.put(R.id.rating, 10);
    sViewsWithIds.put(R.id.rating_label, 11);
    sViewsWithIds.put(R.id.divider1, 12);
    sViewsWithIds.put(R.id.install, 13);
    sViewsWithIds.put(R.id.install_label, 14);
    sViewsWithIds.put(R.id.divider2, 15);
    sViewsWithIds.put(R.id.size, 16);
    sViewsWithIds.put(R.id.size_label, 17);
    sViewsWithIds.put(R.id.image_list, 18);
    sViewsWithIds.put(R.id.version_name, 19);
    sViewsWithIds.put(R.id.update_time, 20);
    sViewsWithIds.put(R.id.update_info_label, 21);
    sViewsWithIds.put(R.id.update_info, 22);
    sViewsWithIds.put(R.id.introduce_label, 23);
    sViewsWithIds.put(R.id.introduce, 24);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private AppInfoActivityBindingImpl.OnClickListenerImpl mViewEventOnClickAndroidViewViewOnClickListener;

  /**
   * Bit 0x1 means viewEvent changed and 0x2 means everything was invalidated. The field starts at
   * -1 (all bits set) until the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public AppInfoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private AppInfoActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each bindings index matches sViewsWithIds; for example R.id.appbar maps to 4, so bindings[4]
    // is cast to FrameLayout. The argument order must follow the parent constructor's parameters.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (View) bindings[12]
        , (View) bindings[15]
        , (AppCompatImageView) bindings[6]
        , (RecyclerView) bindings[18]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[14]
        , (AppCompatTextView) bindings[24]
        , (AppCompatTextView) bindings[23]
        , (ConstraintLayout) bindings[9]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (NestedScrollView) bindings[5]
        , (AppCompatTextView) bindings[16]
        , (AppCompatTextView) bindings[17]
        , (View) bindings[2]
        , (AppCompatTextView) bindings[22]
        , (AppCompatTextView) bindings[21]
        , (AppCompatTextView) bindings[20]
        , (AppCompatTextView) bindings[19]
        , (WebView) bindings[3]
        );
    // Clears the tags of the root and installAction only; setRootTag then records this binding on
    // the root view.
    this.installAction.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ensures the first executeBindings sees the 0x2 bit and applies the initial null ViewEvent
    // state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings tests 0x3, so
      // the same work runs either way.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // viewEvent is the only variable this binding knows; any other id returns false and leaves the
    // state unchanged.
    if (BR.viewEvent == variableId) {
      setViewEvent((ViewEvent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewEvent(@Nullable ViewEvent ViewEvent) {
    this.mViewEvent = ViewEvent;
    synchronized(this) {
      // Sets the bit under the same lock that executeBindings uses to read and clear the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewEvent);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Because the flags are copied and zeroed under the lock, a setter that runs during this pass
    // leaves a fresh bit for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewEvent viewEvent = mViewEvent;
    AppInfoActivityBindingImpl.OnClickListenerImpl viewEventOnClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null viewEvent the listener variable stays null, so the setOnClickListener call
      // below clears the click handler.
      if (viewEvent != null) {
        // read viewEvent::onClick
        viewEventOnClickAndroidViewViewOnClickListener = (((mViewEventOnClickAndroidViewViewOnClickListener == null) ? (mViewEventOnClickAndroidViewViewOnClickListener = new AppInfoActivityBindingImpl.OnClickListenerImpl()) : mViewEventOnClickAndroidViewViewOnClickListener).setValue(viewEvent));
      }
    }
    // The cached OnClickListenerImpl is reused on every pass; setValue hands it back only for a
    // non-null value.
    if ((dirtyFlags & 0x3L) != 0) {
      this.installAction.setOnClickListener(viewEventOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener{
    private ViewEvent value;
    /**
     * Returns null for a null value, so no listener gets installed; once installed, onClick relies
     * on value being non-null.
     */
    public OnClickListenerImpl setValue(ViewEvent value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Forwards each click, together with the clicked view, to ViewEvent.onClick.
      this.value.onClick(arg0); 
    }
  }
}
