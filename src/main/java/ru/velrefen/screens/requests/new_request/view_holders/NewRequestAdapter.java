/*
 * RecyclerView adapter for the new-request form, whose rows are plain Objects from getItems().
 * getItemViewType turns each item into an ordinal of FieldTypes, using the item's class and, for
 * ObjectDynamicField, the dynamic field's type string. onCreateViewHolder turns that ordinal back
 * into a constant with values() and builds the holder; onBindViewHolder recomputes the type for
 * the position, casts holder and item, and binds them. Listeners, showSubject and fragmentActivity
 * live in fields set through setters and are read only at bind time, so they must be set before
 * rows bind. A later change reaches only rows bound afterwards.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.adapters.adapter_items.ContactPersonField;
import ru.velrefen.adapters.adapter_items.RequiredMessage;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.DynamicField;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;

public class NewRequestAdapter extends MainAdapter {

    /**
     * Used only by photo rows; the remove listener below is shared by photo rows and file rows.
     */
    private PhotosLineViewHolder.OnPhotoClickListener onPhotoClickListener;
    private AttachedPhotoViewHolder.OnRemoveClickListener onPhotoRemoveClickListener;
    /**
     * Date, time and datetime rows share one holder class and this listener type; these three
     * fields are what make the rows act differently.
     */
    private ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateFieldClickListener;
    private ObjectDynamicImageFieldViewHolder.OnDynamicImageAddClickListener onDynamicImageAddClickListener;
    private ObjectDynamicImageFieldViewHolder.OnDynamicImageRemoveClickListener onDynamicImageRemoveClickListener;
    private ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicTimeFieldClickListener;
    private NewRequestInfoViewHolder.OnNewRequestChangeListener onNewRequestChangeListener;
    /**
     * Starts true, so the request info row gets true unless setShowSubject changes it before
     * binding.
     */
    private boolean showSubject = true;
    private FileLineViewHolder.OnFileClickListener onFileClickListener;
    private ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateTimeFieldClickListener;
    /**
     * Needed only by calendar rows; if setFragmentActivity was not called, they receive null.
     */
    private FragmentActivity fragmentActivity;
    private NewRequestDateViewHolder.OnDateSelectListener onDateSelectListener;

    public NewRequestAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is an ordinal from getItemViewType, so both methods must use the same enum. An
        // item of unknown class gives -1, and this array index then throws.
        FieldTypes type = FieldTypes.values()[viewType];
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case REQUEST_INFO:
                viewHolder = new NewRequestInfoViewHolder(getInflater(), parent);
                break;
            case PHOTOS:
                viewHolder = new PhotosLineViewHolder(getInflater(), parent);
                break;
            case FILES:
                viewHolder = new FileLineViewHolder(getInflater(), parent);
                break;
            case REQUIRED_MESSAGE:
                viewHolder = new RequiredMessageViewHolder(getInflater(), parent);
                break;
            case CONTACT_PERSON:
                viewHolder = new NewRequestContactPersonViewHolder(getInflater(), parent);
                break;
            case TEXT_FIELD:
                viewHolder = new ObjectDynamicTextFieldViewHolder(getInflater(), parent);
                break;
            case NUMBER_FIELD:
                viewHolder = new ObjectDynamicNumberFieldViewHolder(getInflater(), parent);
                break;
            // All three types build the same holder; onBindViewHolder tells them apart by the
            // listener it passes.
            case DATE_FIELD:
            case TIME_FIELD:
            case DATETIME_FIELD:
                viewHolder = new ObjectDynamicDateFieldViewHolder(getInflater(), parent);
                break;
            case CALENDAR_FIELD:
                viewHolder = new NewRequestDateViewHolder(getInflater(), parent);
                break;
            // Unlike the holders above, these receive an already inflated view plus the view ids
            // to look up inside it.
            case SELECT_FIELD:
                viewHolder = new ObjectDynamicSelectFieldViewHolder(
                        getInflater().inflate(R.layout.item_dynamic_select_field, parent, false),
                        R.id.field_icon);
                break;
            case CHECKBOX_FIELD:
                viewHolder = new ObjectDynamicCheckBoxFieldViewHolder(
                        getInflater().inflate(R.layout.item_dynamic_check_box_field, parent, false),
                        R.id.field_icon,
                        R.id.dynamic_check_box_label,
                        R.id.dynamic_check_box_field);
                break;
            case FILE_FIELD:
                viewHolder = new ObjectDynamicImageFieldViewHolder(R.layout.item_dynamic_image_field,
                        getInflater(), parent, R.id.field_icon);
                break;
            // Every FieldTypes constant has a case above, so this branch is only reached if a
            // constant is added without a case.
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Object obj = getItems().get(position);
        // The type is derived from the item again rather than from the holder, so each cast below
        // matches the holder that onCreateViewHolder built for the same type.
        FieldTypes type = FieldTypes.values()[getItemViewType(position)];
        switch (type) {
            case REQUEST_INFO:
                NewRequestInfoViewHolder infoViewHolder = (NewRequestInfoViewHolder) holder;
                // The Request item itself is bound, together with the current showSubject value
                // and change listener.
                infoViewHolder.bind((Request) obj, showSubject, onNewRequestChangeListener);
                break;
            case PHOTOS:
                PhotosLineViewHolder photosLineViewHolder = (PhotosLineViewHolder) holder;
                photosLineViewHolder.bind((AttachedFilesList) obj, onPhotoRemoveClickListener, onPhotoClickListener);
                break;
            case FILES:
                FileLineViewHolder fileLineViewHolder = (FileLineViewHolder) holder;
                fileLineViewHolder.bind((AttachedFilesList) obj, onPhotoRemoveClickListener, onFileClickListener);
                break;
            // A REQUIRED_MESSAGE row has no case here and falls to default, so its holder is shown
            // exactly as it was created.
            case CONTACT_PERSON:
                NewRequestContactPersonViewHolder contactPersonViewHolder = (NewRequestContactPersonViewHolder) holder;
                // The contact person row edits the Request wrapped by ContactPersonField, not the
                // item object itself.
                contactPersonViewHolder.bind(((ContactPersonField) obj).getRequest());
                break;
            case TEXT_FIELD:
                ObjectDynamicTextFieldViewHolder objectDynamicTextFieldViewHolder = (ObjectDynamicTextFieldViewHolder) holder;
                objectDynamicTextFieldViewHolder.bind((ObjectDynamicField) obj);
                break;
            case NUMBER_FIELD:
                ObjectDynamicNumberFieldViewHolder objectDynamicNumberFieldViewHolder = (ObjectDynamicNumberFieldViewHolder) holder;
                objectDynamicNumberFieldViewHolder.bind((ObjectDynamicField) obj);
                break;
            case DATE_FIELD:
                ObjectDynamicDateFieldViewHolder objectDynamicDateFieldViewHolder = (ObjectDynamicDateFieldViewHolder) holder;
                objectDynamicDateFieldViewHolder.bind((ObjectDynamicField) obj, objectDynamicDateFieldClickListener);
                break;
            case TIME_FIELD:
                ObjectDynamicDateFieldViewHolder objectDynamicTimeFieldViewHolder = (ObjectDynamicDateFieldViewHolder) holder;
                objectDynamicTimeFieldViewHolder.bind((ObjectDynamicField) obj, objectDynamicTimeFieldClickListener);
                break;
            case DATETIME_FIELD:
                ObjectDynamicDateFieldViewHolder objectDynamicDateTimeFieldViewHolder = (ObjectDynamicDateFieldViewHolder) holder;
                objectDynamicDateTimeFieldViewHolder.bind((ObjectDynamicField) obj, objectDynamicDateTimeFieldClickListener);
                break;
            case CALENDAR_FIELD:
                NewRequestDateViewHolder requestDateViewHolder = (NewRequestDateViewHolder) holder;
                // Calendar rows need the activity as well as the item and the select listener.
                requestDateViewHolder.bind((DateTimeItem) obj, fragmentActivity, onDateSelectListener);
                break;
            case SELECT_FIELD:
                ObjectDynamicSelectFieldViewHolder objectDynamicSelectFieldViewHolder = (ObjectDynamicSelectFieldViewHolder) holder;
                objectDynamicSelectFieldViewHolder.bind((ObjectDynamicField) obj);
                break;
            case CHECKBOX_FIELD:
                ObjectDynamicCheckBoxFieldViewHolder objectDynamicCheckBoxFieldViewHolder = (ObjectDynamicCheckBoxFieldViewHolder) holder;
                objectDynamicCheckBoxFieldViewHolder.bind((ObjectDynamicField) obj);
                break;
            case FILE_FIELD:
                ObjectDynamicImageFieldViewHolder objectDynamicImageFieldViewHolder = (ObjectDynamicImageFieldViewHolder) holder;
                objectDynamicImageFieldViewHolder.bind((ObjectDynamicField) obj,
                        onDynamicImageAddClickListener, onDynamicImageRemoveClickListener);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Checks run in order and the first match wins; photo and file rows are both
        // AttachedFilesList and are split only by getFlagPhoto.
        Object item = getItems().get(position);
        if (item instanceof DateTimeItem) {
            return FieldTypes.CALENDAR_FIELD.ordinal();
        } else if (item instanceof Request) {
            return FieldTypes.REQUEST_INFO.ordinal();
        } else if (item instanceof RequiredMessage) {
            return FieldTypes.REQUIRED_MESSAGE.ordinal();
        } else if (item instanceof AttachedFilesList && ((AttachedFilesList) item).getFlagPhoto()) {
            return FieldTypes.PHOTOS.ordinal();
        } else if (item instanceof AttachedFilesList && !((AttachedFilesList) item).getFlagPhoto()) {
            return FieldTypes.FILES.ordinal();
        } else if (item instanceof ContactPersonField) {
            return FieldTypes.CONTACT_PERSON.ordinal();
        } else if (item instanceof ObjectDynamicField) {
            // The row type comes from the dynamic field's type string. For example "DATETIME"
            // returns DATETIME_FIELD.ordinal(), which is 11.
            DynamicField dynamicField = ((ObjectDynamicField) item).getDynamicField();
            // A missing dynamic field is treated as TEXT.
            String fieldType = "TEXT";
            if (dynamicField != null) {
                fieldType = dynamicField.getType();
            }
            if (fieldType != null) {
                // Matching is exact and case-sensitive: "date" or any unknown string falls to
                // default and shows as a text field, as does a null type below.
                switch (fieldType) {
                    case "TEXT":
                        return FieldTypes.TEXT_FIELD.ordinal();
                    case "DATE":
                        return FieldTypes.DATE_FIELD.ordinal();
                    case "TIME":
                        return FieldTypes.TIME_FIELD.ordinal();
                    case "NUMBER":
                        return FieldTypes.NUMBER_FIELD.ordinal();
                    case "CHECKBOX":
                        return FieldTypes.CHECKBOX_FIELD.ordinal();
                    case "DATETIME":
                        return FieldTypes.DATETIME_FIELD.ordinal();
                    case "SELECT_LIST":
                        return FieldTypes.SELECT_FIELD.ordinal();
                    case "FILE":
                        return FieldTypes.FILE_FIELD.ordinal();
                    default:
                        return FieldTypes.TEXT_FIELD.ordinal();
                }
            } else {
                return FieldTypes.TEXT_FIELD.ordinal();
            }
        }
        // -1 marks an item of no known class; onCreateViewHolder cannot map it to a constant.
        return -1;
    }

    /**
     * Refreshes only the last row. It reads the items field directly rather than getItems(), and
     * any exception from the notification, such as one for a bad position on an empty list, is
     * printed and swallowed.
     */
    public void updateButton() {
        try {
            notifyItemChanged(items.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row by reference identity (==), not equals, so a copy of the field updates
     * nothing. Every position holding that same object is refreshed.
     */
    public void updateObjectDynamicField(final ObjectDynamicField toUpdate) {
        List<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ObjectDynamicField && item == toUpdate) {
                // Errors from the notification are printed rather than passed to the caller, so
                // the loop goes on to later positions.
                try {
                    notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setObjectDynamicTimeFieldClickListener(final ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicTimeFieldClickListener) {
        this.objectDynamicTimeFieldClickListener = objectDynamicTimeFieldClickListener;
    }

    public void setObjectDynamicDateFieldClickListener(final ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateFieldClickListener) {
        this.objectDynamicDateFieldClickListener = objectDynamicDateFieldClickListener;
    }

    public void setOnPhotoClickListener(final PhotosLineViewHolder.OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnFileClickListener(final FileLineViewHolder.OnFileClickListener onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }

    public void setOnPhotoRemoveClickListener(final AttachedPhotoViewHolder.OnRemoveClickListener onPhotoRemoveClickListener) {
        this.onPhotoRemoveClickListener = onPhotoRemoveClickListener;
    }

    public void setOnNewRequestChangeListener(final NewRequestInfoViewHolder.OnNewRequestChangeListener onNewRequestChangeListener) {
        this.onNewRequestChangeListener = onNewRequestChangeListener;
    }

    public void setOnDynamicImageAddClickListener(final ObjectDynamicImageFieldViewHolder.OnDynamicImageAddClickListener onDynamicImageAddClickListener) {
        this.onDynamicImageAddClickListener = onDynamicImageAddClickListener;
    }

    public void setOnDynamicImageRemoveClickListener(final ObjectDynamicImageFieldViewHolder.OnDynamicImageRemoveClickListener onDynamicImageRemoveClickListener) {
        this.onDynamicImageRemoveClickListener = onDynamicImageRemoveClickListener;
    }

    public void setObjectDynamicDateTimeFieldClickListener(final ObjectDynamicDateFieldViewHolder.ObjectDynamicDateFieldClickListener objectDynamicDateTimeFieldClickListener) {
        this.objectDynamicDateTimeFieldClickListener = objectDynamicDateTimeFieldClickListener;
    }

    public void setShowSubject(final boolean showSubject) {
        this.showSubject = showSubject;
    }

    public void setFragmentActivity(final FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setOnDateSelectListener(final NewRequestDateViewHolder.OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    /**
     * Ordinals are the RecyclerView view types. Reordering constants changes the numbers, but
     * getItemViewType and values() stay in step because both use this enum. A new constant needs a
     * case in all three switch-based methods.
     */
    enum FieldTypes {
        REQUEST_INFO, PHOTOS, FILES, REQUIRED_MESSAGE,
        TEXT_FIELD, DATE_FIELD, TIME_FIELD, SELECT_FIELD, NUMBER_FIELD,
        CHECKBOX_FIELD, FILE_FIELD, DATETIME_FIELD, CALENDAR_FIELD, CONTACT_PERSON
    }
}
