/*
 * Holds one service or reception request: Gson fills it from server JSON, Android passes it
 * between components as a Parcelable, and getRequestCreateData turns it into a RequestCreateData
 * payload for submission. Status, type, temporality and date values are kept as the raw strings
 * that arrive and are parsed on demand into enums or Date objects, with fallbacks for null or
 * unknown values. Service id, name and price live in a nested Service that the setters create on
 * first use. createDynamicFieldsFromService fills the dynamic fields from that Service; other
 * methods then sort, filter, validate, process and serialize them. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same encodings.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.user.User;

public class Request implements Parcelable {

    private long id;
    private ConfigurationItem item;
    private String subject;
    private String fullName;
    private User user;
    /**
     * utime and ctime hold raw server strings; getDate and getCreationDate parse them on each
     * call.
     */
    private String utime;
    private String ctime;
    private String deadlineDate;
    /**
     * Gson fills this from the JSON key "closeTime", not from the field name.
     */
    @SerializedName("closeTime")
    private String closeDate;
    private String description;
    private List<AttachedFile> files;
    private List<AttachedFile> textFiles;
    private String response;
    /**
     * Raw status name from the JSON key "state"; getClientStatus maps it to a Status constant.
     */
    @SerializedName("state")
    private String clientStatus;
    /**
     * -1 is the default when nothing sets a count; getRequestCreateData sends the count only when
     * it is above zero, so -1 and 0 are both left out of the payload.
     */
    private int serviceProductCount = -1;
    private boolean showContactPerson;
    private String contactPersonName;
    private String contactPersonPhone;
    private boolean contactPersonSelected;
    /**
     * Gson fills this from the JSON key "dynamicFields"; createDynamicFieldsFromService replaces
     * the whole list with copies of the service's fields.
     */
    @SerializedName("dynamicFields")
    private List<ObjectDynamicField> requestDynamicFields;
    private ArrayList<Invoice> invoices;
    private String stateUpdate;
    /**
     * type and temporalityType are raw enum names; getType and getTemporalityType fall back to
     * defaults when they are null or unknown.
     */
    private String type;
    private String temporalityType;
    private String visitStartDate;
    private String visitEndDate;

    private DateRequest slotReservationForm;
    private DateRequest slotRegistrationDateTime;
    private boolean ableClientChat;

    public void setAbleClientChat(final boolean ableClientChat) {
        this.ableClientChat = ableClientChat;
    }

    public boolean getAbleClientChat() {
        return ableClientChat;
    }

    private Service service;

    private boolean creationLoading;
    private boolean photosLoading;
    /**
     * Nullable, so the parcel code writes a presence byte before the value.
     */
    private Long creationTimestamp;

    /**
     * Nullable like creationTimestamp; parcelled the same way, with a presence byte.
     */
    private Integer parentRequestId;
    private RateInfo rateInfo;
    private boolean possibleToPayFast;
    /**
     * Holds NotificationsType names as strings, which the has...Notification methods match
     * against.
     */
    private List<String> clientTicketNotifications;
    /**
     * Starts as an empty list, so getVisitors and getTransports return empty lists when nothing
     * has replaced it.
     */
    private List<KppGuestsData> guests = new ArrayList<>();

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(final ArrayList<Invoice> invoices) {
        this.invoices = invoices;
    }

    public Integer getParentRequestId() {
        return parentRequestId;
    }

    public void setParentRequestId(final Integer parentRequestId) {
        this.parentRequestId = parentRequestId;
    }

    public RateInfo getRateInfo() {
        return rateInfo;
    }

    public void setRateInfo(final RateInfo rateInfo) {
        this.rateInfo = rateInfo;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Request() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added, removed or
     * reordered on one side must change on the other too, or later reads pick up the wrong bytes.
     * Field initializers run first, so guests, rateInfo and clientTicketNotifications, which are
     * not in the parcel, keep their initial values: an empty list, null and null.
     */
    protected Request(Parcel in) {
        id = in.readLong();
        subject = in.readString();
        fullName = in.readString();
        utime = in.readString();
        ctime = in.readString();
        deadlineDate = in.readString();
        closeDate = in.readString();
        description = in.readString();
        files = in.createTypedArrayList(AttachedFile.CREATOR);
        textFiles = in.createTypedArrayList(AttachedFile.CREATOR);
        response = in.readString();
        clientStatus = in.readString();
        serviceProductCount = in.readInt();
        showContactPerson = in.readByte() != 0;
        contactPersonName = in.readString();
        contactPersonPhone = in.readString();
        contactPersonSelected = in.readByte() != 0;
        requestDynamicFields = in.createTypedArrayList(ObjectDynamicField.CREATOR);
        invoices = in.createTypedArrayList(Invoice.CREATOR);
        stateUpdate = in.readString();
        service = in.readParcelable(Service.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        creationLoading = in.readByte() != 0;
        photosLoading = in.readByte() != 0;
        // Presence byte: 0 means the writer had null and wrote no value after it, and anything
        // else means a long follows.
        if (in.readByte() == 0) {
            creationTimestamp = null;
        } else {
            creationTimestamp = in.readLong();
        }
        if (in.readByte() == 0) {
            parentRequestId = null;
        } else {
            parentRequestId = in.readInt();
        }
        possibleToPayFast = in.readByte() != 0;
        item = in.readParcelable(ConfigurationItem.class.getClassLoader());
        type = in.readString();
        temporalityType = in.readString();
        visitStartDate = in.readString();
        visitEndDate = in.readString();
        slotRegistrationDateTime = in.readParcelable(DateRequest.class.getClassLoader());
        slotReservationForm = in.readParcelable(DateRequest.class.getClassLoader());
        ableClientChat = in.readByte() != 0;
    }

    /**
     * Nullable boxed values are written as a flag byte and then the value only when present; for
     * example, parentRequestId null gives byte 0 and nothing more, while 7 gives byte 1 and then
     * the int 7.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(subject);
        dest.writeString(fullName);
        dest.writeString(utime);
        dest.writeString(ctime);
        dest.writeString(deadlineDate);
        dest.writeString(closeDate);
        dest.writeString(description);
        dest.writeTypedList(files);
        dest.writeTypedList(textFiles);
        dest.writeString(response);
        dest.writeString(clientStatus);
        dest.writeInt(serviceProductCount);
        dest.writeByte((byte) (showContactPerson ? 1 : 0));
        dest.writeString(contactPersonName);
        dest.writeString(contactPersonPhone);
        dest.writeByte((byte) (contactPersonSelected ? 1 : 0));
        dest.writeTypedList(requestDynamicFields);
        dest.writeTypedList(invoices);
        dest.writeString(stateUpdate);
        dest.writeParcelable(service, flags);
        // written even when null so the reader stays aligned
        dest.writeParcelable(user, flags);
        dest.writeByte((byte) (creationLoading ? 1 : 0));
        dest.writeByte((byte) (photosLoading ? 1 : 0));
        if (creationTimestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(creationTimestamp);
        }
        if (parentRequestId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentRequestId);
        }
        dest.writeByte((byte) (possibleToPayFast ? 1 : 0));
        dest.writeParcelable(item, flags);
        dest.writeString(type);
        dest.writeString(temporalityType);
        dest.writeString(visitStartDate);
        dest.writeString(visitEndDate);
        dest.writeParcelable(slotRegistrationDateTime, flags);
        dest.writeParcelable(slotReservationForm, flags);
        dest.writeByte((byte) (ableClientChat ? 1 : 0));
    }

    /**
     * Android uses this creator to rebuild a Request from a Parcel and to size typed arrays.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };

    public String getResponse() {
        return response;
    }

    public void setResponse(final String response) {
        this.response = response;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public ConfigurationItem getItem() {
        return item;
    }

    public void setItem(final ConfigurationItem item) {
        this.item = item;
    }

    /**
     * Returns null rather than throwing when no Service is attached.
     */
    public Long getServiceId() {
        return service == null ? null : service.getId();
    }

    /**
     * Creates an empty Service on first use, so the id can be set before any other service data
     * exists; setServiceName and setPrice follow the same rule.
     */
    public void setServiceId(final Long serviceId) {
        if (service == null) {
            service = new Service();
        }
        service.setId(serviceId);
    }

    public String getServiceName() {
        return service == null ? null : service.getName();
    }

    /**
     * Unlike the other service getters, this reads service directly without a null check.
     */
    public String getContractOffer() {
        return service.getContractOffer();
    }

    public void setServiceName(final String serviceName) {
        if (service == null) {
            service = new Service();
        }
        service.setName(serviceName);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public List<AttachedFile> getFiles() {
        return files;
    }

    public List<AttachedFile> getTextFiles() {
        return textFiles;
    }

    public boolean isShowContactPerson() {
        return showContactPerson;
    }

    public void setShowContactPerson(final boolean showContactPerson) {
        this.showContactPerson = showContactPerson;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(final String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public void setContactPersonPhone(final String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    /**
     * Collects the attached photo of each dynamic field whose definition type is exactly "FILE"
     * (case-sensitive); fields with no definition, no type, another type or no attached photo add
     * nothing, and a null field list gives an empty result.
     */
    public List<AttachedFile> getDynamicPhotosToUpload() {
        List<AttachedFile> dynamicPhotosForUpload = new ArrayList<>();
        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++) {
                DynamicField dynamicField = requestDynamicFields.get(i).getDynamicField();
                if (dynamicField != null) {
                    String type = dynamicField.getType();
                    if (type != null) {
                        if (type.equals("FILE")) {
                            AttachedFile attachedPhotoFile = requestDynamicFields.get(i).getAttachedPhotoFile();
                            if (attachedPhotoFile != null) {
                                dynamicPhotosForUpload.add(attachedPhotoFile);
                            }
                        }
                    }
                }
            }
        }
        return dynamicPhotosForUpload;
    }

    public void setFiles(final List<AttachedFile> files) {
        this.files = files;
    }

    public void setTextFiles(final List<AttachedFile> files) {
        this.textFiles = files;
    }

    /**
     * Returns 0f when no Service is attached.
     */
    public float getPrice() {
        return service == null ? 0f : service.getPrice();
    }

    public void setPrice(final float price) {
        if (service == null) {
            service = new Service();
        }
        service.setPrice(price);
    }

    /**
     * Parses with DatesHelper.serverDateTimeLocalFormat and returns a new Date with the same
     * milliseconds; null input or a ParseException, whose stack trace is printed, gives null.
     */
    private Date getCorrectDate(String date) {
        Date ret = null;
        try {
            Date correctDateFromServer = date == null ? null : DatesHelper.serverDateTimeLocalFormat.parse(date);
            if (correctDateFromServer != null) {
                Date corrDate = new Date();
                corrDate.setTime(correctDateFromServer.getTime());
                ret = corrDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Prefers the update time: when utime is non-null its parsed value is returned even if parsing
     * fails and yields null, and ctime is used only when utime is null.
     */
    public Date getDate() {
        Date ret = getCorrectDate(ctime);
        if (utime != null) {
            ret = getCorrectDate(utime);
        }
        return ret;
    }

    public Date getCreationDate() {
        return getCorrectDate(ctime);
    }

    public boolean isPhotosLoading() {
        return photosLoading;
    }

    public void setPhotosLoading(final boolean photosLoading) {
        this.photosLoading = photosLoading;
    }

    public boolean isCreationLoading() {
        return creationLoading;
    }

    public void setCreationLoading(final boolean creationLoading) {
        this.creationLoading = creationLoading;
    }

    public void setCtime(final String ctime) {
        this.ctime = ctime;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    /**
     * Uses the timezone-aware DatesHelper conversion, unlike getVisitStartDate and
     * getVisitEndDate, which use convertToDate.
     */
    public Date getDeadlineDateObject() {
        return DatesHelper.convertToDateWithTimezone(deadlineDate);
    }

    /**
     * Status.valueOf matches names exactly and throws on null or an unknown name; both cases are
     * caught and mapped to UNDEFINED, so callers never receive null.
     */
    public Status getClientStatus() {
        try {
            return Status.valueOf(clientStatus);
        } catch (Exception ex) {
            return Status.UNDEFINED;
        }
    }

    public Long getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(final Long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    /**
     * Photos go into files and other attachments into textFiles; each add method creates its list
     * on first use.
     */
    public void addPhoto(final AttachedFile photo) {
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(photo);
    }

    public void addFile(final AttachedFile file) {
        if (textFiles == null) {
            textFiles = new ArrayList<>();
        }
        textFiles.add(file);
    }

    /**
     * List.remove drops only the first element that equals the argument, and an absent element
     * leaves the list unchanged.
     */
    public void removePhoto(final AttachedFile photo) {
        if (files != null && !files.isEmpty()) {
            files.remove(photo);
        }
    }

    public void removeFile(final AttachedFile file) {
        if (textFiles != null && !textFiles.isEmpty()) {
            textFiles.remove(file);
        }
    }

    /**
     * Counts photos plus text attachments, with a null list counting as zero; for example, 2
     * photos and 3 files give 5.
     */
    public int getAddedFilesCount() {
        Integer counter = 0;
        if (files != null) {
            counter = files.size();
        }
        if (textFiles != null) {
            counter = counter + textFiles.size();
        }
        return counter;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so id 42 becomes "№42".
     */
    public String getIdLabel() {
        return String.format(Locale.US, "№%d", id);
    }

    /**
     * Delegates to the isActive flag of the parsed status, so an unknown status counts as not
     * active.
     */
    public boolean isActual() {
        return getClientStatus().isActive;
    }

    public boolean isPossibleToPayFast() {
        return possibleToPayFast;
    }

    /**
     * Resolves the status text and colour through the application context, so the app context must
     * be available when these are called.
     */
    public String getStatusStr() {
        return App.getContext().getString(getClientStatus().strId);
    }

    public int getStatusColor() {
        return ContextCompat.getColor(App.getContext(), getClientStatus().colorId);
    }

    public Service getService() {
        return service;
    }

    public int getServiceProductCount() {
        return serviceProductCount;
    }

    public void setServiceProductCount(final int serviceProductCount) {
        this.serviceProductCount = serviceProductCount;
    }

    public boolean isContactPersonSelected() {
        return contactPersonSelected;
    }

    public void setContactPersonSelected(final boolean contactPersonSelected) {
        this.contactPersonSelected = contactPersonSelected;
    }

    /**
     * Returns an empty string instead of null when no Service is attached, unlike getServiceName.
     */
    public String getFormattedServiceName() {
        return service == null ? "" : service.getName();
    }

    public void setService(final Service service) {
        this.service = service;
    }

    /**
     * The subject falls back to the service name when it is null or empty; for example, subject ""
     * with service "Cleaning" sends "Cleaning". The tenant id comes from the user's contact id,
     * and is null when no user is set.
     */
    public RequestCreateData getRequestCreateData() {
        RequestCreateData requestCreateData = new RequestCreateData();

        Service service = new Service();
        service.setId(getServiceId());
        service.setName(getServiceName());

        requestCreateData.setServiceId(service.getId());
        requestCreateData.setDescription(description);
        if (subject != null && !subject.isEmpty()) {
            requestCreateData.setSubject(subject);
        } else {
            requestCreateData.setSubject(getServiceName());
        }
        if (serviceProductCount > 0) {
            requestCreateData.setServiceProductCount(serviceProductCount);
        }

        if (item != null) {
            requestCreateData.setItemId(item.getId());
        }

        requestCreateData.setTenantId(getUserContactId());

        List<NewDynamicField> dynamicFieldsCreateData = new ArrayList<>();
        // Each attached photo's value is set to its file name before copyForCreation; those photo
        // objects belong to this request's own fields, so the request itself changes.
        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++) {
                if (requestDynamicFields.get(i).getAttachedPhotoFile() != null) {
                    String photoFileValue = requestDynamicFields.get(i).getAttachedPhotoFile().getFileName();
                    requestDynamicFields.get(i).getAttachedPhotoFile().setValue(photoFileValue);
                }
                dynamicFieldsCreateData.add(new NewDynamicField(requestDynamicFields.get(i).copyForCreation()));
            }
        }

        requestCreateData.setDynamicFields(dynamicFieldsCreateData);

        // Contact details are sent only when the contact block is shown and both name and phone
        // are non-empty; otherwise both are left unset on the payload.
        if (showContactPerson) {
            if (!TextUtils.isEmpty(contactPersonName) && !TextUtils.isEmpty(contactPersonPhone)) {
                requestCreateData.setContactPersonName(contactPersonName);
                requestCreateData.setContactPersonPhone(contactPersonPhone);
            }
        }

        // Only the reservation form goes into the payload; slotRegistrationDateTime is not copied.
        requestCreateData.setSlotReservationForm(slotReservationForm);

        return requestCreateData;
    }

    /**
     * Replaces any existing fields with copies of the service's fields, so edits on the request do
     * not reach the Service's own objects; null entries are skipped, and with no service or no
     * service fields the result is an empty list, not null.
     */
    public void createDynamicFieldsFromService() {

        List<ObjectDynamicField> objectDynamicFields = new ArrayList<>();

        List<ObjectDynamicField> initialServiceDynamicFields = null;
        if (service != null) {
            initialServiceDynamicFields = service.getServiceDynamicFields();
        }

        if (initialServiceDynamicFields != null) {
            for (ObjectDynamicField objectDynamicField : initialServiceDynamicFields) {
                if (objectDynamicField != null) {
                    objectDynamicFields.add(objectDynamicField.copy());
                }
            }
        }

        requestDynamicFields = objectDynamicFields;

    }

    /**
     * Keeps, in field order, only non-null fields that report needsShowOnTenantForm.
     */
    public ArrayList<ObjectDynamicField> getVisibleObjectDynamicFields() {
        ArrayList<ObjectDynamicField> visibleObjectDynamicFields = new ArrayList<>();
        ArrayList<ObjectDynamicField> sortedDynamicFields = getSortedObjectDynamicFields();

        if (sortedDynamicFields != null) {
            for (int i = 0; i < sortedDynamicFields.size(); i++) {
                ObjectDynamicField field = sortedDynamicFields.get(i);
                if (field != null) {
                    if (field.needsShowOnTenantForm()) {
                        visibleObjectDynamicFields.add(field);
                    }
                }
            }
        }

        return visibleObjectDynamicFields;
    }

    /**
     * Narrows the visible fields further to those whose isEmpty is false, keeping the sorted
     * order.
     */
    public ArrayList<ObjectDynamicField> getVisibleNotEmptyObjectDynamicFields() {
        ArrayList<ObjectDynamicField> visibleObjectDynamicFields = new ArrayList<>();
        ArrayList<ObjectDynamicField> sortedDynamicFields = getVisibleObjectDynamicFields();

        if (sortedDynamicFields != null) {
            for (int i = 0; i < sortedDynamicFields.size(); i++) {
                ObjectDynamicField field = sortedDynamicFields.get(i);
                if (field != null) {
                    if (!field.isEmpty()) {
                        visibleObjectDynamicFields.add(field);
                    }
                }
            }
        }

        return visibleObjectDynamicFields;
    }

    /**
     * Sorts a copy so requestDynamicFields keeps its own order. A null fieldOrder counts as -1 and
     * so comes before order 0, and Collections.sort is stable, so equal orders keep their original
     * order; for example, orders [3, null, 1] become [null, 1, 3].
     */
    private ArrayList<ObjectDynamicField> getSortedObjectDynamicFields() {
        if (requestDynamicFields == null) {
            return new ArrayList<>();
        }
        ArrayList<ObjectDynamicField> sortedDynamicFields = new ArrayList<>(requestDynamicFields);
        Collections.sort(sortedDynamicFields, (o1, o2) -> {
            int order1 = o1.getFieldOrder() == null ? -1 : o1.getFieldOrder();
            int order2 = o2.getFieldOrder() == null ? -1 : o2.getFieldOrder();
            return order1 > order2 ? 1 : (order1 < order2 ? -1 : 0);
        });
        return sortedDynamicFields;
    }

    /**
     * Every field's validate() runs before the results are read, so each field gets its own
     * validation call, even though the check below stops asking fields once one has failed.
     */
    public boolean validateRequestDynamicFields() {

        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++) {
                requestDynamicFields.get(i).validate();
            }
        }

        return isRequestDynamicFieldsValid();

    }

    /**
     * Validation applies only when the contact block is shown and selected; then both values must
     * be non-empty and the phone must match Android's Patterns.PHONE. For example, name "A" with
     * phone "abc" fails the pattern and returns false.
     */
    public boolean isContactPersonValid() {
        if (!showContactPerson) {
            return true;
        }
        if (!contactPersonSelected) {
            return true;
        }
        return !TextUtils.isEmpty(contactPersonName) && !TextUtils.isEmpty(contactPersonPhone) && Patterns.PHONE.matcher(contactPersonPhone).matches();
    }

    /**
     * Returns true for a null list. Once the flag is false, the && stops calling isFieldValid on
     * the remaining fields, so after the first invalid field no further field is asked.
     */
    private boolean isRequestDynamicFieldsValid() {

        if (requestDynamicFields == null) {
            return true;
        }

        boolean isRequestDynamicFieldsValid = true;

        for (int i = 0; i < requestDynamicFields.size(); i++) {
            if (!(isRequestDynamicFieldsValid && requestDynamicFields.get(i).isFieldValid())) {
                isRequestDynamicFieldsValid = false;
            }
        }

        return isRequestDynamicFieldsValid;
    }

    /**
     * Returns true as soon as any field is required, and false for a null or empty list.
     */
    public boolean hasRequiredFields() {

        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++) {
                if (requestDynamicFields.get(i).isRequired()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void processDynamicFields() {

        if (requestDynamicFields != null) {
            for (int i = 0; i < requestDynamicFields.size(); i++) {
                requestDynamicFields.get(i).processDynamicField();
            }
        }

    }

    /**
     * The three notification checks each look for one NotificationsType name in
     * clientTicketNotifications; a null or empty list gives false.
     */
    public boolean hasStatusNotification() {
        return clientTicketNotifications != null &&
                !clientTicketNotifications.isEmpty() &&
                clientTicketNotifications.contains(NotificationsType.STATUS_NOTIFY.name());
    }

    public boolean hasChatNotification() {
        return clientTicketNotifications != null &&
                !clientTicketNotifications.isEmpty() &&
                clientTicketNotifications.contains(NotificationsType.MESSAGE_NOTIFY.name());
    }

    public boolean hasPaymentNotification() {
        return clientTicketNotifications != null &&
                !clientTicketNotifications.isEmpty() &&
                clientTicketNotifications.contains(NotificationsType.PAYMENT_NOTIFY.name());
    }

    /**
     * A null or unknown type name falls back to SERVICE.
     */
    public Type getType() {
        try {
            return Type.valueOf(type);
        } catch (Exception ex) {
            return Type.SERVICE;
        }
    }

    /**
     * When the stored name is null or unknown, the type comes from the visit dates: a non-null
     * start equal to the end, ignoring case, gives ONETIME, and any other case, including a null
     * start, gives REUSABLE.
     */
    public TemporalityType getTemporalityType() {
        try {
            return TemporalityType.valueOf(temporalityType);
        } catch (Exception ex) {
            if (visitStartDate != null && visitStartDate.equalsIgnoreCase(visitEndDate)) {
                return TemporalityType.ONETIME;
            } else {
                return TemporalityType.REUSABLE;
            }
        }
    }

    public Date getVisitStartDate() {
        return DatesHelper.convertToDate(visitStartDate);
    }

    public Date getVisitEndDate() {
        return DatesHelper.convertToDate(visitEndDate);
    }

    public List<KppGuestsData> getGuests() {
        return guests;
    }

    /**
     * Converts only HUMAN guests; getTransports below does the same for CAR guests, and entries of
     * other types appear in neither list.
     */
    public List<Visitor> getVisitors() {
        List<Visitor> visitors = new ArrayList<>();
        for (KppGuestsData guestsData : guests) {
            if (guestsData.getType() == KppGuestsData.Type.HUMAN) {
                visitors.add(guestsData.convertToVisitor());
            }
        }
        return visitors;
    }

    public List<Transport> getTransports() {
        List<Transport> transports = new ArrayList<>();
        for (KppGuestsData guestsData : guests) {
            if (guestsData.getType() == KppGuestsData.Type.CAR) {
                transports.add(guestsData.convertToTransport());
            }
        }
        return transports;
    }

    private Long getUserContactId() {
        return user == null ? null : user.getContactId();
    }

    public void setSlotRegistrationDateTime(DateRequest slotRegistrationDateTime) {
        this.slotRegistrationDateTime = slotRegistrationDateTime;
    }

    public DateRequest getSlotRegistrationDateTime() {
        return slotRegistrationDateTime;
    }

    public void setSlotReservationForm(DateRequest slotReservationForm) {
        this.slotReservationForm = slotReservationForm;
    }

    public DateRequest getSlotReservationForm() {
        return slotReservationForm;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public enum TemporalityType {
        REUSABLE, ONETIME
    }

    public enum Type {
        RECEPTION, SERVICE
    }

    /**
     * Each constant carries whether it counts as active for isActual, plus the string and colour
     * resource ids used by getStatusStr and getStatusColor; UNDEFINED is the fallback for
     * unparseable status values.
     */
    public enum Status {
        WAIT_TO_ASSIGN(true, R.string.request_waiting_assign, R.color.statuses_waiting),
        ASSIGNED(true, R.string.request_assigned, R.color.statuses_waiting),
        IN_PROGRESS(true, R.string.request_in_progress, R.color.statuses_waiting),
        SOLVED(false, R.string.request_solved, R.color.statuses_success),
        CLOSED(false, R.string.request_closed, R.color.statuses_success),
        REJECTED(true, R.string.request_rejected, R.color.statuses_alert),
        WAIT(true, R.string.request_waiting, R.color.statuses_waiting),
        UNDEFINED(false, R.string.request_not_set, R.color.on_bkg_additional_basic);

        private boolean isActive;
        int strId;
        int colorId;

        Status(final boolean isActive, final int strId, final int colorId) {
            this.isActive = isActive;
            this.strId = strId;
            this.colorId = colorId;
        }
    }

    /**
     * Constant names are compared as strings against clientTicketNotifications, so the server
     * values must match these names exactly.
     */
    public enum NotificationsType {
        STATUS_NOTIFY, MESSAGE_NOTIFY, PAYMENT_NOTIFY
    }
}
