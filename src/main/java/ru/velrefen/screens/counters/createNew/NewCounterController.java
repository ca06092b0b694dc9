/*
 * Holds the pending meter data for the new-meter screen and sends it through CounterModel. The
 * constructor seeds NewCounterData from an existing meter. The view's setters then overwrite
 * single fields, and sendCounterData chooses among three paths: an edit through EditCounterData
 * for a meter that has a reading, an edit with the full data for a meter without readings, or a
 * create that first checks for empty tariff values. The model calls back into onCounterCreated or
 * onCounterDataSetError, and both update the view only while it is attached.
 */
package ru.velrefen.screens.counters.createNew;

import android.text.TextUtils;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.mvc.models.CounterModel;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterType;
import ru.velrefen.repository.models.meters.MeterUnit;

public class NewCounterController<V extends NewCounterViewOperations>
        extends MainController<V>
        implements NewCounterControllerOperations<V> {

    private final CounterModelOperations counterModel;
    private final Meter meter;

    private final NewCounterData newCounterData;

    public NewCounterController(Meter meter) {
        counterModel = new CounterModel();

        this.meter = meter;
        newCounterData = new NewCounterData();
        // METERS is the unit until a type is set, because setType replaces it with the type's
        // default.
        newCounterData.setUnit(MeterUnit.METERS.name());

        if (this.meter != null) {
            setName(this.meter.getName());
            setNumber(this.meter.getNumber());
            // Type, tariffs, capacity and unit are copied only for a meter with no reading.
            // setUnit runs after setType so that the stored unit replaces the type's default.
            if (this.meter.getLastValue() == null) {
                setType(this.meter.getMeterType());
                setTariffCount(this.meter.getTariffCount());
                setCapacity(this.meter.getCapacity());
                setUnit(this.meter.getUnit());
            }
        }
    }

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);

        // Pushes the existing meter into the form each time a view is attached, including after a
        // state restore.
        if (isViewAttached()) {
            if (meter != null) {
                getView().showCounter(meter);
            }
        }
    }

    @Override
    public Meter getCounter() {
        return meter;
    }

    @Override
    public void setName(String name) {
        newCounterData.setName(name);
    }

    @Override
    public void setNumber(String number) {
        newCounterData.setNumber(number);
    }

    @Override
    public void setType(MeterType type) {
        newCounterData.setType(type.getKey());
        // Any explicit unit must be set after this call, or it is replaced by the type's default.
        setUnit(type.getDefaultUnit().name());
    }

    @Override
    public void setTariffCount(int tariffCount) {
        newCounterData.setTariffCount(tariffCount);
    }

    @Override
    public void setCapacity(String capacity) {
        newCounterData.setCapacity(capacity);
    }

    @Override
    public void setUnit(String unit) {
        newCounterData.setUnit(unit);
    }

    @Override
    public void setConfigurationItemId(long id) {
        newCounterData.setConfigurationItemId(id);
    }

    @Override
    public void setValue(int tariffNumber, String value) {
        // Tariff values in the form are numbered from 1
        newCounterData.getValue().setValue(tariffNumber + 1, value);
    }

    /**
     * Only the create path shows the loading dialog, but every path hides it in its callbacks. The
     * edit paths never show the empty-value warning and ignore skipFieldsCheck.
     */
    @Override
    public void sendCounterData(boolean skipFieldsCheck) {
        if (meter != null) {
            if (meter.getLastValue() != null) {
                counterModel.editCounter(
                        meter.getId(),
                        new EditCounterData(newCounterData),
                        meter -> this.onCounterCreated(meter),
                        error -> this.onCounterDataSetError(error));
            } else {
                counterModel.editCounter(
                        meter.getId(),
                        newCounterData,
                        meter -> this.onCounterCreated(meter),
                        error -> this.onCounterDataSetError(error));
            }
        } else {
            // For example, with 2 tariffs where tariff 1 is "12" and tariff 2 is empty, the first
            // call shows the warning. Sending with the check skipped then stores "0" for tariff 2.
            if (!isValueNull() || skipFieldsCheck) {
                if (isViewAttached()) {
                    getView().showLoadingDialog();
                }
                for (int i = 0; i < newCounterData.getTariffCount(); i++) {
                    if (TextUtils.isEmpty(newCounterData.getValue().getValue(i + 1))) {
                        newCounterData.getValue().setValue(i + 1, "0");
                    }
                }
                counterModel.createCounter(
                        newCounterData,
                        meter -> this.onCounterCreated(meter),
                        error -> this.onCounterDataSetError(error));
            } else {
                if (isViewAttached()) {
                    getView().showNullValuesWarning();
                }
            }
        }
    }

    /**
     * Returns true as soon as any tariff from 1 to tariffCount is empty. It returns false when
     * there are no values or the tariff count is zero.
     */
    private boolean isValueNull() {
        if (newCounterData.getValue() != null) {
            for (int i = 0; i < newCounterData.getTariffCount(); i++) {
                if (TextUtils.isEmpty(newCounterData.getValue().getValue(i + 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onCounterCreated(Meter meter) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showCounterCreated(meter);
        }
    }

    private void onCounterDataSetError(ModelError responseError) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showIconMessage(responseError.getMessage());
        }
    }
}
