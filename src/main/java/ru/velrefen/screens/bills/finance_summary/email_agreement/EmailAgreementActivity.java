/*
 * Shows an agreement text that the controller builds, and lets the user share it or accept it.
 * onCreate sets the toolbar title and wires the agree button to the controller. It creates the
 * controller from the intent's parcelable address item and email string only when the field is
 * empty, then attaches itself as the view. The controller calls setContent once the text is ready,
 * and calls closeAgreement on accept, which hands RESULT_OK back to the caller. binding is
 * assigned only in getLayoutView, so that method must have run before onCreate reaches the button
 * listener.
 */
package ru.velrefen.screens.bills.finance_summary.email_agreement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAgreementBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.screens.base.AppActivity;

public class EmailAgreementActivity extends AppActivity implements EmailAgreementViewOperations {

    /**
     * Intent keys read in onCreate: the address extra must be the parcelable that the controller
     * uses as its ConfigurationItem, and the email extra is a plain string put into the text.
     */
    public static final String EXTRA_ADDRESS = "EmailAgreementActivity.EXTRA_ADDRESS";
    public static final String EXTRA_EMAIL = "EmailAgreementActivity.EXTRA_EMAIL";

    private EmailAgreementControllerOperations<EmailAgreementViewOperations> controller;
    private ActivityAgreementBinding binding;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getToolbarTitle());

        // The lambda reads controller only on click, so creating the controller on the following
        // lines is still in time.
        binding.agreeButton.setOnClickListener(view -> controller.agreePressed());

        // The restored flag passed to onTakeView is true whenever a saved instance state exists.
        if (controller == null)
            controller = new EmailAgreementController<>(
                    getIntent().getParcelableExtra(EXTRA_ADDRESS),
                    getIntent().getStringExtra(EXTRA_EMAIL)
            );
        controller.onTakeView(this, savedInstanceState != null);

        AnalyticsHelper.sendScreenEvent("Соглашение");
    }

    @Override
    public View getLayoutView() {
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void setContent(final String content) {
        // Button label and title are set here together with the text, so they change only once the
        // agreement content arrives.
        binding.agreeButton.setText(R.string.agree_button);
        binding.personalAgreementTitle.setText(R.string.email_agreement_title);
        binding.personalAgreementTextView.setText(content);
    }

    @Override
    public void closeAgreement() {
        // RESULT_OK is the only result this screen sets, and it means the user pressed agree.
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected String getToolbarTitle() {
        return getString(R.string.agreement);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);

        // The icon is tinted only when the inflated menu actually holds the share item.
        if (menu.findItem(R.id.share) != null)
            menu.findItem(R.id.share).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.on_bkg_additional_header), PorterDuff.Mode.SRC_ATOP);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares whatever the text view shows at the moment of the tap, so before setContent
            // runs it sends the layout's initial text.
            sendIntent.putExtra(Intent.EXTRA_TEXT, binding.personalAgreementTextView.getText().toString());
            sendIntent.setType("text/html");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_agreement)));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
