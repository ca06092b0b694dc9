/*
 * Holds typed references to four views of the QR scanner screen: a ZXing scanner view, a camera
 * error panel, a hint text and a hand-input button. Callers get an instance from one of the static
 * inflate or bind methods. Each of these ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the activity_qr_scanner layout id. Callers then read the public final
 * fields, which the concrete subclass fills once in its constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ru.velrefen.R;

public abstract class ActivityQrScannerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cameraErrorView;

  @NonNull
  public final KerningTextView handInputButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ZXingScannerView scannerView;

  /**
   * Each view argument is stored in a final field, so the references never change after
   * construction. _localFieldCount goes to ViewDataBinding unchanged, and
   * ActivityQrScannerBindingImpl passes 0 for it.
   */
  protected ActivityQrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cameraErrorView, KerningTextView handInputButton, TextView hint,
      ZXingScannerView scannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraErrorView = cameraErrorView;
    this.handInputButton = handInputButton;
    this.hint = hint;
    this.scannerView = scannerView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. If attachToRoot is false, root only supplies
    // layout parameters, and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrScannerBinding>inflateInternal(inflater, R.layout.activity_qr_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated tree is detached and has no parent layout parameters
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQrScannerBinding>inflateInternal(inflater, R.layout.activity_qr_scanner, null, false, component);
  }

  public static ActivityQrScannerBinding bind(@NonNull View view) {
    // Expects a view tree already built from activity_qr_scanner. The overload below casts the
    // result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrScannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQrScannerBinding)bind(component, view, R.layout.activity_qr_scanner);
  }
}
