package ru.velrefen.mvc;

/**
 * Contracts of the screens' view, controller and model layers.
 */
public interface MVC {

    /**
     * Services every screen offers its controller.
     */
    interface ViewOperations {
        void showLoadingDialog();

        void showLoadingDialog(String message);

        void hideLoadingDialog();

        void showIconMessage(String message);

        void showMessage(String message);

        /**
         * The answer comes back through YesNoDialog's listeners with the same request code.
         */
        void showYesNoDialog(String message, String yesLabel, String noLabel, int requestCode);

        void hideKeyboard();
    }

    /**
     * V is bound to ViewOperations so a controller can show dialogs and messages on whichever
     * screen it is given.
     */
    interface ControllerOperations<V extends ViewOperations> {
        /**
         * @param restored true when the view is recreated from saved state
         */
        void onTakeView(V view, boolean restored);

        void onLossView();

        boolean isViewAttached();

        boolean isRestoring();
    }

    interface ModelOperations {

        /**
         * The models pass either the server's error or one made from internal_server_error when
         * there is no API service.
         */
        interface OnErrorListener {
            void onError(ModelError error);
        }

        interface OnSuccessListener {
            void onSuccess();
        }
    }
}
