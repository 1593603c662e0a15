/*
 * Holds typed references to the main screen's views and inflates activity_main into the binding.
 * The views include the drawer, a header with user name, avatar and level, a Lottie animation,
 * navigation item rows, footer texts and a bottom logo. The constructor takes every view a
 * subclass found, in a fixed order, and keeps the ones that have fields. The fields are final, so
 * each is set once. The navigation state variable is declared here and changes only through the
 * abstract setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

import app.ui.HostActivity;
import es.elvelio.itcards.R;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView levelText;

  /**
   * A LottieAnimationView, so callers play or stop it through the Lottie API rather than the plain
   * view API.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout navContainer;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final TextView navTitle;

  /**
   * Navigation rows; this class sets no click listener on them.
   */
  @NonNull
  public final LinearLayout itemHome;

  @NonNull
  public final LinearLayout itemDecks;

  @NonNull
  public final LinearLayout itemStats;

  @NonNull
  public final LinearLayout itemSettings;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView logoText;

  /**
   * Set only through setNavigationState; null until a caller supplies a value.
   */
  @Nullable
  protected HostActivity navigationState;

  /**
   * Arguments must arrive in exactly this order, because parameters of the same type, such as the
   * many ImageView ones, could be swapped without a compile error.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuIcon, TextView userName, ImageView avatar, TextView levelText,
      LottieAnimationView animation, ImageView closeButton, DrawerLayout drawer,
      FrameLayout contentFrame, LinearLayout navContainer, LinearLayout navHeader,
      ImageView navHeaderIcon, ImageView navIcon, TextView navTitle,
      NavigationView navigationView, LinearLayout itemHome,
      LinearLayout itemDecks, LinearLayout itemStats, LinearLayout itemSettings,
      ImageView menuButton, View divider, TextView footerText, ImageView footerIcon,
      TextView versionText, TextView copyrightText, LinearLayout footer, LinearLayout bottomBar,
      ImageView logo, TextView logoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIcon = menuIcon;
    this.userName = userName;
    this.avatar = avatar;
    this.levelText = levelText;
    this.animation = animation;
    this.closeButton = closeButton;
    this.drawer = drawer;
    this.navContainer = navContainer;
    this.navIcon = navIcon;
    this.navTitle = navTitle;
    this.itemHome = itemHome;
    this.itemDecks = itemDecks;
    this.itemStats = itemStats;
    this.itemSettings = itemSettings;
    this.divider = divider;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
    this.versionText = versionText;
    this.copyrightText = copyrightText;
    this.bottomBar = bottomBar;
    this.logo = logo;
    this.logoText = logoText;
  }

  /**
   * Implementations decide whether setting the state schedules a rebind.
   */
  public abstract void setNavigationState(@Nullable HostActivity navigationState);

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, which is null unless the app set one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached and the caller must place
    // it, for example with setContentView.
    return (MainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
