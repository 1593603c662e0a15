/*
 * Binding of the host screen: the drawer root plus 27 views found by id, all handed to
 * MainBinding's fields. Nothing in the layout is bound to data, so executeBindings only clears the
 * dirty bits. The host wires listeners itself after setNavigationState. The navigation state is
 * still stored, notified and marks bit 0, so hasPendingBindings reports it until the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

import app.ui.HostActivity;
import es.elvelio.itcards.BR;
import es.elvelio.itcards.R;

public class MainBindingImpl extends MainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nothing is bound, so every view but the root (the drawer, slot 0) is found by its id.
    int[] ids = {R.id.menu_icon, R.id.user_name, R.id.avatar, R.id.level_text, R.id.animation,
        R.id.close_button, R.id.contentFrame, R.id.nav_container, R.id.nav_header,
        R.id.nav_header_icon, R.id.nav_icon, R.id.nav_title, R.id.navigation_view, R.id.item_home,
        R.id.item_decks, R.id.item_stats, R.id.item_settings, R.id.menu_button, R.id.divider,
        R.id.footer_text, R.id.footer_icon, R.id.version_text, R.id.copyright_text, R.id.footer,
        R.id.bottom_bar, R.id.logo, R.id.logo_text};
    sViewsWithIds = new SparseIntArray();
    for (int i = 0; i < ids.length; i++) {
      // Slot i + 1 goes to ids[i]: menu_icon is slot 1 and logo_text slot 27. The constructor's
      // casts follow this order, so reordering the array moves views into the wrong fields or
      // makes a cast fail.
      sViewsWithIds.put(ids[i], i + 1);
    }
  }

  // bit 0: navigationState, bit 1: invalidate all
  private long mDirtyFlags = -1L;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 28 slots: the root in slot 0 plus the 27 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 (the DrawerLayout root) is passed in the drawer position, not first; the other
    // arguments follow slots 1 to 27 in the field order of MainBinding.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (LottieAnimationView) bindings[5]
        , (ImageView) bindings[6]
        , (DrawerLayout) bindings[0]
        , (FrameLayout) bindings[7]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (TextView) bindings[12]
        , (NavigationView) bindings[13]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (ImageView) bindings[18]
        , (View) bindings[19]
        , (TextView) bindings[20]
        , (ImageView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (LinearLayout) bindings[24]
        , (LinearLayout) bindings[25]
        , (ImageView) bindings[26]
        , (TextView) bindings[27]
        );
    // Only the root had a binding tag to clear; the other views were found by id.
    this.drawer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.navigationState == variableId) {
      // The cast throws ClassCastException if the value is not a HostActivity.
      setNavigationState((HostActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setNavigationState(@Nullable HostActivity NavigationState) {
    // Stored and announced, though executeBindings ignores it.
    this.navigationState = NavigationState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.navigationState);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields (local field count 0), so a field change never triggers a rebind.
    return false;
  }

  /**
   * The host sets its listeners on the views itself, so a rebind only clears the flags.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the bits is all a pass does, so after it hasPendingBindings returns false until
      // the next set or invalidate.
      mDirtyFlags = 0;
    }
  }
}
