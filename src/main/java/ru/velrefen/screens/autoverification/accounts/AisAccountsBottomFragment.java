/*
 * Shows the found accounts as a column of toggle buttons, one per account, and reports accept or
 * decline to its host. setInfo stores the list in the arguments, and the controller reads it when
 * it is first created in onCreateViewCustom. The controller keeps the selection and calls back
 * into updateSelection, acceptAccount and declineAccount. The result goes to the parent fragment
 * if it implements AccountSelectedListener, otherwise to the activity, and is dropped if neither
 * does. onDetach releases the controller, and it is rebuilt from the arguments on the next attach.
 */
package ru.velrefen.screens.autoverification.accounts;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.databinding.WidgetBottomAccountsBinding;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.AisAccount;
import ru.velrefen.screens.base.AppFragment;

public class AisAccountsBottomFragment
        extends AppFragment
        implements AisAccountsBottomViewOperations {

    public static final String TAG = "ru.velrefen.screens.autoverification.accounts.AisAccountsBottomFragment";
    /**
     * Key under which setInfo stores the list and from which the controller reads it.
     */
    public static final String EXTRA_ACCOUNTS_DATA = "AisAccountsBottomFragment.EXTRA_ACCOUNTS_DATA";

    private WidgetBottomAccountsBinding binding;
    private AisAccountsBottomControllerOperations<AisAccountsBottomViewOperations> controller;

    /**
     * Call it before the view is created. It reuses any existing arguments bundle so other entries
     * stay, and the list must be an ArrayList or the cast throws ClassCastException.
     */
    public void setInfo(final List<AisAccount> aisAccounts) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelableArrayList(EXTRA_ACCOUNTS_DATA, (ArrayList<? extends Parcelable>) aisAccounts);
        setArguments(bundle);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, View view) {
        super.onCreate(bundle);
        // Before accepting, each checked toggle's account is pushed to the controller, so the
        // result matches what is on screen. With none checked the earlier choice stays; with
        // several, the last one wins.
        binding.acceptButton.setOnClickListener(v -> {
            for (int i = 0; i < binding.addressesContainer.getChildCount(); i++) {
                View child = binding.addressesContainer.getChildAt(i);
                if (child instanceof ToggleButton) {
                    if (((ToggleButton) child).isChecked()) {
                        controller.chooseAccount((AisAccount) child.getTag());
                    }
                }
            }
            controller.accept();
        });

        binding.declineButton.setOnClickListener(v -> {
            controller.decline();
        });

        // Created only when missing, on the first view or after onDetach cleared it.
        if (controller == null) {
            controller = new AisAccountsBottomController<>(
                    getArguments().getParcelableArrayList(EXTRA_ACCOUNTS_DATA)
            );
        }
        // A non-null bundle marks a rebuild after a configuration change.
        controller.onTakeView(this, bundle != null);
    }

    @Override
    public View getLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // onCreateViewCustom uses binding, so it relies on this running first.
        binding = WidgetBottomAccountsBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            // Detaches the view, and clearing the field makes the next attach build a fresh
            // controller, which loses the current selection.
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void showSingleAddress(final List<AisAccount> aisAccounts) {
        binding.header.setText(R.string.address_options_title_one);
        binding.acceptButton.setText(R.string.address_options_accept_button_one);
        binding.declineButton.setText(R.string.address_options_decline_button_one);
        showAddresses(aisAccounts);
    }

    @Override
    public void showManyAddresses(final List<AisAccount> aisAccounts) {
        binding.header.setText(R.string.address_options_title_many);
        binding.acceptButton.setText(R.string.address_options_accept_button_many);
        binding.declineButton.setText(R.string.address_options_decline_button_many);
        showAddresses(aisAccounts);
    }

    @Override
    public void declineAccount() {
        // The parent fragment is asked first, with the activity as the fallback.
        if (getParentFragment() != null && getParentFragment() instanceof AisAccountsBottomFragment.AccountSelectedListener) {
            ((AisAccountsBottomFragment.AccountSelectedListener) getParentFragment()).declineSelectedAccount();
        } else if (getActivity() != null && getActivity() instanceof AisAccountsBottomFragment.AccountSelectedListener) {
            ((AisAccountsBottomFragment.AccountSelectedListener) getActivity()).declineSelectedAccount();
        }
    }

    @Override
    public void updateSelection(final AisAccount aisAccount) {
        // Checks only the toggle whose tag equals the account and unchecks the others, so the
        // buttons act as a single choice; this relies on AisAccount.equals.
        for (int i = 0; i < binding.addressesContainer.getChildCount(); i++) {
            View child = binding.addressesContainer.getChildAt(i);
            if (child instanceof ToggleButton) {
                ((ToggleButton) child).setChecked(child.getTag().equals(aisAccount));
            }
        }
    }

    @Override
    public void acceptAccount(AisAccount selectedAccount) {
        if (getParentFragment() != null && getParentFragment() instanceof AisAccountsBottomFragment.AccountSelectedListener) {
            ((AisAccountsBottomFragment.AccountSelectedListener) getParentFragment()).onAccountSelected(selectedAccount);
        } else if (getActivity() != null && getActivity() instanceof AisAccountsBottomFragment.AccountSelectedListener) {
            ((AisAccountsBottomFragment.AccountSelectedListener) getActivity()).onAccountSelected(selectedAccount);
        }
    }

    private void showAddresses(final List<AisAccount> aisAccounts) {
        // If no inflater is returned, no buttons are added.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        for (int i = 0; i < aisAccounts.size(); i++) {
            final AisAccount aisAccount = aisAccounts.get(i);
            // Built without attaching, then added at index i, so the buttons keep list order ahead
            // of any children already in the container.
            ToggleButton button = (ToggleButton) inflater.inflate(R.layout.item_address_option, binding.addressesContainer, false);
            // A click goes through the controller, which calls updateSelection to uncheck the
            // other buttons.
            button.setOnClickListener(v -> onAccountClicked(aisAccount));
            button.setTag(aisAccount);
            String address = aisAccount.getFullAddress();
            // Some build flavours format the address in their own way
            if ("NVS".equals(getString(R.string.flavour_las))) {
                address = StringsHelper.getLasAddress(address);
            }
            if ("NVS".equals(getString(R.string.flavour_meta))) {
                address = StringsHelper.getMetaAddress(address);
            }
            if ("NVS".equals(getString(R.string.flavour_sajva))) {
                address = StringsHelper.getSajvaAddress(address);
            }
            // The same label for both states keeps the text from changing when the button is
            // toggled.
            button.setTextOn(address);
            button.setTextOff(address);
            button.setText(address);
            binding.addressesContainer.addView(button, i);
        }
    }

    private void onAccountClicked(final AisAccount aisAccount) {
        controller.chooseAccount(aisAccount);
    }

    /**
     * The host, a parent fragment or an activity, implements this to receive the accepted account
     * or the decline.
     */
    public interface AccountSelectedListener {
        void onAccountSelected(final AisAccount aisAccount);

        void declineSelectedAccount();
    }
}
