/*
 * Displays house information for the user's selected address and lets the user switch address,
 * browse photos, expand the description and open the house documents. The fragment is the passive
 * view of HouseInfoController. onCreateViewCustom finds all views, then initController reuses a
 * controller kept by StateSaver under TAG or creates a new one, and hands itself over through
 * onTakeView, which starts loading. The controller calls back showLoading, showAddress,
 * showDropDownAddressDialog and showHouseInfo. The dialog's choice returns in
 * onDropDownItemSelected and goes to setSelectedAddress. On detach the controller loses the view
 * and is stored again.
 */
package ru.velrefen.screens.house_info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.adapters.pagers.ImagesRecyclerViewPagerAdapter;
import ru.velrefen.dialogs.DropDownDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.nvs.android.R;
import ru.velrefen.repository.models.AdditionalHouseInfo;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.documents.DocumentsListActivity;
import ru.velrefen.widgets.AddressSelectorView;

public class HouseInfoFragment extends PlaceholderFragment implements HouseInfoViewOperations, DropDownDialog.DropDownDialogActionListener {

    /**
     * Key under which StateSaver keeps the controller between fragment instances.
     */
    public static final String TAG = HouseInfoFragment.class.getName();

    /**
     * Null before initController runs and after releaseController.
     */
    protected HouseInfoControllerOperations<HouseInfoViewOperations> controller;
    private StateSaver<HouseInfoControllerOperations<HouseInfoViewOperations>> stateSaver;
    private View headerWithPhotoView;
    private ImageView mainPhotoImageView;
    private TextView houseNameWithoutPhotoTextView;
    private TextView houseNameTextView;
    private View descriptionContainerView;
    private TextView descriptionTextView;
    private View expandButton;
    private RecyclerView imagesScroller;
    private ImagesRecyclerViewPagerAdapter imagesAdapter;
    private AddressSelectorView addressSelectorView;
    private View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View v) {
        progress = v.findViewById(R.id.progress);
        headerWithPhotoView = v.findViewById(ru.velrefen.R.id.header_with_photo);
        mainPhotoImageView = v.findViewById(ru.velrefen.R.id.main_photo);
        houseNameTextView = v.findViewById(ru.velrefen.R.id.house_name);
        houseNameWithoutPhotoTextView = v.findViewById(ru.velrefen.R.id.house_name_without_photo);
        descriptionContainerView = v.findViewById(ru.velrefen.R.id.description_container);
        descriptionTextView = v.findViewById(ru.velrefen.R.id.description);
        expandButton = v.findViewById(ru.velrefen.R.id.read_all_button);
        imagesScroller = v.findViewById(ru.velrefen.R.id.images_scroller);
        // Extra photos scroll horizontally in a row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        imagesScroller.setLayoutManager(linearLayoutManager);
        imagesAdapter = new ImagesRecyclerViewPagerAdapter(getLayoutInflater());
        // A tapped photo goes to the controller, which downloads it and then calls openImage with
        // the local path.
        imagesAdapter.setImageClickListener(file -> controller.onImageClicked(file));
        imagesScroller.setAdapter(imagesAdapter);
        addressSelectorView = v.findViewById(ru.velrefen.R.id.address_selector_view);

        // The description and its expand button stay hidden until showHouseInfo decides whether
        // they are needed.
        expandButton.setVisibility(View.GONE);
        descriptionContainerView.setVisibility(View.GONE);

        // Must run after all views are found, because onTakeView starts loading and the controller
        // can call showLoading on progress right away.
        initController(savedInstanceState);
        AnalyticsHelper.sendScreenEvent("Инфо о доме");
        AnalyticsHelper.trackEvent(new AppEvent.AboutHome());
    }

    @Override
    public void showAddress(final ConfigurationItem configurationItem) {
        // Binds the address to the selector; tapping the selector asks the controller to open the
        // address dialog.
        addressSelectorView.bind(configurationItem, () -> controller.onAddressInputClicked());
    }


    @Override
    public void showDropDownAddressDialog(List<ConfigurationItem> configurationItems) {
        // The raw cast needs the controller's list to be an ArrayList at runtime, otherwise it
        // throws ClassCastException.
        DropDownDialog.open(this, (ArrayList) configurationItems);
    }

    protected void initController(Bundle savedInstanceState) {
        // StateSaver is built over the activity's support fragment manager, not this fragment's.
        stateSaver = new StateSaver<>(getActivity().getSupportFragmentManager());

        // viewRestored is true when the controller was already set or came from StateSaver; a
        // newly made controller counts as restored only when savedInstanceState is non-null, so a
        // first open with no saved state passes false.
        boolean viewRestored = true;
        if (controller == null) {
            controller = stateSaver.get(TAG);
            if (controller == null) {
                controller = new HouseInfoController<>();
                viewRestored = false;
            }
        }
        controller.onTakeView(this, viewRestored || (savedInstanceState != null));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing on detach hands the controller back to StateSaver before the fragment goes
        // away.
        releaseController();
    }

    protected void releaseController() {
        if (controller != null) {
            // The order matters: the controller loses the view first, is then stored, and the
            // field is cleared last, so a second call does nothing.
            controller.onLossView();
            stateSaver.put(TAG, controller);
            controller = null;
        }
    }

    @Override
    public void showHouseInfo(final HouseInfo houseInfo) {
        // photos may be null; withPhoto is true only when there is at least one photo.
        final List<AttachedFile> photos = houseInfo.getPhotos();
        final boolean withPhoto = photos != null && !houseInfo.getPhotos().isEmpty();

        headerWithPhotoView.setVisibility(withPhoto ? View.VISIBLE : View.GONE);
        if (withPhoto) {
            // The first photo fills the header, loaded by Glide with FitCenter and then CenterCrop
            // applied.
            Glide.with(App.getContext())
                    .load(houseInfo.getPhotos().get(0).getUrl())
                    .transform(new FitCenter(),
                            new CenterCrop())
                    .into(mainPhotoImageView);
        }
        // The name shows only once: over the header photo when there is one, in the plain title
        // otherwise; both views still get the text.
        houseNameTextView.setVisibility(withPhoto ? View.VISIBLE : View.GONE);
        houseNameWithoutPhotoTextView.setVisibility(!withPhoto ? View.VISIBLE : View.GONE);
        houseNameTextView.setText(houseInfo.getName());
        houseNameWithoutPhotoTextView.setText(houseInfo.getName());

        // блок с фото
        boolean showImages = houseInfo.getPhotos() != null && houseInfo.getPhotos().size() > 1;
        imagesScroller.setVisibility(showImages ? View.VISIBLE : View.GONE);
        if (showImages) {
            // в отдельную переменную собрали все файлы кроме того который показываем в заголовке
            List<AttachedFile> tempList = new ArrayList<>();
            // With three photos the header shows photo 0 and the scroller shows photos 1 and 2;
            // showImages needs more than one photo, so this list is never empty.
            for (int i = 0; i < photos.size(); i++) {
                if (i > 0) {
                    tempList.add(photos.get(i));
                }
            }

            imagesAdapter.setItems(tempList);
            imagesAdapter.notifyDataSetChanged();
        }
        // An empty or null description hides the whole block; the expand button shows only when
        // the model flags the description as long.
        descriptionContainerView.setVisibility(TextUtils.isEmpty(houseInfo.getDescription()) ? View.GONE : View.VISIBLE);
        expandButton.setVisibility(houseInfo.isDescriptionLong() ? View.VISIBLE : View.GONE);

        // Tapping the text or the button swaps the short form for the full description and hides
        // the button; nothing here collapses it again.
        View.OnClickListener onFullDescriptionClickListener = v -> {
            descriptionTextView.setText(houseInfo.getDescription());
            expandButton.setVisibility(View.GONE);
        };
        descriptionTextView.setText(houseInfo.getFormattedShortDescription());
        descriptionTextView.setOnClickListener(onFullDescriptionClickListener);
        expandButton.setOnClickListener(onFullDescriptionClickListener);

        // The phone is shown with a plus prefix, so "123" becomes "+123"; when the phone is empty
        // the row is hidden, though the formatted text is still set.
        setField(!TextUtils.isEmpty(houseInfo.getPhone()), ru.velrefen.R.id.phone_title, ru.velrefen.R.id.phone_content, String.format("+%s", houseInfo.getPhone()));
        setField(!TextUtils.isEmpty(houseInfo.getEmail()), ru.velrefen.R.id.email_title, ru.velrefen.R.id.email_content, houseInfo.getEmail());
        setField(!TextUtils.isEmpty(houseInfo.getUrl()), ru.velrefen.R.id.website_title, ru.velrefen.R.id.website_content, houseInfo.getUrl());

        showAdditionalHouseInfo(houseInfo.getAdditionalInfo());

        // The documents row appears only with at least one document, and its label includes the
        // document count.
        boolean containDocuments = houseInfo.getDocuments() != null && !houseInfo.getDocuments().isEmpty();
        View documentsContainer = getView().findViewById(ru.velrefen.R.id.documents_container);
        TextView documentsLink = getView().findViewById(ru.velrefen.R.id.documents_link);
        documentsContainer.setVisibility(containDocuments ? View.VISIBLE : View.GONE);
        if (containDocuments) {
            documentsLink.setText(getString(ru.velrefen.R.string.house_info_screen_documents_button, houseInfo.getDocuments().size()));
            documentsContainer.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), DocumentsListActivity.class);
                // The list is sent to DocumentsListActivity as a parcelable array list, so at
                // runtime it must be an ArrayList of Parcelable items.
                intent.putParcelableArrayListExtra("DocumentsListActivity.EXTRA_DOCUMENTS_LIST", (ArrayList<? extends Parcelable>) houseInfo.getDocuments());
                startActivity(intent);
            });
        }

        // The address selector and the space beneath it show only with more than one address, the
        // same rule the controller applies in showAddresses.
        boolean showAddressSelector = controller.getItemsCount() > 1;
        addressSelectorView.setVisibility(showAddressSelector ? View.VISIBLE : View.GONE);
        getView().findViewById(ru.velrefen.R.id.bottom_space).setVisibility(showAddressSelector ? View.VISIBLE : View.GONE);
    }

    private void showAdditionalHouseInfo(AdditionalHouseInfo additionalHouseInfo) {
        // A null block hides the additional title and every row of the section; otherwise each row
        // is shown or hidden according to its own value.
        boolean additionalSectionVisible = additionalHouseInfo != null;
        getView().findViewById(ru.velrefen.R.id.additional_title).setVisibility(additionalSectionVisible ? View.VISIBLE : View.GONE);
        if (!additionalSectionVisible) {
            getView().findViewById(ru.velrefen.R.id.houses_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.entrances_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.floors_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.apartments_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.parkings_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.lifts_container).setVisibility(View.GONE);

            getView().findViewById(ru.velrefen.R.id.common_space_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.living_space_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.constructing_date_container).setVisibility(View.GONE);
            getView().findViewById(ru.velrefen.R.id.start_date_container).setVisibility(View.GONE);

            getView().findViewById(ru.velrefen.R.id.number_container).setVisibility(View.GONE);
        } else {
            setField(!TextUtils.isEmpty(additionalHouseInfo.getProjectedNumber()), ru.velrefen.R.id.houses_container, ru.velrefen.R.id.houses_content, additionalHouseInfo.getProjectedNumber());
            // For a missing count String.valueOf gives "null", but setField then hides the row, so
            // that text is never visible.
            setField(additionalHouseInfo.getEntrancesCount() != null, ru.velrefen.R.id.entrances_container, ru.velrefen.R.id.entrances_content, String.valueOf(additionalHouseInfo.getEntrancesCount()));
            setField(additionalHouseInfo.getFloorsCount() != null, ru.velrefen.R.id.floors_container, ru.velrefen.R.id.floors_content, String.valueOf(additionalHouseInfo.getFloorsCount()));
            setField(additionalHouseInfo.getFlatsCount() != null, ru.velrefen.R.id.apartments_container, ru.velrefen.R.id.apartments_content, String.valueOf(additionalHouseInfo.getFlatsCount()));
            setField(additionalHouseInfo.getParkingPlacesCount() != null, ru.velrefen.R.id.parkings_container, ru.velrefen.R.id.parkings_content, String.valueOf(additionalHouseInfo.getParkingPlacesCount()));
            setField(additionalHouseInfo.getLiftsCount() != null, ru.velrefen.R.id.lifts_container, ru.velrefen.R.id.lifts_content, String.valueOf(additionalHouseInfo.getLiftsCount()));

            setField(additionalHouseInfo.getCommonSpace() != null, ru.velrefen.R.id.common_space_container, ru.velrefen.R.id.common_space_content, additionalHouseInfo.getFormattedCommonSpace());
            setField(additionalHouseInfo.getLivingSpace() != null, ru.velrefen.R.id.living_space_container, ru.velrefen.R.id.living_space_content, additionalHouseInfo.getFormattedLivingSpace());
            setField(!TextUtils.isEmpty(additionalHouseInfo.getDateOfConstruction()), ru.velrefen.R.id.constructing_date_container, ru.velrefen.R.id.constructing_date_content, additionalHouseInfo.getDateOfConstruction());
            setField(!TextUtils.isEmpty(additionalHouseInfo.getCommissioning()), ru.velrefen.R.id.start_date_container, ru.velrefen.R.id.start_date_content, additionalHouseInfo.getCommissioning());

            setField(!TextUtils.isEmpty(additionalHouseInfo.getCadastralNumber()), ru.velrefen.R.id.number_container, ru.velrefen.R.id.number_content, additionalHouseInfo.getCadastralNumber());
        }
    }

    /**
     * The first id is the row's label or container and the second is its text; both get the same
     * visibility, and the text is set even when the row is hidden.
     */
    private void setField(boolean visible, int fieldTitleId, int fieldContentId, String text) {
        View label = getView().findViewById(fieldTitleId);
        TextView value = getView().findViewById(fieldContentId);

        label.setVisibility(visible ? View.VISIBLE : View.GONE);
        value.setVisibility(visible ? View.VISIBLE : View.GONE);
        value.setText(text);
    }


    @Override
    public void openImage(String path) {
        // Opens the downloaded image at the given local path in AttachmentActivity.
        AttachmentActivity.open(getContext(), path);
    }


    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }


    @Override
    public String getTitle() {
        return getString(ru.velrefen.R.string.house_info_screen_title);
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.fragment_house_info;
    }

    /**
     * Flag read by the base screen: the stack is cleared before this screen opens.
     */
    @Override
    public boolean clearStackBeforeOpen() {
        return true;
    }

    @Override
    public boolean showBackButton() {
        // No back button is shown for this screen.
        return false;
    }

    @Override
    public void onDropDownItemSelected(Object selectedItem) {
        // Other item types coming from the dialog are ignored.
        if (selectedItem instanceof ConfigurationItem) {
            controller.setSelectedAddress((ConfigurationItem) selectedItem);
        }
    }

}
