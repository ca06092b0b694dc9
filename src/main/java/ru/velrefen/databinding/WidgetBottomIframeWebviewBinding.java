/*
 * Holds typed references to the four views of the web-view sheet layout and provides static
 * factories that inflate that layout or attach to an existing tree built from it. The overloads
 * chain toward two ViewDataBinding helpers, filling in the default binding component and, where no
 * parent is given, a null root with attachToRoot false. A concrete subclass passes in the views
 * through the protected constructor.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetBottomIframeWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView buttonClose;

  /**
   * Typed as FrameLayout here, while the other bottom-sheet bindings type their drag panel as
   * RelativeLayout, so code that casts it must use the right type.
   */
  @NonNull
  public final FrameLayout dragPanel;

  @NonNull
  public final AppCompatTextView textNameScreen;

  @NonNull
  public final WebView webView;

  /**
   * Arguments are stored in the order received; the four distinct types make a swap a compile
   * error.
   */
  protected WidgetBottomIframeWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView buttonClose, FrameLayout dragPanel,
      AppCompatTextView textNameScreen, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.dragPanel = dragPanel;
    this.textNameScreen = textNameScreen;
    this.webView = webView;
  }

  /**
   * Delegates with the default component. With attachToRoot true the tree is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in inflateInternal with this one layout id.
   */
  @NonNull
  @Deprecated
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomIframeWebviewBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_iframe_webview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller attaches the root view itself.
   */
  @NonNull
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBottomIframeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetBottomIframeWebviewBinding>inflateInternal(inflater, ru.velrefen.R.layout.widget_bottom_iframe_webview, null, false, component);
  }

  /**
   * For a tree already built from this layout; the view must be its root.
   */
  public static WidgetBottomIframeWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding already attached to the view if there is one, so repeated calls share one
   * object.
   */
  @Deprecated
  public static WidgetBottomIframeWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetBottomIframeWebviewBinding)bind(component, view, ru.velrefen.R.layout.widget_bottom_iframe_webview);
  }
}
