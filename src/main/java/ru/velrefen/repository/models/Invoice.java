/*
 * Represents a bill with its amount, number, status, creation date and the request or service it
 * pays for, and turns these into display text, colours and a PDF link. The display helpers read
 * strings and colours through the application context, and dates go through DatesHelper.
 * getStatusStr, getStatusColor and canPay match status codes as exact strings, while isPaid
 * ignores case. The object is parcelled field by field, including its list of services and both
 * basis objects.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.LocalRepository;

public class Invoice implements Parcelable {

    /**
     * Status codes as they arrive in the data; the switches below compare against these exact
     * values.
     */
    public static final String STATUS_CLOSED = "CLOSED";
    public static final String STATUS_PAID = "PAID";
    public static final String STATUS_TO_REFUND = "TO_REFUND";
    public static final String STATUS_PAYMENT_WAITING = "PAYMENT_WAITING";
    public static final String STATUS_REJECTED = "REJECTED";
    public static final String STATUS_REFUNDED = "REFUNDED";
    public static final String STATUS_DRAFT = "DRAFT";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_REJECTED_BY_CLIENT = "REJECTED_BY_CLIENT";
    public static final String STATUS_DECLINED = "DECLINED";

    private long id;

    private double sum;

    /**
     * The JSON key creationDate maps to this field, which holds the date as text and is parsed on
     * every read by getCreatedDateObject.
     */
    @SerializedName("creationDate")
    private String createdDate;

    private String status;
    private String billNumber;
    private String itemLocation;

    private ArrayList<Service> billServices;
    private Request paymentTicketBasis;
    private Service paymentServiceBasis;

    /**
     * Reads in the same order as writeToParcel; the services list uses the Service creator and the
     * two basis objects use their class loaders.
     */
    protected Invoice(Parcel in) {
        id = in.readLong();
        sum = in.readDouble();
        createdDate = in.readString();
        status = in.readString();
        billNumber = in.readString();
        itemLocation = in.readString();
        billServices = in.createTypedArrayList(Service.CREATOR);
        paymentTicketBasis = in.readParcelable(Request.class.getClassLoader());
        paymentServiceBasis = in.readParcelable(Service.class.getClassLoader());
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    public Request getPaymentTicketBasis() {
        return paymentTicketBasis;
    }

    public boolean canPay() {
        // True only for the waiting-for-payment status, matched case-sensitively.
        return "PAYMENT_WAITING".equals(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(sum);
        dest.writeString(createdDate);
        dest.writeString(status);
        dest.writeString(billNumber);
        dest.writeString(itemLocation);
        dest.writeTypedList(billServices);
        dest.writeParcelable(paymentTicketBasis, flags);
        dest.writeParcelable(paymentServiceBasis, flags);
    }

    public String getTitle() {
        // If the date gives no text, the title is just the label and the number; otherwise the
        // word for from and the date are added, e.g. label, 42, from, then the formatted date.
        String period = getPeriodStr();
        if (period == null || period.isEmpty()) {
            return String.format(Locale.US, "%s %s", App.getContext().getString(R.string.invoice_num), getBillNumber());
        }
        return String.format(Locale.US, "%s %s %s %s",
                App.getContext().getString(R.string.invoice_num),
                getBillNumber(),
                App.getContext().getString(R.string.from),
                getPeriodStr());
    }

    public double getSum() {
        return sum;
    }

    public Service getPaymentServiceBasis() {
        return paymentServiceBasis;
    }

    public ArrayList<Service> getBillServices() {
        return billServices;
    }

    public long getId() {
        return id;
    }

    public Attachment getAttachment() {
        Attachment attachment = new Attachment();
        attachment.setFileName(String.format(Locale.US, "%s #%d.pdf", App.getContext().getString(R.string.invoice_details), id));
        // The link embeds the id, e.g. id 42 gives the endpoint followed by
        // /api/api/billing/bills/42.pdf; the file name uses the same id after a # sign.
        attachment.setUrl(String.format(Locale.US, "%s/api/api/billing/bills/%d.pdf", LocalRepository.getInstance().getEndpoint(), id));
        return attachment;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public boolean isPaid() {
        // Compares ignoring case, unlike canPay.
        return status.equalsIgnoreCase(STATUS_PAID);
    }

    public Date getCreatedDateObject() {
        // Parses the stored text on each call; no parsed date is cached.
        return DatesHelper.convertToDateWithTimezone(createdDate);
    }

    public String getPeriodStr() {
        return DatesHelper.getFormattedDate(getCreatedDateObject());
    }

    public String getLabel() {
        // A linked request takes priority, and its label, id and subject form the text, e.g.
        // request 7 with subject Leak gives the request word, #7, Leak. Without a request, the
        // service's full name is used, or an empty string.
        if (paymentTicketBasis != null) {
            return String.format(Locale.US, "%s #%d %s",
                    App.getContext().getString(R.string.request),
                    paymentTicketBasis.getId(),
                    paymentTicketBasis.getSubject());
        }
        return paymentServiceBasis != null && paymentServiceBasis.getFullName() != null
                ? paymentServiceBasis.getFullName()
                : "";
    }

    public String getBillNumber() {
        // Falls back to the numeric id when the bill number is null or empty, so the title always
        // shows a number.
        return !TextUtils.isEmpty(billNumber) ? billNumber : String.valueOf(id);
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public String getStatusStr() {
        // A null status gives an empty string; any code not listed maps to the unknown-state text.
        if (status == null) {
            return "";
        }
        int strResId;
        switch (status) {
            case STATUS_CLOSED:
                strResId = R.string.title_payment_state_key_closed;
                break;
            case STATUS_DECLINED:
                strResId = R.string.title_payment_state_key_declined;
                break;
            case STATUS_PROCESSING:
                strResId = R.string.title_payment_state_key_processing;
                break;
            case STATUS_DRAFT:
                strResId = R.string.title_payment_state_key_draft;
                break;
            case STATUS_TO_REFUND:
                strResId = R.string.title_payment_state_key_to_refund;
                break;
            case STATUS_PAID:
                strResId = R.string.title_payment_state_key_paid;
                break;
            case STATUS_PAYMENT_WAITING:
                strResId = R.string.title_payment_state_key_payment_waiting;
                break;
            case STATUS_REFUNDED:
                strResId = R.string.title_payment_state_key_refunded;
                break;
            case STATUS_REJECTED:
                strResId = R.string.title_payment_state_key_rejected;
                break;
            case STATUS_REJECTED_BY_CLIENT:
                strResId = R.string.title_payment_state_key_rejected_by_client;
                break;
            default:
                strResId = R.string.title_payment_state_key_unknown;
        }
        return App.getContext().getString(strResId);
    }

    public int getStatusColor() {
        // Starts from the neutral colour, which stays for a null status and for every code without
        // a case, e.g. DRAFT or CLOSED.
        int colorId = R.color.on_bkg_additional_basic;
        if (status != null) {
            switch (status) {
                case STATUS_PAID:
                    colorId = R.color.statuses_success;
                    break;
                case STATUS_PAYMENT_WAITING:
                case STATUS_PROCESSING:
                    colorId = R.color.statuses_waiting;
                    break;
                case STATUS_DECLINED:
                    colorId = R.color.statuses_alert;
                    break;
            }
        }
        // Turns the resource id into an actual colour value through the application context.
        return ContextCompat.getColor(App.getContext(), colorId);
    }
}
