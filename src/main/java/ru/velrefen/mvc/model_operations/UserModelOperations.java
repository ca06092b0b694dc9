/*
 * Declares profile operations: paged documents, reading and saving user info, changing phone,
 * email and name, cancelling an unapproved email, verification, and Esia binding or unbinding.
 * Each reports through a success listener and the OnErrorListener inherited from
 * MVC.ModelOperations.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.VerificationData;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.repository.models.user.UserInfo;

public interface UserModelOperations extends MVC.ModelOperations {
    interface UserFilesListener{
        void onUserFilesLoaded(List<Document> files, boolean hasMore);
    }

    interface UserInfoListener{
        void onUserInfoLoaded(UserInfo info);
    }

    interface SaveInfoListener{
        void onInfoSaved(User user);
    }

    /**
     * Despite the same name and method, this is a distinct type from
     * LoginModelOperations.ActionSuccessListener, so an instance of one cannot be passed where the
     * other is required.
     */
    interface ActionSuccessListener{
        void onSuccessed();
    }

    interface VerificationListener{
        void onVerificationChecked();
    }

    interface OnEsiaBindListener{
        void onBindListener();
    }

    interface OnEsiaUnBindListener{
        void onUnbindListener();
    }

    /**
     * step and count select the page, and the listener's hasMore flag marks whether more documents
     * follow.
     */
    void getUserFiles(int step, int count, UserFilesListener listener, OnErrorListener errorListener);
    void getUserInfo(UserInfoListener listener, OnErrorListener errorListener);
    /**
     * saveUserInfo reports the saved User, while updateUserName, also given a User, reports only
     * success.
     */
    void saveUserInfo(long id, User data, SaveInfoListener listener, OnErrorListener errorListener);
    void updatePhone(String phone, ActionSuccessListener listener, OnErrorListener errorListener);
    void updateEmail(String email, ActionSuccessListener listener, OnErrorListener errorListener);
    void updateUserName(User data, ActionSuccessListener listener, OnErrorListener errorListener);
    void cancelUnapprovedEmail(User data, ActionSuccessListener listener, OnErrorListener errorListener);
    void autoVerification(VerificationData data, VerificationListener listener, OnErrorListener errorListener);
    void bindEsia(String code, String redirectedUrl, OnEsiaBindListener listener, OnErrorListener errorListener);
    void unbindEsia(OnEsiaUnBindListener listener, OnErrorListener errorListener);
}
