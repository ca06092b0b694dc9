/*
 * Android screen for the address step of registration. Its city, street, house, building and flat
 * fields pass each keystroke to a controller, which updates the shared RegistrationData and
 * enables or disables the next button. The controller survives recreation through StateSaver:
 * onDestroy stores it under TAG, and onCreate takes it back, building a new one from the intent
 * extra only when none is stored. City and street typing is debounced through a Handler before
 * autocomplete lookups run. The controller calls back through EnterAddressViewOperations to fill
 * fields, suggest a default city, warn about a missing flat, or open the next screen.
 */
package ru.velrefen.screens.login.address_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.repository.models.City;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.repository.models.Street;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.login.add_address_request_form.AddAddressRequestFormActivity;
import ru.velrefen.screens.login.tenant_info.TenantInfoActivity;
import ru.velrefen.widgets.FilteringAutoCompleteTextView;
import ru.velrefen.widgets.SimpleTextWatcher;

public class EnterAddressActivity extends AppActivity implements EnterAddressViewOperations, YesNoExtendedDialog.ActionListener {
    public static final String TAG = EnterAddressActivity.class.getName();

    /**
     * Key under which open stores the RegistrationData and onCreate reads it back with
     * getParcelableExtra, so both sides must use this same constant.
     */
    public static final String EXTRA_REGISTRATION_DATA = "EnterAddressActivity.EXTRA_REGISTRATION_DATA";

    private FilteringAutoCompleteTextView city;
    private EditText house;
    private EditText building;
    private EditText flat;
    private Button nextButton;
    private FilteringAutoCompleteTextView street;

    /**
     * Message codes for the debounce handler; they must differ so that cancelling pending city
     * queries leaves pending street queries alone, and the reverse.
     */
    private final int QUERY_STREET_MSG = 4884;
    private final int QUERY_CITY_MSG = 4885;
    private Handler queryHandler;

    private StateSaver<EnterAddressControllerOperations<EnterAddressViewOperations>> stateSaver;
    private EnterAddressControllerOperations<EnterAddressViewOperations> controller;

