/*
 * Shows the personal-data agreement text during sign-up and lets the user accept or share it. It
 * builds an AgreementController from the RegistrationData in its launch intent and hands itself
 * over as the view. The controller later pushes the finished text back through setContent.
 * Accepting only logs an analytics event and closes the screen, and sharing sends whatever text is
 * shown.
 */
package ru.velrefen.screens.login.agreement;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.databinding.ActivityAgreementBinding;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.repository.models.RegistrationData;
import ru.velrefen.screens.base.AppActivity;

public class AgreementActivity extends AppActivity implements AgreementViewOperations {

    /**
     * Intent key under which open stores the RegistrationData that onCreate reads back with
     * getParcelableExtra.
     */
    public final static String EXTRA_REGISTRATION_DATA = "AgreementActivity.EXTRA_REGISTRATION_DATA";

    private ActivityAgreementBinding binding;
    private AgreementControllerOperations<AgreementViewOperations> controller;

    /**
     * Use this launcher instead of building the intent by hand, so the extra key always matches
     * the one onCreate reads.
     */
    public static void open(final Context context, final RegistrationData registrationData) {
        final Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(EXTRA_REGISTRATION_DATA, registrationData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getToolbarTitle());
        // binding must already be set by getLayoutView at this point, or this line fails on a null
        // reference. The button returns nothing to the caller and just finishes the activity.
        binding.agreeButton.setOnClickListener(view -> {
            AnalyticsHelper.sendEvent("Регистрация", "registration: Нажата кнопка согласия с условиями");
            finish();
        });
        // The controller is created only while the field is unset. onTakeView is told whether the
        // activity is being recreated from saved state.
        if (controller == null) {
            controller = new AgreementController<>(getIntent().getParcelableExtra(EXTRA_REGISTRATION_DATA));
        }
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Соглашение");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public View getLayoutView() {
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setContent(final String agreement) {
        binding.agreeButton.setText(R.string.agree_button);
        binding.personalAgreementTitle.setText(R.string.personal_agreement_title);
        binding.personalAgreementTextView.setText(agreement);
    }

    protected String getToolbarTitle() {
        return this.getString(R.string.agreement);
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // findItem is checked so that a menu without the share item does not crash here. SRC_ATOP
        // recolors the icon while keeping its shape.
        if (menu.findItem(R.id.share) != null) {
            menu.findItem(R.id.share).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.on_bkg_additional_header), PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                final Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Shares the text the agreement view holds at this moment, so before setContent
                // runs it shares the view's initial text.
                share.putExtra(Intent.EXTRA_TEXT, binding.personalAgreementTextView.getText().toString());
                share.setType("text/html");
                startActivity(Intent.createChooser(share, getString(R.string.share_agreement)));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
