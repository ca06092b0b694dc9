/*
 * Holds typed references to the fifteen views of the activity_set_password layout and offers
 * static inflate and bind entry points that return them. Overloads without a component pass
 * DataBindingUtil's default component on. The overloads that take a component give
 * R.layout.activity_set_password to ViewDataBinding, which creates a binding of this type. Callers
 * then read the views from the public final fields, which are set once in the constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velrefen.R;

public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
  /**
   * btnBack is typed as a plain ImageView, and toolbarTitle as a plain TextView, so callers get
   * only the plain widget API on them without a cast.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatTextView error;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearProgressIndicator progressRegistration;

  @NonNull
  public final AppCompatTextView ruleFirst;

  /**
   * Each rule has both a plain view and an Active view. This class holds both and does not switch
   * between them.
   */
  @NonNull
  public final AppCompatTextView ruleFirstActive;

  @NonNull
  public final AppCompatTextView ruleSecond;

  @NonNull
  public final AppCompatTextView ruleSecondActive;

  @NonNull
  public final AppCompatTextView ruleThird;

  @NonNull
  public final AppCompatTextView ruleThirdActive;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * A subclass calls this with the views in exactly this order. Most parameters are
   * AppCompatTextView, so swapped arguments compile but bind the wrong views.
   */
  protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, AppCompatTextView error, AppCompatTextView label, Button nextButton,
      TextInputEditText password, TextInputLayout passwordLayout,
      LinearProgressIndicator progressRegistration, AppCompatTextView ruleFirst,
      AppCompatTextView ruleFirstActive, AppCompatTextView ruleSecond,
      AppCompatTextView ruleSecondActive, AppCompatTextView ruleThird,
      AppCompatTextView ruleThirdActive, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.error = error;
    this.label = label;
    this.nextButton = nextButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.progressRegistration = progressRegistration;
    this.ruleFirst = ruleFirst;
    this.ruleFirstActive = ruleFirstActive;
    this.ruleSecond = ruleSecond;
    this.ruleSecondActive = ruleSecondActive;
    this.ruleThird = ruleThird;
    this.ruleThirdActive = ruleThirdActive;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new views are added to root. If it is false, root, when
    // non-null, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the binding through ViewDataBinding.inflateInternal for
    // R.layout.activity_set_password.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the views are created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
  }

  /**
   * Gets the binding for a view already inflated from this layout, using the default component.
   */
  public static ActivitySetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view whose layout is activity_set_password.
    return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
  }
}