    public static void open(final Context context, final RegistrationData registrationData) {
        final Intent intent = new Intent(context, EnterAddressActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());

        stateSaver = new StateSaver<>(getSupportFragmentManager());

        // A stored controller is reused after recreation, so its RegistrationData survives. Only
        // when StateSaver holds none is a fresh controller built from the intent extra.
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new EnterAddressController<>(getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA));
            }
        }

        // Debounced autocomplete queries, posted from the text watchers
        queryHandler = new Handler(msg -> {
            // The field text is read when the message fires, not when it was posted, so the lookup
            // uses whatever was typed up to the last pause.
            if (msg.what == QUERY_STREET_MSG) {
                controller.autoCompleteStreets(street.getText().toString());
            } else if (msg.what == QUERY_CITY_MSG) {
                controller.autoCompleteCities(city.getText().toString());
            }
            return false;
        });

        // Views must be found before onTakeView, because the controller immediately calls showData
        // and setNextButtonEnabled on them.
        initViews();

        controller.onTakeView(this, savedInstanceState != null);

        // Watchers are attached only after onTakeView, so the setText calls made by showData do
        // not echo back into the controller setters or schedule autocomplete queries.
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is handed to StateSaver so a recreated activity can take it back in
        // onCreate. Clearing the field afterwards makes the house, building and flat watchers skip
        // any late text changes.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void showAddAddressScreen(final RegistrationData registrationData) {
        AddAddressRequestFormActivity.open(this, registrationData);
    }

    @Override
    public void showNoFlatWarning() {
        // When the flavour_rbi string equals "NVS", the flat field gets an inline error instead of
        // the dialog, and register is not reached from nextClicked.
        if (!"NVS".equals(getString(R.string.flavour_rbi))) {
            // The user's answer comes back through onYesClicked or onNoClicked with
            // CODE_NO_FLAT_DIALOG.
            YesNoExtendedDialog.open(getSupportFragmentManager(),
                    R.drawable.ic_no_number,
                    getString(R.string.registration_no_flat_error_title),
                    getString(R.string.registration_no_flat_error_subtitle),
                    getString(R.string.registration_no_flat_error_button),
                    getString(R.string.button_continue),
                    RequestCodes.CODE_NO_FLAT_DIALOG);
        } else {
            flat.setError(getString(R.string.empty_field));
        }
    }

    @Override
    public void setNextButtonEnabled(final boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void showData(final RegistrationData registrationData) {
        // Null values become empty text through showIfExists.
        showIfExists(city, registrationData.getCity());
        showIfExists(street, registrationData.getStreet());
        showIfExists(house, registrationData.getHouse());
        showIfExists(building, registrationData.getHousing());
        showIfExists(flat, registrationData.getNumber());
    }

    @Override
    public void onYesClicked(final int requestCode) {
        if (RequestCodes.CODE_NO_FLAT_DIALOG == requestCode) {
            // Focus is requested through post, so it runs on a later pass of the main loop rather
            // than inside the dialog callback.
            flat.post(() -> flat.requestFocus());
        }
    }

    @Override
    public void onNoClicked(final int requestCode) {
        if (RequestCodes.CODE_NO_FLAT_DIALOG == requestCode) {
            // Continuing without a flat skips the check in nextClicked and goes straight to the
            // address check.
            controller.register();
        }
    }

    protected String getToolbarTitle() {
        return getString(R.string.registration);
    }

    /**
     * Prefills a field and clears it on focus while it still holds exactly the default, so the
     * user can type over it; text the user has edited is kept. A null or empty default leaves the
     * field untouched and attaches no listener.
     */
    private void setupDefaultText(final EditText editText, final String defaultText) {
        if (defaultText == null || defaultText.isEmpty()) {
            return;
        }

        editText.setText(defaultText);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && defaultText.equals(editText.getText().toString())) {
                editText.setText("");
            }
        });
    }

    private void initViews() {
        city = findViewById(R.id.city);
        street = findViewById(R.id.street);
        house = findViewById(R.id.house);
        building = findViewById(R.id.housing);
        flat = findViewById(R.id.flat_number);
        nextButton = findViewById(R.id.next_button);
    }

    private void bindViews() {
        city.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                queryHandler.removeMessages(QUERY_CITY_MSG);
                // Each keystroke cancels the pending city query and restarts a one-second timer.
                // Typing "abc" quickly therefore sends one query for "abc" after the last key, not
                // three.
                queryHandler.sendEmptyMessageDelayed(QUERY_CITY_MSG, 1000);

                // The controller is updated at once, so the next button tracks every keystroke
                // even while the query waits.
                controller.setCity(s.toString());
            }
        });
        street.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                queryHandler.removeMessages(QUERY_STREET_MSG);
                queryHandler.sendEmptyMessageDelayed(QUERY_STREET_MSG, 1000);

                controller.setStreet(s.toString());
            }
        });
        house.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Skips text changes that arrive after onDestroy has cleared the controller.
                if (controller != null) {
                    controller.setHouse(s.toString());
                }
            }
        });
        building.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setBuilding(s.toString());
                }
            }
        });
        flat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (controller != null) {
                    controller.setFlat(s.toString());
                }
                // Any edit clears an error set by showNoFlatWarning.
                flat.setError(null);
            }
        });
        nextButton.setOnClickListener(v -> controller.nextClicked());

        // Both fields start with empty suggestion lists; real lists arrive later through
        // showAutoCompletedCities and showAutoCompletedStreets.
        initCityAutoComplete(new ArrayList<>());
        initStreetAutoComplete(new ArrayList<>());
    }

    private void initCityAutoComplete(final List<String> list) {
        // A new adapter replaces the previous one on every call, so each result list fully
        // replaces the old suggestions instead of adding to them.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_select_option, R.id.select_option_text_view);
        city.setAdapter(adapter);

        adapter.addAll(list);
        city.performFiltering();
        adapter.notifyDataSetChanged();
    }

    private void initStreetAutoComplete(final List<String> list) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_select_option, R.id.select_option_text_view);
        street.setAdapter(adapter);

        adapter.addAll(list);
        street.performFiltering();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAutoCompletedStreets(final List<Street> list) {
        final List<String> strings = new ArrayList<>();
        // Only names are kept, so suggestions are plain strings; choosing one puts its name into
        // the field and, through the watcher, into the controller.
        for (final Street street : list) {
            strings.add(street.getName());
        }
        initStreetAutoComplete(strings);
    }

    @Override
    public void showAutoCompletedCities(final List<City> list) {
        final List<String> strings = new ArrayList<>();
        for (final City item : list) {
            strings.add(item.getName());
        }
        initCityAutoComplete(strings);
    }

    @Override
    public void showDefaultCity(final City city) {
        // Once the watchers are bound, setting the city text fires the city watcher, which stores
        // the name in the controller and schedules a city query.
        setupDefaultText(this.city, city.getName());
        // An empty default makes setupDefaultText return at once, so the street field keeps its
        // current text.
        setupDefaultText(this.street, "");

        // Focus the first field without a default value
        final String[] strings = {city.getName(), "", ""};
        final EditText[] editTexts = {this.city, street, house};
        EditText fieldToFocus = null;
        // The first empty entry chooses the field to focus. With a city name such as "Kazan",
        // index 1 is empty and the street field gets focus; an empty name focuses the city field
        // itself.
        for (int i = 0; i < 3; i++) {
            if (strings[i].isEmpty()) {
                fieldToFocus = editTexts[i];
                break;
            }
        }

        if (fieldToFocus != null) {
            fieldToFocus.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending debounced queries are dropped when the screen leaves the foreground, so no
        // lookup fires while the screen is paused.
        if (queryHandler != null) {
            queryHandler.removeMessages(QUERY_CITY_MSG);
            queryHandler.removeMessages(QUERY_STREET_MSG);
        }
    }

    private void showIfExists(final TextView textView, final String text) {
        if (text == null) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    @Override
    public void showTenantRegistrationScreen(final RegistrationData registrationData) {
        TenantInfoActivity.open(this, registrationData);
    }
}
