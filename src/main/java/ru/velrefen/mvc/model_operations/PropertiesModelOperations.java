/*
 * Declares lookups of app-wide data: properties, file parameters, an app link, a legal name and
 * company payment info. None takes input besides its success listener and the inherited
 * OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Properties;

public interface PropertiesModelOperations extends MVC.ModelOperations {
    interface PropertiesListener{
        void onPropertiesLoaded(Properties properties);
    }

    interface FileParamsListener{
        void onFileParamsLoaded(FileParams fileParams);
    }

    /**
     * The link and the legal name arrive as plain Strings, unlike the other results, which are
     * model objects.
     */
    interface AppLinkListener{
        void onAppLinkLoaded(String link);
    }

    interface CompanyPaymentInfoListener{
        void onCompanyPaymentInfoLoaded(CompanyPaymentInfo companyPaymentInfo);
    }

    interface LegalNameListener{
        void onLegalNameLoaded(String legalName);
    }

    void getProperties(PropertiesListener listener, OnErrorListener errorListener);

    void getFileParams(FileParamsListener listener, OnErrorListener errorListener);

    void getAppLink(AppLinkListener listener, OnErrorListener errorListener);

    void loadLegalName(LegalNameListener listener, OnErrorListener errorListener);

    void getCompanyPaymentInfo(CompanyPaymentInfoListener listener, OnErrorListener errorListener);
}
