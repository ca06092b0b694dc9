/*
 * Drives the list that builds a new request. Each list item is mapped to a FieldTypes constant by
 * its class, and dynamic fields also by their type string; that constant's ordinal is the
 * RecyclerView view type. onCreateViewHolder turns the ordinal back into a constant to build the
 * matching holder. onBindViewHolder recomputes the constant to cast both holder and item and to
 * pass the listener stored for that kind of row. Listeners are stored through setters and read
 * only at bind time. updateObjectDynamicField redraws a dynamic field after the caller has changed
 * it.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressSelector;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.AddTransportButton;
import ru.velrefen.repository.models.AddVisitorButton;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DynamicField;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.KppTransportViewHolder;
import ru.velrefen.screens.requests.new_kpp_request.new_visitor.KppVisitorViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.ObjectDynamicCheckBoxFieldViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.ObjectDynamicDateFieldViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.ObjectDynamicImageFieldViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.ObjectDynamicNumberFieldViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.ObjectDynamicSelectFieldViewHolder;
import ru.velrefen.screens.requests.new_request.view_holders.ObjectDynamicTextFieldViewHolder;

public class NewKppRequestAdapter extends MainAdapter {

    /**
     * Listener fields stay null until their setter is called. Holders receive whatever value is
     * stored at the moment they are bound.
     */
    private KppDateFieldViewHolder.KppDateClickListener mDateClickListener;
    private KppVisitorViewHolder.KppVisitorClickListener mKppVisitorClickListener;
    private KppTransportViewHolder.KppTransportClickListener mKppTransportClickListener;
    private ClickableTextItemViewHolder.ItemClickListener addTransportClickListener;
    private ClickableTextItemViewHolder.ItemClickListener addVisitorClickListener;
    private ObjectDynamicImageFieldViewHolder.OnDynamicImageAddClickListener onDynamicImageAddClickListener;
    private ObjectDynamicImageFieldViewHolder.OnDynamicImageRemoveClickListener onDynamicImageRemoveClickListener;
    /**
     * Date, time and date-time fields share one holder class and one listener type. These three
     * fields let each kind report to its own receiver.
     */
    private ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateFieldClickListener;
    private ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicTimeFieldClickListener;
    private ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateTimeFieldClickListener;
    private AddressDropDownViewHolder.OnAddressClickListener mOnAddressClickListener;

    public NewKppRequestAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is an ordinal produced by getItemViewType. For an item of none of the mapped
        // classes that method returns -1, and this index would then throw
        // ArrayIndexOutOfBoundsException, so every list item must be of a mapped class.
        final FieldTypes fieldType = FieldTypes.values()[viewType];
        // Each of the 15 constants has a case below, so null would remain only for a constant
        // added without a case.
        RecyclerView.ViewHolder viewHolder = null;
        switch (fieldType) {
            case ADDRESS_SELECTOR:
                viewHolder = new AddressDropDownViewHolder(getInflater(), parent);
                break;
            case ADDRESS:
                viewHolder = new AddressViewHolder(getInflater(), parent);
                break;
            case TIME:
                viewHolder = new KppDateFieldViewHolder(getInflater(), parent);
                break;
            case VISITOR:
                viewHolder = new KppVisitorViewHolder(getInflater(), parent);
                break;
            // Both link rows use the same holder class. onBindViewHolder decides which label and
            // listener each one gets.
            case ADD_VISITORS_LINK:
                viewHolder = new ClickableTextItemViewHolder(getInflater(), parent);
                break;
            case TRANSPORT:
                viewHolder = new KppTransportViewHolder(getInflater(), parent);
                break;
            case ADD_TRANSPORTS_LINK:
                viewHolder = new ClickableTextItemViewHolder(getInflater(), parent);
                break;
            case TEXT_FIELD:
                viewHolder = new ObjectDynamicTextFieldViewHolder(getInflater(), parent);
                break;
            case NUMBER_FIELD:
                viewHolder = new ObjectDynamicNumberFieldViewHolder(getInflater(), parent);
                break;
            case DATE_FIELD:
            // The three date-like types share one holder class. They differ only in the listener
            // passed at bind.
            case TIME_FIELD:
            case DATETIME_FIELD:
                viewHolder = new ObjectDynamicDateFieldViewHolder(getInflater(), parent);
                break;
            case SELECT_FIELD:
                // The select and checkbox holders receive an already inflated view plus resource
                // ids, unlike the holders above, which take the inflater and parent.
                viewHolder = new ObjectDynamicSelectFieldViewHolder(getInflater().inflate(R.layout.item_dynamic_select_field, parent, false), R.id.field_icon);
                break;
            case CHECKBOX_FIELD:
                viewHolder = new ObjectDynamicCheckBoxFieldViewHolder(getInflater().inflate(R.layout.item_dynamic_check_box_field, parent, false), R.id.field_icon, R.id.dynamic_check_box_label, R.id.dynamic_check_box_field);
                break;
            case FILE_FIELD:
                // The image holder is given the layout id to inflate, together with the inflater,
                // the parent and an icon id.
                viewHolder = new ObjectDynamicImageFieldViewHolder(R.layout.item_dynamic_image_field,
                        getInflater(), parent, R.id.field_icon);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
        // The type is recomputed from the item with the same rules as getItemViewType. It
        // therefore matches the type RecyclerView used to pick this holder, so both casts below
        // agree.
        final Object item = getItems().get(index);
        final FieldTypes fieldType = FieldTypes.values()[getItemViewType(index)];
        switch (fieldType) {
            // A selector item wraps a ConfigurationItem, which is unwrapped here. A bare
            // ConfigurationItem in the list is shown as a plain ADDRESS row instead.
            case ADDRESS_SELECTOR:
                ((AddressDropDownViewHolder) viewHolder).bind(((AddressSelector) item).getConfigurationItem(), mOnAddressClickListener);
                break;
            case ADDRESS:
                ((AddressViewHolder) viewHolder).bind((ConfigurationItem) item);
                break;
            // The whole request model is one row, and its dates and multi-use flag all render from
            // it.
            case TIME:
                ((KppDateFieldViewHolder) viewHolder).bind((NewKppRequestModel) item, mDateClickListener);
                break;
            case VISITOR:
                ((KppVisitorViewHolder) viewHolder).bind((Visitor) item, mKppVisitorClickListener);
                break;
            // The label text comes from the button item, but the callback is the adapter's single
            // field, so every add-visitor row reports to the same listener.
            case ADD_VISITORS_LINK:
                ((ClickableTextItemViewHolder) viewHolder).bind(((AddVisitorButton) item).getButtonLabel(), addVisitorClickListener);
                break;
            case TRANSPORT:
                ((KppTransportViewHolder) viewHolder).bind((Transport) item, mKppTransportClickListener);
                break;
            case ADD_TRANSPORTS_LINK:
                ((ClickableTextItemViewHolder) viewHolder).bind(((AddTransportButton) item).getButtonLabel(), addTransportClickListener);
                break;
            case TEXT_FIELD:
                ((ObjectDynamicTextFieldViewHolder) viewHolder).bind((ObjectDynamicField) item);
                break;
            case NUMBER_FIELD:
                ((ObjectDynamicNumberFieldViewHolder) viewHolder).bind((ObjectDynamicField) item);
                break;
            // Each date-like type uses its own listener field. For example, a dynamic field of
            // type "TIME" is bound with objectDynamicTimeFieldClickListener.
            case DATE_FIELD:
                ((ObjectDynamicDateFieldViewHolder) viewHolder).bind((ObjectDynamicField) item, objectDynamicDateFieldClickListener);
                break;
            case TIME_FIELD:
                ((ObjectDynamicDateFieldViewHolder) viewHolder).bind((ObjectDynamicField) item, objectDynamicTimeFieldClickListener);
                break;
            case DATETIME_FIELD:
                ((ObjectDynamicDateFieldViewHolder) viewHolder).bind((ObjectDynamicField) item, objectDynamicDateTimeFieldClickListener);
                break;
            case SELECT_FIELD:
                ((ObjectDynamicSelectFieldViewHolder) viewHolder).bind((ObjectDynamicField) item);

                break;
            case CHECKBOX_FIELD:
                ((ObjectDynamicCheckBoxFieldViewHolder) viewHolder).bind((ObjectDynamicField) item);
                break;
            case FILE_FIELD:
                ((ObjectDynamicImageFieldViewHolder) viewHolder).bind((ObjectDynamicField) item, onDynamicImageAddClickListener, onDynamicImageRemoveClickListener);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The checks run in order and the first matching class wins. An item of none of these
        // classes gets -1.
        final Object item = getItems().get(position);
        if (item instanceof ConfigurationItem) {
            return FieldTypes.ADDRESS.ordinal();
        } else if (item instanceof AddressSelector) {
            return FieldTypes.ADDRESS_SELECTOR.ordinal();
        } else if (item instanceof NewKppRequestModel) {
            return FieldTypes.TIME.ordinal();
        } else if (item instanceof Visitor) {
            return FieldTypes.VISITOR.ordinal();
        } else if (item instanceof AddVisitorButton) {
            return FieldTypes.ADD_VISITORS_LINK.ordinal();
        } else if (item instanceof Transport) {
            return FieldTypes.TRANSPORT.ordinal();
        } else if (item instanceof AddTransportButton) {
            return FieldTypes.ADD_TRANSPORTS_LINK.ordinal();
        } else if (item instanceof ObjectDynamicField) {
            // A field without a DynamicField is treated as "TEXT". A null type string falls
            // through to the TEXT_FIELD return below.
            final DynamicField dynamicField = ((ObjectDynamicField) item).getDynamicField();
            final String dynamicFieldType = dynamicField != null ? dynamicField.getType() : "TEXT";
            if (dynamicFieldType != null) {
                // Matching is exact and case-sensitive, and any other string, for example "text",
                // becomes TEXT_FIELD. For example, "SELECT_LIST" returns SELECT_FIELD, whose
                // ordinal is 10.
                switch (dynamicFieldType) {
                    case "TEXT":
                        return FieldTypes.TEXT_FIELD.ordinal();
                    case "DATE":
                        return FieldTypes.DATE_FIELD.ordinal();
                    case "TIME":
                        return FieldTypes.TIME_FIELD.ordinal();
                    case "DATETIME":
                        return FieldTypes.DATETIME_FIELD.ordinal();
                    case "NUMBER":
                        return FieldTypes.NUMBER_FIELD.ordinal();
                    case "SELECT_LIST":
                        return FieldTypes.SELECT_FIELD.ordinal();
                    case "CHECKBOX":
                        return FieldTypes.CHECKBOX_FIELD.ordinal();
                    case "FILE":
                        return FieldTypes.FILE_FIELD.ordinal();
                    default:
                        return FieldTypes.TEXT_FIELD.ordinal();
                }
            }
            return FieldTypes.TEXT_FIELD.ordinal();
        }
        return -1;
    }

    /**
     * The field is found by reference (==), not equals, so the caller must pass the very instance
     * held in the list. Each position holding it is redrawn, and nothing happens if the instance
     * is absent.
     */
    public void updateObjectDynamicField(final ObjectDynamicField objectDynamicField) {
        final List<Object> items = getItems();
        for (int i = 0; i < items.size(); ++i) {
            final Object item = items.get(i);
            if (item instanceof ObjectDynamicField) {
                if (item == objectDynamicField) {
                    // An exception from notifyItemChanged, for instance when it is called while
                    // RecyclerView is computing a layout or scrolling, is printed and swallowed.
                    // The loop goes on, but that row is not refreshed.
                    try {
                        notifyItemChanged(i);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * These setters only store the listener. Rows already on screen keep the listener they were
     * bound with until they are bound again.
     */
    public void setObjectDynamicTimeFieldClickListener(final ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicTimeFieldClickListener) {
        this.objectDynamicTimeFieldClickListener = objectDynamicTimeFieldClickListener;
    }

    public void setObjectDynamicDateFieldClickListener(final ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateFieldClickListener) {
        this.objectDynamicDateFieldClickListener = objectDynamicDateFieldClickListener;
    }

    public void setDateClickListener(final KppDateFieldViewHolder.KppDateClickListener dateClickListener) {
        mDateClickListener = dateClickListener;
    }

    public void setOnDynamicImageAddClickListener(ObjectDynamicImageFieldViewHolder.OnDynamicImageAddClickListener onDynamicImageAddClickListener) {
        this.onDynamicImageAddClickListener = onDynamicImageAddClickListener;
    }

    public void setOnDynamicImageRemoveClickListener(ObjectDynamicImageFieldViewHolder.OnDynamicImageRemoveClickListener onDynamicImageRemoveClickListener) {
        this.onDynamicImageRemoveClickListener = onDynamicImageRemoveClickListener;
    }

    public void setObjectDynamicDateTimeFieldClickListener(final ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateTimeFieldClickListener) {
        this.objectDynamicDateTimeFieldClickListener = objectDynamicDateTimeFieldClickListener;
    }

    public void setOnAddressClickListener(final AddressDropDownViewHolder.OnAddressClickListener onAddressClickListener) {
        mOnAddressClickListener = onAddressClickListener;
    }

    /**
     * Each constant's ordinal is the view type, so the order here fixes the integers that pass
     * between getItemViewType and values(): for example, ADDRESS is 1, TEXT_FIELD is 7 and
     * DATETIME_FIELD is 14. A new constant needs a case in the mapping and in both switches.
     */
    enum FieldTypes {
        ADDRESS_SELECTOR,
        ADDRESS,
        TIME,
        VISITOR,
        ADD_VISITORS_LINK,
        TRANSPORT,
        ADD_TRANSPORTS_LINK,
        TEXT_FIELD,
        DATE_FIELD,
        TIME_FIELD,
        SELECT_FIELD,
        NUMBER_FIELD,
        CHECKBOX_FIELD,
        FILE_FIELD,
        DATETIME_FIELD
    }

    /**
     * The add-visitor and add-transport rows share one listener interface. These two setters keep
     * the two listeners in separate fields.
     */
    public void setAddVisitorClickListener(final ClickableTextItemViewHolder.ItemClickListener addVisitorClickListener) {
        this.addVisitorClickListener = addVisitorClickListener;
    }

    public void setAddTransportClickListener(final ClickableTextItemViewHolder.ItemClickListener addTransportClickListener) {
        this.addTransportClickListener = addTransportClickListener;
    }

    public void setKppVisitorClickListener(final KppVisitorViewHolder.KppVisitorClickListener kppVisitorClickListener) {
        mKppVisitorClickListener = kppVisitorClickListener;
    }

    public void setKppTransportClickListener(final KppTransportViewHolder.KppTransportClickListener kppTransportClickListener) {
        mKppTransportClickListener = kppTransportClickListener;
    }

}
