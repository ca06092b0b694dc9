/*
 * Turns Android layout resource ids and view tags into binding objects for this app's data-bound
 * layouts, and answers the reverse lookups the binding library asks of a mapper. A layout id first
 * goes through INTERNAL_LAYOUT_ID_LOOKUP, which gives a dense internal number from 1 to 57. That
 * number picks one of two dispatch methods, where a switch checks the root view's tag against the
 * expected "layout/<name>_0" string before building the matching BindingImpl. Unknown layout ids
 * give null, but a known layout whose root view has no tag or the wrong tag throws. The tag-to-id
 * table and the id-to-name table sit in nested holder classes and are built on first use, and
 * collectDependencies returns the library's base adapters mapper as the one dependency.
 */
package ru.velrefen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.velrefen.databinding.ActivityAccountInfoBindingImpl;
import ru.velrefen.databinding.ActivityAddAddressRequestFormBindingImpl;
import ru.velrefen.databinding.ActivityAddPersonalAccountBindingImpl;
import ru.velrefen.databinding.ActivityAddressEnterBindingImpl;
import ru.velrefen.databinding.ActivityAddressSelectingBindingImpl;
import ru.velrefen.databinding.ActivityAgreementBindingImpl;
import ru.velrefen.databinding.ActivityAisMainBindingImpl;
import ru.velrefen.databinding.ActivityAuthUserVerificationBindingImpl;
import ru.velrefen.databinding.ActivityCityAddressChooserBindingImpl;
import ru.velrefen.databinding.ActivityConfirmCode2BindingImpl;
import ru.velrefen.databinding.ActivityConfirmCodeBindingImpl;
import ru.velrefen.databinding.ActivityConnectionDataBindingImpl;
import ru.velrefen.databinding.ActivityConnectionRequestBindingImpl;
import ru.velrefen.databinding.ActivityDemonstrationBindingImpl;
import ru.velrefen.databinding.ActivityEnterFlatBindingImpl;
import ru.velrefen.databinding.ActivityForgotPasswordBindingImpl;
import ru.velrefen.databinding.ActivityInputPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityLoginBindingImpl;
import ru.velrefen.databinding.ActivityLoginPasswordBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataBindingImpl;
import ru.velrefen.databinding.ActivityPersonalDataFullBindingImpl;
import ru.velrefen.databinding.ActivityPhoneBindingImpl;
import ru.velrefen.databinding.ActivityPhoneEsiaBindingImpl;
import ru.velrefen.databinding.ActivityPinCodeBindingImpl;
import ru.velrefen.databinding.ActivityQrRegistrationBindingImpl;
import ru.velrefen.databinding.ActivityQrScannerBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationAddressesBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationDisabledBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoBindingImpl;
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBindingImpl;
import ru.velrefen.databinding.ActivityRequestConnectionBindingImpl;
import ru.velrefen.databinding.ActivityScanQrBindingImpl;
import ru.velrefen.databinding.ActivityServiceInfoBindingImpl;
import ru.velrefen.databinding.ActivitySetEmailBindingImpl;
import ru.velrefen.databinding.ActivitySetPasswordBindingImpl;
import ru.velrefen.databinding.ActivityTenantInfoBindingImpl;
import ru.velrefen.databinding.ActivityYourAddressBindingImpl;
import ru.velrefen.databinding.DialogUnratedRequestsBindingImpl;
import ru.velrefen.databinding.FragmentAdvertsListBindingImpl;
import ru.velrefen.databinding.FragmentProfileBindingImpl;
import ru.velrefen.databinding.FragmentRequestChatBindingImpl;
import ru.velrefen.databinding.FragmentRequestInfoBindingImpl;
import ru.velrefen.databinding.FragmentRequestsListBindingImpl;
import ru.velrefen.databinding.FragmentSetRequestReviewBindingImpl;
import ru.velrefen.databinding.ItemCounterDataBindingImpl;
import ru.velrefen.databinding.ItemDashboardAdvertBindingImpl;
import ru.velrefen.databinding.ItemRequestInfoControlsBindingImpl;
import ru.velrefen.databinding.ScreenAdvertDetailsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAccountsBindingImpl;
import ru.velrefen.databinding.WidgetBottomAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomDeliverySettingsBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditPhoneBindingImpl;
import ru.velrefen.databinding.WidgetBottomEditUserNameBindingImpl;
import ru.velrefen.databinding.WidgetBottomEmailAutopaymentBindingImpl;
import ru.velrefen.databinding.WidgetBottomIframeWebviewBindingImpl;
import ru.velrefen.databinding.WidgetBottomMonthsPickerBindingImpl;
import ru.velrefen.databinding.WidgetBottomPaymentBindingImpl;

