/*
 * Payment record from the payment history: id, creation date string, service type, client, sum,
 * transaction id and status. It converts these for display: the date string becomes a Date through
 * DatesHelper and then a formatted date and time, the sum becomes minor units, and the status
 * becomes a localized title and a color. It travels between screens as a Parcelable.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class Payment implements Parcelable {

    /**
     * Known status values; getStatusStr and getStatusColor compare the raw status against these
     * exactly.
     */
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_PAID = "PAID";
    public static final String STATUS_DECLINED = "DECLINED";

    private int id;
    /**
     * Kept as the raw string; each call of getCreationDateObject parses it again.
     */
    private String creationDate;
    private String serviceType;
    private ClientData client;
    private double paymentSum;
    private String transactionalId;
    private String status;

    /**
     * The read order mirrors writeToParcel, where status comes before transactionalId, unlike the
     * order of the field declarations. Changing only one side would swap the two strings.
     */
    protected Payment(final Parcel in) {
        id = in.readInt();
        creationDate = in.readString();
        serviceType = in.readString();
        client = in.readParcelable(ClientData.class.getClassLoader());
        paymentSum = in.readDouble();
        status = in.readString();
        transactionalId = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeString(creationDate);
        dest.writeString(serviceType);
        dest.writeParcelable(client, flags);
        dest.writeDouble(paymentSum);
        dest.writeString(status);
        dest.writeString(transactionalId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(final Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(final int size) {
            return new Payment[size];
        }
    };

    /**
     * Parses creationDate on each call and formats the result as a date and time.
     */
    public String getFormattedCreationDate() {
        return DatesHelper.getFormattedDateTime(getCreationDateObject());
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public Date getCreationDateObject() {
        return DatesHelper.initDates(creationDate);
    }

    public void setServiceType(final String serviceType) {
        this.serviceType = serviceType;
    }

    public ClientData getClient() {
        return client;
    }

    public void setClient(final ClientData client) {
        this.client = client;
    }

    /**
     * The sum in minor units, rounded to the nearest, so a stored 1105.6 gives 110560.
     */
    public long getPaymentSum() {
        return Math.round(paymentSum * 100);
    }

    public String getTransactionalId() {
        return transactionalId;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * A null status gives an empty string, while any unrecognised status falls through to the
     * "unknown" title. The text is resolved through the application context.
     */
    public String getStatusStr() {
        if (status == null) {
            return "";
        }
        int titleRes;
        switch (status) {
            case STATUS_PAID:
                titleRes = R.string.title_payment_state_key_paid;
                break;
            case STATUS_PROCESSING:
                titleRes = R.string.title_payment_state_key_processing;
                break;
            case STATUS_DECLINED:
                titleRes = R.string.title_payment_state_key_declined;
                break;
            default:
                titleRes = R.string.title_payment_state_key_unknown;
                break;
        }
        return App.getContext().getString(titleRes);
    }

    /**
     * Returns a resolved color int, not a resource id; null and unrecognised statuses both get the
     * neutral additional color.
     */
    public int getStatusColor() {
        int colorRes;
        if (status != null) {
            switch (status) {
                case STATUS_PAID:
                    colorRes = R.color.statuses_success;
                    break;
                case STATUS_PROCESSING:
                    colorRes = R.color.statuses_waiting;
                    break;
                case STATUS_DECLINED:
                    colorRes = R.color.statuses_alert;
                    break;
                default:
                    colorRes = R.color.on_bkg_additional_basic;
                    break;
            }
        } else {
            colorRes = R.color.on_bkg_additional_basic;
        }
        return ContextCompat.getColor(App.getContext(), colorRes);
    }
}
