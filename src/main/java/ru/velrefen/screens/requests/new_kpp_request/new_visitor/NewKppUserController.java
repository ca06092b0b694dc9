/*
 * Holds the visitor being entered and decides whether continue is enabled. Name and email edits
 * update the visitor and recheck the rule: a non-empty name is required, and the email is optional
 * but must match Patterns.EMAIL_ADDRESS when given. onTakeView and setVisitor push the visitor and
 * the button state to the view only while one is attached.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.text.TextUtils;
import android.util.Patterns;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.models.Visitor;

public class NewKppUserController<V extends NewKppUserViewOperations> extends MainController<V> implements NewKppUserControllerOperations<V> {

    private Visitor newVisitor = new Visitor();

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        showVisitor();
    }

    @Override
    public void onVisitorNameChanged(String name) {
        newVisitor.setName(name);
        updateContinueButton();
    }

    @Override
    public void onVisitorEmailChanged(String email) {
        newVisitor.setEmail(email);
        updateContinueButton();
    }

    private void updateContinueButton() {
        boolean hasName = !TextUtils.isEmpty(newVisitor.getName());
        boolean checkEmail = TextUtils.isEmpty(newVisitor.getEmail()) ||
                Patterns.EMAIL_ADDRESS.matcher(newVisitor.getEmail()).matches();

        if (isViewAttached()) {
            getView().updateContinueButton(hasName && checkEmail);
        }
    }

    @Override
    public Visitor getVisitor() {
        return newVisitor;
    }

    @Override
    public void setVisitor(Visitor visitor) {
        // Called before a view is attached, this only stores the visitor; onTakeView shows it
        // later.
        newVisitor = visitor;
        showVisitor();
    }

    private void showVisitor() {
        if (isViewAttached()) {
            // Checks only the name, so an invalid email is not caught until the next name or email
            // edit.
            getView().updateContinueButton(!TextUtils.isEmpty(newVisitor.getName()));
            getView().showNewVisitorInfo(newVisitor);
        }
    }
}
