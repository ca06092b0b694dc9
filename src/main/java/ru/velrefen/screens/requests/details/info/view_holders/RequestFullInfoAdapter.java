/*
 * Renders a request's details as a RecyclerView list of mixed rows. getItemViewType sorts each
 * object in the inherited item list by its runtime class into a FieldTypes constant, and that
 * constant's ordinal is the view type. onCreateViewHolder turns the ordinal back into the matching
 * holder. onBindViewHolder works out the type again for the position and casts the item to the
 * model that holder expects. The setters store click listeners: the request-number listener is
 * handed to its holder at creation, and the rest are handed over on every bind. addPayments
 * appends a Request, which becomes a payments row when it has invoices.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.adapters.adapter_items.DeadlineDate;
import ru.velrefen.adapters.adapter_items.KppRequestDates;
import ru.velrefen.adapters.adapter_items.Loading;
import ru.velrefen.adapters.adapter_items.RequestAddress;
import ru.velrefen.adapters.adapter_items.RequestComment;
import ru.velrefen.adapters.adapter_items.RequestInfoControls;
import ru.velrefen.adapters.adapter_items.RequestItemsInfo;
import ru.velrefen.adapters.adapter_items.RequestMinInfo;
import ru.velrefen.adapters.adapter_items.RequestSubject;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.RequestKppTransportViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.RequestKppVisitorViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.view_holders.RequestKppDateFieldViewHolder;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.LoadingViewHolder;

public class RequestFullInfoAdapter extends MainAdapter {
    /**
     * Row kinds; the ordinal of each constant is the RecyclerView view type, and both
     * onCreateViewHolder and onBindViewHolder read it back through FieldTypes.values()[viewType].
     */
    enum FieldTypes {
        BASE_INFO,
        SUBJECT,
        ADDRESS,
        KPP_DATES,
        VISITOR,
        TRANSPORT,
        ITEMS,
        COMMENT,
        CONTACT_PERSON,
        PHOTOS_LINE,
        DEADLINE,
        CONTROLS,
        RATING,
        LOADING,
        PAYMENTS,
        DYNAMIC_FIELD,
        DYNAMIC_FIELD_IMAGE,
        DYNAMIC_FIELD_FILE,
        DATETIME_FIELD;
    }

    /**
     * Listeners for the attached-files row (file click, image click, image removal), forwarded on
     * each bind of that row.
     */
    private AttachedFileViewHolder.OnClickListener mOnFileClickListener;
    private AttachedPhotoViewHolder.OnClickListener mOnImageClickListener;
    private AttachedPhotoViewHolder.OnRemoveClickListener mOnImageRemoveClickListener;
    /**
     * Captured by the base-info holder when it is constructed rather than when it is bound.
     */
    private RequestMinInfoViewHolder.RequestNumberClick mOnRequestNumberClick;
    private ObjectDynamicImageFieldShowViewHolder.OnAttachmentClickListener mOnRequestPhotoOnAttachmentClickListener;

    /**
     * Listeners for the controls, dynamic-file and payments rows; they are read at bind time, so a
     * listener set later reaches a visible row only after that row is rebound.
     */
    private RequestInfoControlsViewHolder.OnSendBackForRevisionClickListener onSendBackForRevisionClickListener;
    private RequestInfoControlsViewHolder.OnSetRatingClickListener onSetRatingClickListener;
    private ObjectDynamicFileFieldShowViewHolder.OnAttachmentClickListener onDynamicAttachmentClickListener;
    private RequestPaymentsButtonViewHolder.OnRequestPayClickListener onRequestPayClickListener;

    public RequestFullInfoAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Maps the ordinal from getItemViewType back to a constant and builds the holder for that
        // kind; most holders inflate their own layout from the shared inflater.
        switch (FieldTypes.values()[viewType]) {
            case BASE_INFO:
                holder = new RequestMinInfoViewHolder(getInflater(), parent, mOnRequestNumberClick);
                break;
            case SUBJECT:
                holder = new RequestSubjectViewHolder(getInflater(), parent);
                break;
            case ADDRESS:
                holder = new RequestAddressViewHolder(getInflater(), parent);
                break;
            case CONTACT_PERSON:
                holder = new RequestContactPersonViewHolder(getInflater(), parent);
                break;
            case KPP_DATES:
                holder = new RequestKppDateFieldViewHolder(getInflater(), parent);
                break;
            case VISITOR:
                holder = new RequestKppVisitorViewHolder(getInflater(), parent);
                break;
            case TRANSPORT:
                holder = new RequestKppTransportViewHolder(getInflater(), parent);
                break;
            case ITEMS:
                holder = new RequestItemsCounterViewHolder(getInflater(), parent);
                break;
            case COMMENT:
                holder = new RequestCommentViewHolder(getInflater(), parent);
                break;
            case PHOTOS_LINE:
                holder = new PhotosLineRequestInfoViewHolder(getInflater(), parent);
                break;
            case DEADLINE:
                holder = new DeadlineViewHolder(getInflater(), parent);
                break;
            case CONTROLS:
                // The controls holder has a private constructor, so it is built through its static
                // factory, which inflates its view binding.
                holder = RequestInfoControlsViewHolder.getInstance(getInflater(), parent);
                break;
            case LOADING:
                holder = new LoadingViewHolder(getInflater(), parent);
                break;
            case PAYMENTS:
                holder = new RequestPaymentsButtonViewHolder(getInflater(), parent);
                break;
            case DYNAMIC_FIELD:
                // The text dynamic-field holder takes an already inflated view and the ids of its
                // icon, label and value views instead of the inflater.
                holder = new ObjectDynamicTextFieldShowViewHolder(getInflater().inflate(R.layout.item_dynamic_field_show, parent, false), R.id.dynamic_field_icon, R.id.dynamic_field_label, R.id.dynamic_field_value);
                break;
            case DYNAMIC_FIELD_IMAGE:
                holder = new ObjectDynamicImageFieldShowViewHolder(getInflater(), parent);
                break;
            case DYNAMIC_FIELD_FILE:
                holder = new ObjectDynamicFileFieldShowViewHolder(getInflater(), parent);
                break;
            case DATETIME_FIELD:
                holder = new RequestDateTimeViewHolder(getInflater(), parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the item rather than read from the holder, so each case
        // casts both the holder and the item to the classes that getItemViewType matched for this
        // position.
        final Object item = getItems().get(position);
        final FieldTypes type = FieldTypes.values()[getItemViewType(position)];
        switch (type) {
            case BASE_INFO:
                ((RequestMinInfoViewHolder) holder).bind(((RequestMinInfo) item).getRequest());
                break;
            case SUBJECT:
                ((RequestSubjectViewHolder) holder).bind(((RequestSubject) item).getRequest());
                break;
            case ADDRESS:
                ((RequestAddressViewHolder) holder).bind(((RequestAddress) item).getRequestAddress());
                break;
            case CONTACT_PERSON:
                ((RequestContactPersonViewHolder) holder).bind(((ContactPersonField) item).getRequest());
                break;
            case KPP_DATES:
                ((RequestKppDateFieldViewHolder) holder).bind(((KppRequestDates) item).getRequest());
                break;
            case VISITOR:
                ((RequestKppVisitorViewHolder) holder).bind(((Visitor) item));
                break;
            case TRANSPORT:
                ((RequestKppTransportViewHolder) holder).bind(((Transport) item));
                break;
            case ITEMS:
                ((RequestItemsCounterViewHolder) holder).bind(((RequestItemsInfo) item).getRequest());
                break;
            case COMMENT:
                ((RequestCommentViewHolder) holder).bind(((RequestComment) item).getRequestComment());
                break;
            case PHOTOS_LINE:
                ((PhotosLineRequestInfoViewHolder) holder).bind(((AttachedFilesList) item).getAttachedFiles(), mOnFileClickListener, mOnImageClickListener, mOnImageRemoveClickListener);
                break;
            case DEADLINE:
                ((DeadlineViewHolder) holder).bind(((DeadlineDate) item).getDeadlineDate());
                break;
            case CONTROLS:
                ((RequestInfoControlsViewHolder) holder).bind(((RequestInfoControls) item).getRequest(), onSendBackForRevisionClickListener, onSetRatingClickListener);
                break;
            case PAYMENTS:
                ((RequestPaymentsButtonViewHolder) holder).bind(((Request) item), onRequestPayClickListener);
                break;
            case DYNAMIC_FIELD:
                ((ObjectDynamicTextFieldShowViewHolder) holder).bind((ObjectDynamicField) item);
                break;
            case DYNAMIC_FIELD_IMAGE:
                ((ObjectDynamicImageFieldShowViewHolder) holder).bind(((ObjectDynamicField) item), mOnRequestPhotoOnAttachmentClickListener);
                break;
            case DYNAMIC_FIELD_FILE:
                ((ObjectDynamicFileFieldShowViewHolder) holder).bind(((ObjectDynamicField) item).getFile().getAttachment(), onDynamicAttachmentClickListener);
                break;
            case DATETIME_FIELD:
                ((RequestDateTimeViewHolder) holder).bind((SlotRegistrationDateTimeItem) item);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Classification uses instanceof checks in a fixed order, and the first match wins. An
        // item that is an instance of more than one checked class gets the earlier branch; for
        // example, SlotRegistrationDateTimeItem is tested before every other type.
        final Object item = getItems().get(position);
        FieldTypes type = null;
        if (item instanceof SlotRegistrationDateTimeItem) {
            type = FieldTypes.DATETIME_FIELD;
        } else if (item instanceof RequestMinInfo) {
            type = FieldTypes.BASE_INFO;
        } else if (item instanceof RequestSubject) {
            type = FieldTypes.SUBJECT;
        } else if (item instanceof RequestAddress) {
            type = FieldTypes.ADDRESS;
        } else if (item instanceof KppRequestDates) {
            type = FieldTypes.KPP_DATES;
        } else if (item instanceof Transport) {
            type = FieldTypes.TRANSPORT;
        } else if (item instanceof Visitor) {
            type = FieldTypes.VISITOR;
        } else if (item instanceof RequestItemsInfo) {
            type = FieldTypes.ITEMS;
        } else if (item instanceof ContactPersonField) {
            type = FieldTypes.CONTACT_PERSON;
        } else if (item instanceof RequestComment) {
            type = FieldTypes.COMMENT;
        } else if (item instanceof AttachedFilesList) {
            type = FieldTypes.PHOTOS_LINE;
        } else if (item instanceof DeadlineDate) {
            type = FieldTypes.DEADLINE;
        } else if (item instanceof RequestInfoControls) {
            type = FieldTypes.CONTROLS;
        } else if (item instanceof Loading) {
            type = FieldTypes.LOADING;
        } else if (item instanceof Request) {
            // A Request becomes a payments row only when it has at least one invoice; otherwise
            // type stays null.
            Request request = ((Request) item);
            if (request.getInvoices() != null && !request.getInvoices().isEmpty()) {
                type = FieldTypes.PAYMENTS;
            }
        } else if (item instanceof ObjectDynamicField) {
            // Picks a text, image or file row. With no descriptor, or a descriptor type other than
            // "FILE", the row is text. A "FILE" field with no file is an image row if it has an
            // attached photo file, and a text row otherwise. A "FILE" field with a file is an
            // image row when isImage() is true and a file row when it is false.
            final ObjectDynamicField dynamicField = ((ObjectDynamicField) item);
            if (dynamicField.getDynamicField() == null) {
                type = FieldTypes.DYNAMIC_FIELD;
            } else {
                String dynamicFieldType = dynamicField.getDynamicField().getType();
                if (dynamicFieldType == null || !dynamicFieldType.equals("FILE")) {
                    type = FieldTypes.DYNAMIC_FIELD;
                } else if (dynamicField.getFile() == null) {
                    if (dynamicField.getAttachedPhotoFile() == null ) {
                        type = FieldTypes.DYNAMIC_FIELD;
                    } else {
                        type = FieldTypes.DYNAMIC_FIELD_IMAGE;
                    }
                } else if (dynamicField.getFile().isImage()) {
                    type = FieldTypes.DYNAMIC_FIELD_IMAGE;
                } else {
                    type = FieldTypes.DYNAMIC_FIELD_FILE;
                }
            }

        }
        // Items that match no branch, including a Request without invoices, are reported as view
        // type -1.
        return type == null ? -1 : type.ordinal();
    }

    /**
     * Добавление платежей
     *
     * @param request запрос с платежами
     */
    public void addPayments(Request request) {
        // Appends the request after all existing rows and redraws the whole list; whether it shows
        // as a payments row depends on its invoices at classification time.
        items.add(request);
        notifyDataSetChanged();
    }

    //region Listeners
    public void setOnSetRatingClickListener(RequestInfoControlsViewHolder.OnSetRatingClickListener onSetRatingClickListener) {
        this.onSetRatingClickListener = onSetRatingClickListener;
    }

    public void setOnSendBackForRevisionClickListener(RequestInfoControlsViewHolder.OnSendBackForRevisionClickListener onSendBackForRevisionClickListener) {
        this.onSendBackForRevisionClickListener = onSendBackForRevisionClickListener;
    }

    public void setOnDynamicAttachmentClickListener(ObjectDynamicFileFieldShowViewHolder.OnAttachmentClickListener onDynamicAttachmentClickListener) {
        this.onDynamicAttachmentClickListener = onDynamicAttachmentClickListener;
    }

    public void setRequestPayClickListener(RequestPaymentsButtonViewHolder.OnRequestPayClickListener onRequestPayClickListener) {
        this.onRequestPayClickListener = onRequestPayClickListener;
    }

    public void setOnRequestAttachmentClickListener(ObjectDynamicImageFieldShowViewHolder.OnAttachmentClickListener onAttachmentClickListener) {
        mOnRequestPhotoOnAttachmentClickListener = onAttachmentClickListener;
    }

    public void setOnFileClickListener(AttachedFileViewHolder.OnClickListener fileClickListener) {
        mOnFileClickListener = fileClickListener;
    }

    public void setOnImageClickListener(AttachedPhotoViewHolder.OnClickListener imageClickListener) {
        mOnImageClickListener = imageClickListener;
    }

    public void setOnImageRemoveClickListener(AttachedPhotoViewHolder.OnRemoveClickListener imageRemoveClickListener) {
        mOnImageRemoveClickListener = imageRemoveClickListener;
    }

    /**
     * Set this before the base-info row is created, because the value is passed to that holder's
     * constructor and is not read again on bind.
     */
    public void setOnRequestNumberClick(RequestMinInfoViewHolder.RequestNumberClick requestNumberClick) {
        mOnRequestNumberClick = requestNumberClick;
    }
    //endregion
}