/**
 * Keeps no instance state. Every table is static and is written only in static initializers, so
 * any instance answers the same way and calls share nothing but those tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 57 without gaps, one per layout, sorted by layout name.
   * Zero is never used because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not one of these layouts". The number also picks the dispatch method: (n - 1) / 50
   * is 0 for 1..50 and 1 for 51..57.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTINFO = 1;

  private static final int LAYOUT_ACTIVITYADDADDRESSREQUESTFORM = 2;

  private static final int LAYOUT_ACTIVITYADDPERSONALACCOUNT = 3;

  private static final int LAYOUT_ACTIVITYADDRESSENTER = 4;

  private static final int LAYOUT_ACTIVITYADDRESSSELECTING = 5;

  private static final int LAYOUT_ACTIVITYAGREEMENT = 6;

  private static final int LAYOUT_ACTIVITYAISMAIN = 7;

  private static final int LAYOUT_ACTIVITYAUTHUSERVERIFICATION = 8;

  private static final int LAYOUT_ACTIVITYCITYADDRESSCHOOSER = 9;

  /**
   * activity_confirm_code sorts before activity_confirm_code2 because it is a prefix of it, so it
   * gets 10 and the other gets 11. The imports list these two the other way round, so the import
   * order is no guide to the numbering.
   */
  private static final int LAYOUT_ACTIVITYCONFIRMCODE = 10;

  private static final int LAYOUT_ACTIVITYCONFIRMCODE2 = 11;

  private static final int LAYOUT_ACTIVITYCONNECTIONDATA = 12;

  private static final int LAYOUT_ACTIVITYCONNECTIONREQUEST = 13;

  private static final int LAYOUT_ACTIVITYDEMONSTRATION = 14;

  private static final int LAYOUT_ACTIVITYENTERFLAT = 15;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 16;

  private static final int LAYOUT_ACTIVITYINPUTPINCODE = 17;

  private static final int LAYOUT_ACTIVITYLOGIN = 18;

  private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 19;

  private static final int LAYOUT_ACTIVITYPERSONALDATA = 20;

  private static final int LAYOUT_ACTIVITYPERSONALDATAFULL = 21;

  private static final int LAYOUT_ACTIVITYPHONE = 22;

  private static final int LAYOUT_ACTIVITYPHONEESIA = 23;

  private static final int LAYOUT_ACTIVITYPINCODE = 24;

  private static final int LAYOUT_ACTIVITYQRREGISTRATION = 25;

  private static final int LAYOUT_ACTIVITYQRSCANNER = 26;

  private static final int LAYOUT_ACTIVITYREGISTRATIONADDRESSES = 27;

  private static final int LAYOUT_ACTIVITYREGISTRATIONDISABLED = 28;

  private static final int LAYOUT_ACTIVITYREGISTRATIONINFO = 29;

  private static final int LAYOUT_ACTIVITYREGISTRATIONINFOESIA = 30;

  private static final int LAYOUT_ACTIVITYREQUESTCONNECTION = 31;

  private static final int LAYOUT_ACTIVITYSCANQR = 32;

  private static final int LAYOUT_ACTIVITYSERVICEINFO = 33;

  private static final int LAYOUT_ACTIVITYSETEMAIL = 34;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 35;

  private static final int LAYOUT_ACTIVITYTENANTINFO = 36;

  private static final int LAYOUT_ACTIVITYYOURADDRESS = 37;

  /**
   * The dialog, fragment, item, screen and widget layouts carry on the same run. Every number must
   * stay unique: two layouts on one number would collide as lookup values and as duplicate case
   * labels, which Java rejects at compile time.
   */
  private static final int LAYOUT_DIALOGUNRATEDREQUESTS = 38;

  private static final int LAYOUT_FRAGMENTADVERTSLIST = 39;

  private static final int LAYOUT_FRAGMENTPROFILE = 40;

  private static final int LAYOUT_FRAGMENTREQUESTCHAT = 41;

  private static final int LAYOUT_FRAGMENTREQUESTINFO = 42;

  private static final int LAYOUT_FRAGMENTREQUESTSLIST = 43;

  private static final int LAYOUT_FRAGMENTSETREQUESTREVIEW = 44;

  /**
   * Item layouts are bound through this same lookup as screens. Each gets its own number and its
   * own case, like any other layout.
   */
  private static final int LAYOUT_ITEMCOUNTERDATA = 45;

  private static final int LAYOUT_ITEMDASHBOARDADVERT = 46;

  private static final int LAYOUT_ITEMREQUESTINFOCONTROLS = 47;

  private static final int LAYOUT_SCREENADVERTDETAILS = 48;

  /**
   * Number 49, the second-to-last layout that internalGetViewDataBinding0 handles, because (49 -
   * 1) / 50 = 0.
   */
  private static final int LAYOUT_WIDGETBOTTOMACCOUNTS = 49;

  /**
   * Number 50 is the last layout in internalGetViewDataBinding0: (50 - 1) / 50 = 0. Renumbering
   * anything at or below this line moves layouts across the 50 boundary, and their cases must move
   * to the other method with them.
   */
  private static final int LAYOUT_WIDGETBOTTOMAUTOPAYMENT = 50;

  /**
   * Number 51 is the first layout in internalGetViewDataBinding1: (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS = 51;

  private static final int LAYOUT_WIDGETBOTTOMEDITPHONE = 52;

  private static final int LAYOUT_WIDGETBOTTOMEDITUSERNAME = 53;

  private static final int LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT = 54;

  private static final int LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW = 55;

  private static final int LAYOUT_WIDGETBOTTOMMONTHSPICKER = 56;

  /**
   * Highest number, 57, and (57 - 1) / 50 = 1 still lands in internalGetViewDataBinding1. Numbers
   * 58 to 100 would also land there, but 101 would give index 2, which getDataBinder has no case
   * for, so it would return null.
   */
  private static final int LAYOUT_WIDGETBOTTOMPAYMENT = 57;

  /**
   * Maps an R.layout resource id to its internal number. The 57 is only the starting capacity and
   * matches the entry count; the array grows if more entries are put. Any key not put here reads
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // Each put pairs a layout's resource id with its internal number. A layout left out here makes
    // getDataBinder return null for it, since the lookup gives 0. A layout added here also needs a
    // case in the dispatch method its number selects and a tag entry in InnerLayoutIdLookup, or
    // the three tables disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_account_info, LAYOUT_ACTIVITYACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_add_address_request_form, LAYOUT_ACTIVITYADDADDRESSREQUESTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_add_personal_account, LAYOUT_ACTIVITYADDPERSONALACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_address_enter, LAYOUT_ACTIVITYADDRESSENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_address_selecting, LAYOUT_ACTIVITYADDRESSSELECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_ais_main, LAYOUT_ACTIVITYAISMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_auth_user_verification, LAYOUT_ACTIVITYAUTHUSERVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_city_address_chooser, LAYOUT_ACTIVITYCITYADDRESSCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_confirm_code, LAYOUT_ACTIVITYCONFIRMCODE);
    // Its own row keeps activity_confirm_code2 apart from activity_confirm_code, even though the
    // names share a prefix; the keys are distinct resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_confirm_code2, LAYOUT_ACTIVITYCONFIRMCODE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_connection_data, LAYOUT_ACTIVITYCONNECTIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_connection_request, LAYOUT_ACTIVITYCONNECTIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_demonstration, LAYOUT_ACTIVITYDEMONSTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_enter_flat, LAYOUT_ACTIVITYENTERFLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_input_pin_code, LAYOUT_ACTIVITYINPUTPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_personal_data_full, LAYOUT_ACTIVITYPERSONALDATAFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_phone, LAYOUT_ACTIVITYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_phone_esia, LAYOUT_ACTIVITYPHONEESIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_pin_code, LAYOUT_ACTIVITYPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_qr_registration, LAYOUT_ACTIVITYQRREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_qr_scanner, LAYOUT_ACTIVITYQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_registration_addresses, LAYOUT_ACTIVITYREGISTRATIONADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_registration_disabled, LAYOUT_ACTIVITYREGISTRATIONDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_registration_info, LAYOUT_ACTIVITYREGISTRATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_registration_info_esia, LAYOUT_ACTIVITYREGISTRATIONINFOESIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_request_connection, LAYOUT_ACTIVITYREQUESTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_service_info, LAYOUT_ACTIVITYSERVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_set_email, LAYOUT_ACTIVITYSETEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_tenant_info, LAYOUT_ACTIVITYTENANTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.activity_your_address, LAYOUT_ACTIVITYYOURADDRESS);
    // Dialog and fragment layouts map the same way as activities. The key is only a resource id,
    // so the kind of screen plays no part in dispatch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.dialog_unrated_requests, LAYOUT_DIALOGUNRATEDREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.fragment_adverts_list, LAYOUT_FRAGMENTADVERTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.fragment_request_chat, LAYOUT_FRAGMENTREQUESTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.fragment_request_info, LAYOUT_FRAGMENTREQUESTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.fragment_requests_list, LAYOUT_FRAGMENTREQUESTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.fragment_set_request_review, LAYOUT_FRAGMENTSETREQUESTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.item_counter_data, LAYOUT_ITEMCOUNTERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.item_dashboard_advert, LAYOUT_ITEMDASHBOARDADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.item_request_info_controls, LAYOUT_ITEMREQUESTINFOCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.screen_advert_details, LAYOUT_SCREENADVERTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_accounts, LAYOUT_WIDGETBOTTOMACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_autopayment, LAYOUT_WIDGETBOTTOMAUTOPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_delivery_settings, LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_edit_phone, LAYOUT_WIDGETBOTTOMEDITPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_edit_user_name, LAYOUT_WIDGETBOTTOMEDITUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_email_autopayment, LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_iframe_webview, LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_months_picker, LAYOUT_WIDGETBOTTOMMONTHSPICKER);
    // Last of 57 rows, one for each constant above, so each internal number from 1 to 57 is
    // reachable from exactly one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.velrefen.R.layout.widget_bottom_payment, LAYOUT_WIDGETBOTTOMPAYMENT);
  }

  /**
   * Builds the binding for one root view. The result is null when layoutId is not in this mapper's
   * table. For a known layout the view must carry its tag: a null tag throws RuntimeException and
   * a wrong tag throws IllegalArgumentException from the dispatch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from outside this table reads as 0 and skips straight to the null return, so
    // other mappers can be tried for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the dispatch method, which compares it without reading
      // the view again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag is an error here rather than a null result. This check also
        // means the dispatch methods only ever see non-null tags.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids start at 1 and are handled in groups of 50 per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // With numbers limited to 1..57 the index is only 0 or 1. Any other index falls out of the
      // switch to the null return.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids this mapper does not know and for a dispatch index with no case.
    return null;
  }

  /**
   * Array form of getDataBinder, for a layout given as several root views. Only the first view's
   * tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] in range
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. A null tag on it throws for a known layout, just as in the
      // single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For every layout in this table, the result is null once the tag check passes, so this mapper
    // builds none of them from an array of root views.
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string such as "layout/activity_login_0" into the
   * R.layout id stored for it. Gives 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null means a null tag never reads InnerLayoutIdLookup, so it does not
    // trigger that class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys loads InnerLayoutIdLookup and runs its static block. The Integer is
    // checked before unboxing, because unboxing a null for an unknown tag would throw
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding id to its name. With the table below, 0 gives "_all", 1 gives "item",
   * and any other id gives null, which SparseArray.get returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the base adapters
   * mapper from androidx.databinding. Capacity 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles internal numbers 1 to 50. Each case checks the tag against "layout/<layout name>_0"
   * and builds that layout's BindingImpl from the component and the view. Any other tag throws
   * IllegalArgumentException naming the layout and the tag received. For example, number 18 with
   * tag "layout/activity_login_0" gives ActivityLoginBindingImpl.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    // Case labels are the LAYOUT_ constants, so a number placed outside 1..50 needs its case in
    // the other method.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYACCOUNTINFO: {
        // The string literal is the receiver of equals, so a non-String tag just compares unequal
        // and reaches the throw rather than a cast error. The caller has already ruled out null.
        if ("layout/activity_account_info_0".equals(tag)) {
          return new ActivityAccountInfoBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object was
        // found on the view.
        throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDADDRESSREQUESTFORM: {
        if ("layout/activity_add_address_request_form_0".equals(tag)) {
          return new ActivityAddAddressRequestFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_address_request_form is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDPERSONALACCOUNT: {
        if ("layout/activity_add_personal_account_0".equals(tag)) {
          return new ActivityAddPersonalAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_personal_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSENTER: {
        if ("layout/activity_address_enter_0".equals(tag)) {
          return new ActivityAddressEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSSELECTING: {
        if ("layout/activity_address_selecting_0".equals(tag)) {
          return new ActivityAddressSelectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_selecting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAGREEMENT: {
        if ("layout/activity_agreement_0".equals(tag)) {
          return new ActivityAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAISMAIN: {
        if ("layout/activity_ais_main_0".equals(tag)) {
          return new ActivityAisMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ais_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHUSERVERIFICATION: {
        if ("layout/activity_auth_user_verification_0".equals(tag)) {
          return new ActivityAuthUserVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_user_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCITYADDRESSCHOOSER: {
        if ("layout/activity_city_address_chooser_0".equals(tag)) {
          return new ActivityCityAddressChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_city_address_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRMCODE: {
        if ("layout/activity_confirm_code_0".equals(tag)) {
          return new ActivityConfirmCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_code is invalid. Received: " + tag);
      }
      // The tag here ends in "code2_0", so a view tagged for activity_confirm_code cannot pass as
      // this layout, and the reverse holds too.
      case  LAYOUT_ACTIVITYCONFIRMCODE2: {
        if ("layout/activity_confirm_code2_0".equals(tag)) {
          return new ActivityConfirmCode2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_code2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTIONDATA: {
        if ("layout/activity_connection_data_0".equals(tag)) {
          return new ActivityConnectionDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connection_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTIONREQUEST: {
        if ("layout/activity_connection_request_0".equals(tag)) {
          return new ActivityConnectionRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connection_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEMONSTRATION: {
        if ("layout/activity_demonstration_0".equals(tag)) {
          return new ActivityDemonstrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_demonstration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERFLAT: {
        if ("layout/activity_enter_flat_0".equals(tag)) {
          return new ActivityEnterFlatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_flat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTPINCODE: {
        if ("layout/activity_input_pin_code_0".equals(tag)) {
          return new ActivityInputPinCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINPASSWORD: {
        if ("layout/activity_login_password_0".equals(tag)) {
          return new ActivityLoginPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALDATA: {
        if ("layout/activity_personal_data_0".equals(tag)) {
          return new ActivityPersonalDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALDATAFULL: {
        if ("layout/activity_personal_data_full_0".equals(tag)) {
          return new ActivityPersonalDataFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_data_full is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONE: {
        if ("layout/activity_phone_0".equals(tag)) {
          return new ActivityPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone is invalid. Received: " + tag);
      }
      // The tag spells the layout name exactly as in R.layout, with "_0" appended. Renaming the
      // layout file means changing this literal, the R.layout reference and the matching
      // InnerLayoutIdLookup key together.
      case  LAYOUT_ACTIVITYPHONEESIA: {
        if ("layout/activity_phone_esia_0".equals(tag)) {
          return new ActivityPhoneEsiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_esia is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINCODE: {
        if ("layout/activity_pin_code_0".equals(tag)) {
          return new ActivityPinCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRREGISTRATION: {
        if ("layout/activity_qr_registration_0".equals(tag)) {
          return new ActivityQrRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRSCANNER: {
        if ("layout/activity_qr_scanner_0".equals(tag)) {
          return new ActivityQrScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONADDRESSES: {
        if ("layout/activity_registration_addresses_0".equals(tag)) {
          return new ActivityRegistrationAddressesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_addresses is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONDISABLED: {
        if ("layout/activity_registration_disabled_0".equals(tag)) {
          return new ActivityRegistrationDisabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_disabled is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONINFO: {
        if ("layout/activity_registration_info_0".equals(tag)) {
          return new ActivityRegistrationInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATIONINFOESIA: {
        if ("layout/activity_registration_info_esia_0".equals(tag)) {
          return new ActivityRegistrationInfoEsiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration_info_esia is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREQUESTCONNECTION: {
        if ("layout/activity_request_connection_0".equals(tag)) {
          return new ActivityRequestConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQR: {
        if ("layout/activity_scan_qr_0".equals(tag)) {
          return new ActivityScanQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEINFO: {
        if ("layout/activity_service_info_0".equals(tag)) {
          return new ActivityServiceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETEMAIL: {
        if ("layout/activity_set_email_0".equals(tag)) {
          return new ActivitySetEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPASSWORD: {
        if ("layout/activity_set_password_0".equals(tag)) {
          return new ActivitySetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTENANTINFO: {
        if ("layout/activity_tenant_info_0".equals(tag)) {
          return new ActivityTenantInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tenant_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOURADDRESS: {
        if ("layout/activity_your_address_0".equals(tag)) {
          return new ActivityYourAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_your_address is invalid. Received: " + tag);
      }
      // Dialog layouts follow the same tag rule as activities: the root view must carry
      // "layout/dialog_unrated_requests_0".
      case  LAYOUT_DIALOGUNRATEDREQUESTS: {
        if ("layout/dialog_unrated_requests_0".equals(tag)) {
          return new DialogUnratedRequestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unrated_requests is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADVERTSLIST: {
        if ("layout/fragment_adverts_list_0".equals(tag)) {
          return new FragmentAdvertsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adverts_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTCHAT: {
        if ("layout/fragment_request_chat_0".equals(tag)) {
          return new FragmentRequestChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTINFO: {
        if ("layout/fragment_request_info_0".equals(tag)) {
          return new FragmentRequestInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTSLIST: {
        if ("layout/fragment_requests_list_0".equals(tag)) {
          return new FragmentRequestsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_requests_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETREQUESTREVIEW: {
        if ("layout/fragment_set_request_review_0".equals(tag)) {
          return new FragmentSetRequestReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_request_review is invalid. Received: " + tag);
      }
      // Item layouts are checked the same way. A recycled item view keeps its tag, so it passes
      // this check each time it is bound.
      case  LAYOUT_ITEMCOUNTERDATA: {
        if ("layout/item_counter_data_0".equals(tag)) {
          return new ItemCounterDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_counter_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDADVERT: {
        if ("layout/item_dashboard_advert_0".equals(tag)) {
          return new ItemDashboardAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREQUESTINFOCONTROLS: {
        if ("layout/item_request_info_controls_0".equals(tag)) {
          return new ItemRequestInfoControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_request_info_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENADVERTDETAILS: {
        if ("layout/screen_advert_details_0".equals(tag)) {
          return new ScreenAdvertDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_advert_details is invalid. Received: " + tag);
      }
      // Number 49, whose tag must be "layout/widget_bottom_accounts_0".
      case  LAYOUT_WIDGETBOTTOMACCOUNTS: {
        if ("layout/widget_bottom_accounts_0".equals(tag)) {
          return new WidgetBottomAccountsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_accounts is invalid. Received: " + tag);
      }
      // Number 50, the last case this method handles, because (50 - 1) / 50 = 0.
      case  LAYOUT_WIDGETBOTTOMAUTOPAYMENT: {
        if ("layout/widget_bottom_autopayment_0".equals(tag)) {
          return new WidgetBottomAutopaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_autopayment is invalid. Received: " + tag);
      }
    }
    // Reached only if a number from 1 to 50 has no case here. Each number from 1 to 50 has one
    // now, so this happens only if a case is removed or moved.
    return null;
  }

  /**
   * Handles internal numbers 51 to 57, the widget layouts after widget_bottom_autopayment. Tag
   * checks and error messages work exactly as in internalGetViewDataBinding0.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
        int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 51: (51 - 1) / 50 = 1 sends it here.
      case  LAYOUT_WIDGETBOTTOMDELIVERYSETTINGS: {
        if ("layout/widget_bottom_delivery_settings_0".equals(tag)) {
          return new WidgetBottomDeliverySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_delivery_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMEDITPHONE: {
        if ("layout/widget_bottom_edit_phone_0".equals(tag)) {
          return new WidgetBottomEditPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_edit_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMEDITUSERNAME: {
        if ("layout/widget_bottom_edit_user_name_0".equals(tag)) {
          return new WidgetBottomEditUserNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_edit_user_name is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMEMAILAUTOPAYMENT: {
        if ("layout/widget_bottom_email_autopayment_0".equals(tag)) {
          return new WidgetBottomEmailAutopaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_email_autopayment is invalid. Received: " + tag);
      }
      // The tag must be "layout/widget_bottom_iframe_webview_0". Any other non-null tag throws
      // with that value in the message.
      case  LAYOUT_WIDGETBOTTOMIFRAMEWEBVIEW: {
        if ("layout/widget_bottom_iframe_webview_0".equals(tag)) {
          return new WidgetBottomIframeWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_iframe_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETBOTTOMMONTHSPICKER: {
        if ("layout/widget_bottom_months_picker_0".equals(tag)) {
          return new WidgetBottomMonthsPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_months_picker is invalid. Received: " + tag);
      }
      // Number 57, the highest. (57 - 1) / 50 = 1 keeps it in this method.
      case  LAYOUT_WIDGETBOTTOMPAYMENT: {
        if ("layout/widget_bottom_payment_0".equals(tag)) {
          return new WidgetBottomPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_bottom_payment is invalid. Received: " + tag);
      }
    }
    // Reached if a number that selects this method has no case here. For example, a new number 58
    // whose case went into internalGetViewDataBinding0 would come here and give null.
    return null;
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString. Java initializes this nested
   * class on the first read of sKeys, so the table is built only when that method is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all" and id 1 is named "item". An id passed to convertBrIdToString that is
      // not here gives null.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }
  }

  /**
   * Holder for the tag-to-layout-id table used by getLayoutId, built on the first read of sKeys.
   * Each key must match, character for character, the literal a dispatch method checks for the
   * same layout, or getLayoutId and getDataBinder disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 57 gives HashMap a 64-slot table with a resize threshold of 48 at the
     * default 0.75 load factor. The 49th put therefore triggers one resize while this block runs,
     * which does not change any lookup result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0", and its value is the same
      // R.layout id used as the key in INTERNAL_LAYOUT_ID_LOOKUP. So a tag read from a view leads
      // back to the id that getDataBinder accepts.
      sKeys.put("layout/activity_account_info_0", ru.velrefen.R.layout.activity_account_info);
      sKeys.put("layout/activity_add_address_request_form_0", ru.velrefen.R.layout.activity_add_address_request_form);
      sKeys.put("layout/activity_add_personal_account_0", ru.velrefen.R.layout.activity_add_personal_account);
      sKeys.put("layout/activity_address_enter_0", ru.velrefen.R.layout.activity_address_enter);
      sKeys.put("layout/activity_address_selecting_0", ru.velrefen.R.layout.activity_address_selecting);
      sKeys.put("layout/activity_agreement_0", ru.velrefen.R.layout.activity_agreement);
      sKeys.put("layout/activity_ais_main_0", ru.velrefen.R.layout.activity_ais_main);
      sKeys.put("layout/activity_auth_user_verification_0", ru.velrefen.R.layout.activity_auth_user_verification);
      sKeys.put("layout/activity_city_address_chooser_0", ru.velrefen.R.layout.activity_city_address_chooser);
      sKeys.put("layout/activity_confirm_code_0", ru.velrefen.R.layout.activity_confirm_code);
      sKeys.put("layout/activity_confirm_code2_0", ru.velrefen.R.layout.activity_confirm_code2);
      sKeys.put("layout/activity_connection_data_0", ru.velrefen.R.layout.activity_connection_data);
      sKeys.put("layout/activity_connection_request_0", ru.velrefen.R.layout.activity_connection_request);
      sKeys.put("layout/activity_demonstration_0", ru.velrefen.R.layout.activity_demonstration);
      sKeys.put("layout/activity_enter_flat_0", ru.velrefen.R.layout.activity_enter_flat);
      sKeys.put("layout/activity_forgot_password_0", ru.velrefen.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_input_pin_code_0", ru.velrefen.R.layout.activity_input_pin_code);
      sKeys.put("layout/activity_login_0", ru.velrefen.R.layout.activity_login);
      sKeys.put("layout/activity_login_password_0", ru.velrefen.R.layout.activity_login_password);
      sKeys.put("layout/activity_personal_data_0", ru.velrefen.R.layout.activity_personal_data);
      sKeys.put("layout/activity_personal_data_full_0", ru.velrefen.R.layout.activity_personal_data_full);
      sKeys.put("layout/activity_phone_0", ru.velrefen.R.layout.activity_phone);
      sKeys.put("layout/activity_phone_esia_0", ru.velrefen.R.layout.activity_phone_esia);
      sKeys.put("layout/activity_pin_code_0", ru.velrefen.R.layout.activity_pin_code);
      sKeys.put("layout/activity_qr_registration_0", ru.velrefen.R.layout.activity_qr_registration);
      sKeys.put("layout/activity_qr_scanner_0", ru.velrefen.R.layout.activity_qr_scanner);
      sKeys.put("layout/activity_registration_addresses_0", ru.velrefen.R.layout.activity_registration_addresses);
      sKeys.put("layout/activity_registration_disabled_0", ru.velrefen.R.layout.activity_registration_disabled);
      sKeys.put("layout/activity_registration_info_0", ru.velrefen.R.layout.activity_registration_info);
      sKeys.put("layout/activity_registration_info_esia_0", ru.velrefen.R.layout.activity_registration_info_esia);
      sKeys.put("layout/activity_request_connection_0", ru.velrefen.R.layout.activity_request_connection);
      sKeys.put("layout/activity_scan_qr_0", ru.velrefen.R.layout.activity_scan_qr);
      sKeys.put("layout/activity_service_info_0", ru.velrefen.R.layout.activity_service_info);
      sKeys.put("layout/activity_set_email_0", ru.velrefen.R.layout.activity_set_email);
      sKeys.put("layout/activity_set_password_0", ru.velrefen.R.layout.activity_set_password);
      sKeys.put("layout/activity_tenant_info_0", ru.velrefen.R.layout.activity_tenant_info);
      sKeys.put("layout/activity_your_address_0", ru.velrefen.R.layout.activity_your_address);
      sKeys.put("layout/dialog_unrated_requests_0", ru.velrefen.R.layout.dialog_unrated_requests);
      sKeys.put("layout/fragment_adverts_list_0", ru.velrefen.R.layout.fragment_adverts_list);
      sKeys.put("layout/fragment_profile_0", ru.velrefen.R.layout.fragment_profile);
      sKeys.put("layout/fragment_request_chat_0", ru.velrefen.R.layout.fragment_request_chat);
      sKeys.put("layout/fragment_request_info_0", ru.velrefen.R.layout.fragment_request_info);
      sKeys.put("layout/fragment_requests_list_0", ru.velrefen.R.layout.fragment_requests_list);
      sKeys.put("layout/fragment_set_request_review_0", ru.velrefen.R.layout.fragment_set_request_review);
      sKeys.put("layout/item_counter_data_0", ru.velrefen.R.layout.item_counter_data);
      sKeys.put("layout/item_dashboard_advert_0", ru.velrefen.R.layout.item_dashboard_advert);
      sKeys.put("layout/item_request_info_controls_0", ru.velrefen.R.layout.item_request_info_controls);
      sKeys.put("layout/screen_advert_details_0", ru.velrefen.R.layout.screen_advert_details);
      sKeys.put("layout/widget_bottom_accounts_0", ru.velrefen.R.layout.widget_bottom_accounts);
      sKeys.put("layout/widget_bottom_autopayment_0", ru.velrefen.R.layout.widget_bottom_autopayment);
      // From here down are the layouts numbered 51 to 57. The table itself is keyed by string and
      // knows nothing of the split into two dispatch methods.
      sKeys.put("layout/widget_bottom_delivery_settings_0", ru.velrefen.R.layout.widget_bottom_delivery_settings);
      sKeys.put("layout/widget_bottom_edit_phone_0", ru.velrefen.R.layout.widget_bottom_edit_phone);
      sKeys.put("layout/widget_bottom_edit_user_name_0", ru.velrefen.R.layout.widget_bottom_edit_user_name);
      sKeys.put("layout/widget_bottom_email_autopayment_0", ru.velrefen.R.layout.widget_bottom_email_autopayment);
      sKeys.put("layout/widget_bottom_iframe_webview_0", ru.velrefen.R.layout.widget_bottom_iframe_webview);
      sKeys.put("layout/widget_bottom_months_picker_0", ru.velrefen.R.layout.widget_bottom_months_picker);
      // Last of 57 keys, one per layout, the same count as INTERNAL_LAYOUT_ID_LOOKUP. A layout
      // added or removed must change both tables.
      sKeys.put("layout/widget_bottom_payment_0", ru.velrefen.R.layout.widget_bottom_payment);
    }
  }
}
