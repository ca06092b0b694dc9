/*
 * Runs the screen for adding a new meter or editing an existing one. The Activity collects the
 * user's input and forwards each change to a NewCounterController right away: number and name from
 * text watchers, the type from a filter row, the digit mask, the tariff count and the heat unit.
 * The controller therefore always holds the pending data. The controller calls back through
 * NewCounterViewOperations to fill the form, to warn about empty readings, or to report the saved
 * meter. After a successful save, the meter's values screen opens, and this screen finishes when
 * that one returns.
 */
package ru.velrefen.screens.counters.createNew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.dialogs.YesNoExtendedDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterIndicationDates;
import ru.velrefen.repository.models.meters.MeterType;
import ru.velrefen.repository.models.meters.MeterUnit;
import ru.velrefen.repository.models.meters.TariffType;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.counters.list.CountersFragment;
import ru.velrefen.screens.counters.values.CounterValuesActivity;
import ru.velrefen.widgets.CounterFaceView;
import ru.velrefen.widgets.FilterView;
import ru.velrefen.widgets.SimpleTextWatcher;

public class NewCounterActivity
        extends AppActivity
        implements NewCounterViewOperations, YesNoExtendedDialog.ActionListener {

    public static final String EXTRA_COUNTER = "NewCounterActivity.EXTRA_COUNTER";
    public static final String EXTRA_ITEM_ID = "NewCounterActivity.EXTRA_ITEM_ID";

    private final int EDIT_COUNTERS_REQUEST = 4785;

    private NewCounterControllerOperations<NewCounterViewOperations> controller;

    private Button saveButton;
    private ViewGroup optionsContainer;

    private EditText meterNumberEditText;
    private TextView meterNumberCounter;
    private EditText meterNameEditText;
    private TextView meterNameCounter;

    private ViewGroup counterFaceFloorContainer;
    private ViewGroup counterPointerFloorContainer;
    private ViewGroup counterFaceFractionContainer;
    private ViewGroup counterPointerFractionContainer;

    private CounterFaceView counterFaceView;
    private FilterView<MeterType> filterView;
    private View tariffCountLabel;
    private FilterView<TariffType> tariffCountSelector;
    private Spinner unitsSpinner;
    private View unitsContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null extra means create mode. It picks the title here and, further down, whether the
        // type defaults to COLD.
        Meter counter = getIntent().getParcelableExtra(EXTRA_COUNTER);
        setToolbarTitle(getString(
                counter == null ? R.string.add_meter_screen_title : R.string.add_meter_screen_edit_title));

        // This must run before the filter selection below, because selectCounterType reaches the
        // mask containers that it assigns.
        setupCounterMask();

        optionsContainer = findViewById(R.id.options_container);
        counterFaceView = findViewById(R.id.counter_face_iew);
        unitsContainer = findViewById(R.id.units_container);
        unitsSpinner = findViewById(R.id.units_spinner);
        tariffCountLabel = findViewById(R.id.tariff_count_label);
        tariffCountSelector = findViewById(R.id.tariff_count_selector);
        filterView = findViewById(R.id.filters);
        filterView.setFilters(Arrays.asList(MeterType.values()));
        meterNumberEditText = findViewById(ru.velrefen.nvs.android.R.id.counter_number);
        meterNumberCounter = findViewById(R.id.counter_number_counts);
        meterNameEditText = findViewById(ru.velrefen.nvs.android.R.id.counter_name);
        meterNameCounter = findViewById(R.id.counter_name_counts);
        saveButton = findViewById(R.id.save_button);
        // The current face mask is copied into the controller first, so the capacity that is sent
        // matches what is on screen.
        saveButton.setOnClickListener(v -> {
            pushCapacity();
            controller.sendCounterData(false);
        });

        // Counters start as "length/max". For example, an empty field with a max of 20 shows
        // "0/20".
        meterNumberCounter.setText(getFormattedLengthCount(meterNumberEditText.getText().length(),
                R.integer.meter_number_max_length));
        meterNameCounter.setText(getFormattedLengthCount(meterNameEditText.getText().length(),
                R.integer.meter_name_max_length));

        meterNumberEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                meterNumberCounter.setText(getFormattedLengthCount(s.length(),
                        R.integer.meter_number_max_length));
                // Every edit updates the controller, and the save button is enabled only while the
                // number is non-empty.
                controller.setNumber(s.toString());
                updateSaveButton();
            }
        });

        meterNameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                meterNameCounter.setText(getFormattedLengthCount(s.length(),
                        R.integer.meter_name_max_length));
                controller.setName(s.toString());
            }
        });

        updateSaveButton();

        if (controller == null) {
            // The controller takes the meter from the intent, which is null in create mode, so the
            // constructor can seed its pending data from that meter.
            controller = new NewCounterController<>(counter);
        }
        // The extra defaults to -1 when the opening screen did not pass an item id.
        controller.setConfigurationItemId(getIntent().getLongExtra(EXTRA_ITEM_ID, -1));
        // When the meter is non-null, onTakeView calls showCounter. That fills the text fields,
        // which in turn runs the watchers above.
        controller.onTakeView(this, savedInstanceState != null);

        // The listener is attached only after onTakeView, so a selection made inside showCounter
        // happens before this listener exists.
        filterView.setFilterSelectListener(this::selectCounterType);
        // This runs after onTakeView; only create mode starts on COLD, so a type shown by
        // showCounter is kept.
        if (counter == null) {
            filterView.setSelected(MeterType.COLD);
        }

        AnalyticsHelper.sendScreenEvent("Добавление счетчика");
    }

    @Override
    public int getToolbarTextColor() {
        return R.color.on_bkg_main_forced;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    /**
     * Any result from the values screen closes this one as well, whatever its result code, so the
     * result set in showCounterCreated reaches the opener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_COUNTERS_REQUEST) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_counter_new;
    }

    /**
     * Each cell of the integer and fraction rows gets a click handler that carries its zero-based
     * index. The copy j is needed because the lambda can only capture an effectively final
     * variable.
     */
    private void setupCounterMask() {
        counterFaceFloorContainer = findViewById(R.id.counter_value_floor_container);
        counterPointerFloorContainer = findViewById(R.id.counter_pointer_floor_container);

        for (int i = 0; i < counterFaceFloorContainer.getChildCount(); i++) {
            final int j = i;
            counterFaceFloorContainer.getChildAt(i).setOnClickListener(v -> floorMaskValueSelected(j));
        }

        counterFaceFractionContainer = findViewById(R.id.counter_value_fraction_container);
        counterPointerFractionContainer = findViewById(R.id.counter_pointer_fraction_container);

        for (int i = 0; i < counterFaceFractionContainer.getChildCount(); i++) {
            final int j = i;
            counterFaceFractionContainer.getChildAt(i).setOnClickListener(
                    v -> fractionMaskValueSelected(j));
        }
    }

    /**
     * maskValue is a zero-based cell index. For example, tapping the third integer cell (index 2)
     * sets the face to 3 integer digits and then stores the new mask in the controller.
     */
    private void floorMaskValueSelected(int maskValue) {
        maskValueSelected(counterFaceFloorContainer, counterPointerFloorContainer, maskValue);
        counterFaceView.setFloor(maskValue + 1);
        pushCapacity();
    }

    private void fractionMaskValueSelected(int maskValue) {
        maskValueSelected(counterFaceFractionContainer, counterPointerFractionContainer, maskValue);
        counterFaceView.setFraction(maskValue + 1);
        pushCapacity();
    }

    /**
     * The face view has rows only once a type was applied; an edited meter gets none, so its
     * stored capacity is kept instead of an empty mask.
     */
    private void pushCapacity() {
        if (counterFaceView.getChildCount() > 0) {
            controller.setCapacity(counterFaceView.getMask());
        }
    }

    /**
     * Marks cells 0 through value as selected and shows only the pointer under that cell. For
     * example, value 4 selects cells 0 to 4 and shows pointer 4.
     */
    private void maskValueSelected(ViewGroup maskPart, ViewGroup maskPartPointer, int value) {
        for (int i = 0; i < maskPart.getChildCount(); i++) {
            maskPart.getChildAt(i).setSelected(i <= value);
        }
        for (int i = 0; i < maskPartPointer.getChildCount(); i++) {
            maskPartPointer.getChildAt(i).setVisibility(i == value ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The maximum comes from an integer resource. For example, a count of 7 with a max of 20 gives
     * "7/20".
     */
    private String getFormattedLengthCount(int count, int maxLengthId) {
        return String.format(
                Locale.getDefault(),
                "%d/%d",
                count,
                App.getContext().getResources().getInteger(maxLengthId));
    }

    /**
     * A null type is ignored. setType resets the unit to the type's default, so the heat spinner
     * below must set its unit afterwards. The masks are taken from the type's lengths, each minus
     * one to turn it into a cell index.
     */
    public void selectCounterType(MeterType counterType) {
        if (counterType != null) {
            controller.setType(counterType);
            floorMaskValueSelected(counterType.getFloorLength() - 1);
            fractionMaskValueSelected(counterType.getFractionLength() - 1);

            if (counterType == MeterType.ELECTRICITY) {
                tariffCountLabel.setVisibility(View.VISIBLE);
                tariffCountSelector.setVisibility(View.VISIBLE);
                // The tariff choices are rebuilt and THREE is preselected every time ELECTRICITY
                // is chosen.
                tariffCountSelector.setFilters(Arrays.asList(TariffType.values()));
                tariffCountSelector.setFilterSelectListener(this::selectTariffType);
                tariffCountSelector.setSelected(TariffType.THREE);
            } else {
                tariffCountLabel.setVisibility(View.GONE);
                tariffCountSelector.setVisibility(View.GONE);
                // For the other types the selector is hidden, so a single tariff is applied
                // directly.
                selectTariffType(TariffType.ONE);
            }

            if (counterType == MeterType.HEAT) {
                unitsContainer.setVisibility(View.VISIBLE);
                unitsSpinner.setVisibility(View.VISIBLE);

                // The order of this list must match the positions in the switch below: 0 is
                // gigacalorie, 1 is gigajoule and 2 is kilowatt-hour.
                List<String> objects = new ArrayList<>(3);
                objects.add(getString(MeterUnit.GIGA_CALORIE.getNameRes()));
                objects.add(getString(MeterUnit.GIGA_JOULE.getNameRes()));
                objects.add(getString(MeterUnit.KILOWATT_HOUR.getNameRes()));

                ArrayAdapter<String> unitsAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, objects);
                unitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                unitsSpinner.setAdapter(unitsAdapter);
                unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                controller.setUnit(MeterUnit.GIGA_CALORIE.name());
                                break;
                            case 1:
                                controller.setUnit(MeterUnit.GIGA_JOULE.name());
                                break;
                            case 2:
                                controller.setUnit(MeterUnit.KILOWATT_HOUR.name());
                                break;
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                unitsContainer.setVisibility(View.GONE);
                unitsSpinner.setVisibility(View.GONE);
            }
        }
    }

    public void selectTariffType(TariffType tariffType) {
        if (tariffType != null) {
            // The tariff count is the ordinal plus one, so the declaration order of TariffType
            // defines the count. The face view then shows that many value fields and sends each
            // edit to controller.setValue with the field's index.
            controller.setTariffCount(tariffType.ordinal() + 1);
            counterFaceView.setTariffType(tariffType.ordinal() + 1, (i, s) -> controller.setValue(i, s));
        }
    }

    @Override
    public void showCounter(final Meter counter) {
        meterNumberEditText.setText(counter.getNumber());
        meterNameEditText.setText(counter.getName());
        // A meter that already has a reading keeps its type, options and capacity. Only the number
        // and name stay editable, which matches the controller sending EditCounterData in that
        // case.
        if (counter.getLastValue() != null) {
            optionsContainer.setVisibility(View.GONE);
            filterView.setVisibility(View.GONE);
        } else {
            filterView.setSelected(counter.getMeterType());
        }
    }

    @Override
    public void showNullValuesWarning() {
        // CODE_COUNTER_SEND_VALUE_DIALOG is this dialog's request code; the callbacks below
        // ignore it.
        YesNoExtendedDialog.open(
                getSupportFragmentManager(),
                R.drawable.ic_meter,
                null,
                getString(R.string.counter_dialog_text2),
                getString(R.string.counter_dialog_return),
                getString(R.string.counter_dialog_send),
                RequestCodes.CODE_COUNTER_SEND_VALUE_DIALOG);
    }

    @Override
    public void onYesClicked(int requestCode) {
    }

    @Override
    public void onNoClicked(int requestCode) {
        // Choosing no sends anyway, with the empty-value check skipped, so the controller fills
        // the empty tariffs with "0".
        controller.sendCounterData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller. Its callbacks check isViewAttached before they touch the view.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    /**
     * A meter number is the only field needed to enable saving.
     */
    private void updateSaveButton() {
        saveButton.setEnabled(meterNumberEditText.getText().length() > 0);
    }

    @Override
    public void showCounterCreated(Meter meter) {
        Intent intent = new Intent(this, CounterValuesActivity.class);
        // Builds the values screen's argument from the saved meter. The meter period, the item id
        // (defaulting to -1) and the email flag (defaulting to true) are passed on from this
        // screen's own intent.
        CounterComplexInfo info = new CounterComplexInfo(meter, meter.getLastValue(), null, null, false, meter.hasActualValue());
        intent.putExtra("CounterValuesActivity.ARG_COUNTER", info);
        intent.putExtra("CounterValuesActivity.ARG_METER_PERIOD",
                (MeterIndicationDates) getIntent().getParcelableExtra("CounterValuesActivity.ARG_METER_PERIOD"));
        intent.putExtra("CounterValuesActivity.ARG_CONFIGURATION_ITEM",
                getIntent().getLongExtra(EXTRA_ITEM_ID, -1));
        intent.putExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL",
                getIntent().getBooleanExtra("CounterValuesActivity.ARG_IS_ABLE_SEND_METERS_EMAIL", true));
        intent.putExtra("CounterValuesActivity.ARG_JUST_CREATED", true);
        // The screen that opened this one shows the saved meter once this one closes.
        setResult(CountersFragment.RESULT_COUNTER_UPDATED, new Intent().putExtra("CounterValuesActivity.ARG_COUNTER", info));
        startActivityForResult(intent, EDIT_COUNTERS_REQUEST);
    }
}
