/*
 * Holds the views of the activity_scan_qr layout as public final fields, with static methods to
 * inflate that layout or bind a root that is already inflated. A subclass supplies the views
 * through the protected constructor, in field order. inflate and bind route through
 * ViewDataBinding, using either the given binding component or the default one.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.velrefen.R;

public abstract class ActivityScanQrBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout cameraErrorView;

  @NonNull
  public final KerningTextView handInputButton;

  @NonNull
  public final TextView hint;

  /**
   * The binding only holds this scanner view; nothing here starts or stops it.
   */
  @NonNull
  public final ZXingScannerView scannerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * hint and toolbarTitle are both TextView, so swapping them still compiles but exposes the wrong
   * view.
   */
  protected ActivityScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, RelativeLayout cameraErrorView, KerningTextView handInputButton,
      TextView hint, ZXingScannerView scannerView, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cameraErrorView = cameraErrorView;
    this.handInputButton = handInputButton;
    this.hint = hint;
    this.scannerView = scannerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that has no parent-derived
    // layout parameters.
    return ViewDataBinding.<ActivityScanQrBinding>inflateInternal(inflater, R.layout.activity_scan_qr, null, false, component);
  }

  public static ActivityScanQrBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_scan_qr layout.
    return (ActivityScanQrBinding)bind(component, view, R.layout.activity_scan_qr);
  }
}
