/*
 * Holds typed references to the views of the fragment_profile layout. These include the user name,
 * phone and email rows with their icons and edit buttons, an unapproved-email layout with
 * repeatEmail and cancelEmail texts, and an items section with an add-personal-account image.
 * There are also push views split into two ConstraintLayout groups, the Esia views, settings and
 * logout controls, a progress bar, and an ActiveSlidingUpPanel with its parent. The class only
 * stores views. The static inflate and bind factories build or wrap the view tree through the data
 * binding library, using DataBindingUtil's default component unless one is given.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.velrefen.R;
import ru.velrefen.widgets.ActiveSlidingUpPanel;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addPersonalAccount;

  @NonNull
  public final LinearLayout btnEsia;

  @NonNull
  public final AppCompatTextView btnSettings;

  @NonNull
  public final AppCompatImageView btnUnbind;

  @NonNull
  public final AppCompatTextView cancelEmail;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatImageView editEmailButton;

  @NonNull
  public final AppCompatImageView editPhoneButton;

  @NonNull
  public final AppCompatImageView editUserNameButton;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final AppCompatImageView emailIcon;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final AppCompatTextView emailTitle;

  @NonNull
  public final AppCompatImageView fieldIcon;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references. groupPushOn below works the same way.
   */
  @NonNull
  public final Group groupPushOff;

  @NonNull
  public final Group groupPushOn;

  @NonNull
  public final AppCompatImageView imageLock;

  @NonNull
  public final AppCompatImageView imagePushOff;

  @NonNull
  public final AppCompatImageView imagePushOn;

  @NonNull
  public final RelativeLayout itemsLayout;

  @NonNull
  public final LinearLayout itemsParent;

  @NonNull
  public final AppCompatTextView itemsTitle;

  @NonNull
  public final AppCompatTextView labelPushOff;

  @NonNull
  public final AppCompatTextView labelPushOn;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatImageView logoEsia;

  @NonNull
  public final LinearLayout logoutButton;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatImageView phoneIcon;

  @NonNull
  public final AppCompatTextView phoneTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView repeatEmail;

  /**
   * Typed as ActiveSlidingUpPanel from ru.velrefen.widgets, the app's own panel widget.
   */
  @NonNull
  public final ActiveSlidingUpPanel slidingLayout;

  @NonNull
  public final RelativeLayout slidingParent;

  @NonNull
  public final AppCompatTextView tvEsia;

  @NonNull
  public final AppCompatTextView tvPushOff;

  @NonNull
  public final AppCompatTextView tvPushOn;

  @NonNull
  public final AppCompatTextView unapprovedEmail;

  @NonNull
  public final AppCompatImageView unapprovedEmailIcon;

  @NonNull
  public final RelativeLayout unapprovedEmailLayout;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final FrameLayout viewEsia;

  @NonNull
  public final ConstraintLayout viewSettingsPush;

  /**
   * All forty-three views arrive in alphabetical order of their names, and each goes into the
   * field of the same name. A subclass passing them positionally must keep exactly this order.
   * Neighbouring parameters often share a type such as AppCompatTextView, so a swap would still
   * compile but would bind the wrong view.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addPersonalAccount, LinearLayout btnEsia, AppCompatTextView btnSettings,
      AppCompatImageView btnUnbind, AppCompatTextView cancelEmail, LinearLayout content,
      AppCompatImageView editEmailButton, AppCompatImageView editPhoneButton,
      AppCompatImageView editUserNameButton, AppCompatTextView email, AppCompatImageView emailIcon,
      RelativeLayout emailLayout, AppCompatTextView emailTitle, AppCompatImageView fieldIcon,
      Group groupPushOff, Group groupPushOn, AppCompatImageView imageLock,
      AppCompatImageView imagePushOff, AppCompatImageView imagePushOn,
      RelativeLayout itemsLayout, LinearLayout itemsParent, AppCompatTextView itemsTitle,
      AppCompatTextView labelPushOff, AppCompatTextView labelPushOn, View line2,
      AppCompatImageView logoEsia, LinearLayout logoutButton, AppCompatTextView phone,
      AppCompatImageView phoneIcon, AppCompatTextView phoneTitle, ProgressBar progress,
      AppCompatTextView repeatEmail, ActiveSlidingUpPanel slidingLayout,
      RelativeLayout slidingParent, AppCompatTextView tvEsia, AppCompatTextView tvPushOff,
      AppCompatTextView tvPushOn, AppCompatTextView unapprovedEmail,
      AppCompatImageView unapprovedEmailIcon, RelativeLayout unapprovedEmailLayout,
      AppCompatTextView userName, FrameLayout viewEsia, ConstraintLayout viewSettingsPush) {
    // _localFieldCount reaches ViewDataBinding before any field is set, and it sizes the table of
    // observed fields for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPersonalAccount = addPersonalAccount;
    this.btnEsia = btnEsia;
    this.btnSettings = btnSettings;
    this.btnUnbind = btnUnbind;
    this.cancelEmail = cancelEmail;
    this.content = content;
    this.editEmailButton = editEmailButton;
    this.editPhoneButton = editPhoneButton;
    this.editUserNameButton = editUserNameButton;
    this.email = email;
    this.emailIcon = emailIcon;
    this.emailLayout = emailLayout;
    this.emailTitle = emailTitle;
    this.fieldIcon = fieldIcon;
    this.groupPushOff = groupPushOff;
    this.groupPushOn = groupPushOn;
    this.imageLock = imageLock;
    this.imagePushOff = imagePushOff;
    this.imagePushOn = imagePushOn;
    this.itemsLayout = itemsLayout;
    this.itemsParent = itemsParent;
    this.itemsTitle = itemsTitle;
    this.labelPushOff = labelPushOff;
    this.labelPushOn = labelPushOn;
    this.line2 = line2;
    this.logoEsia = logoEsia;
    this.logoutButton = logoutButton;
    this.phone = phone;
    this.phoneIcon = phoneIcon;
    this.phoneTitle = phoneTitle;
    this.progress = progress;
    this.repeatEmail = repeatEmail;
    this.slidingLayout = slidingLayout;
    this.slidingParent = slidingParent;
    this.tvEsia = tvEsia;
    this.tvPushOff = tvPushOff;
    this.tvPushOn = tvPushOn;
    this.unapprovedEmail = unapprovedEmail;
    this.unapprovedEmailIcon = unapprovedEmailIcon;
    this.unapprovedEmailLayout = unapprovedEmailLayout;
    this.userName = userName;
    this.viewEsia = viewEsia;
    this.viewSettingsPush = viewSettingsPush;
  }

  /**
   * With attachToRoot true, the inflated profile layout is added to root. With false, only root's
   * layout parameters are used, and a null root inflates with none.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_profile and gets from the library the binding
    // registered for that layout id, passing component along.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the overload that inflates with a null root and attachToRoot false, so the caller
    // must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    // The view should be the root of a tree inflated from fragment_profile, because the binding is
    // looked up by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general ViewDataBinding result to this layout's binding type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
