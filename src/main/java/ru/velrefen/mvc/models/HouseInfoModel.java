/*
 * Loads house data: the house info configuration items, and the info of one item whose listed
 * documents are all marked as viewed by the client before it is handed on. Both methods deliver
 * through listeners after an enqueued call and forward errors unchanged.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.HouseInfoModelOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class HouseInfoModel implements HouseInfoModelOperations {

    @Override
    public void loadConfigurationItems(final ConfigurationItemsListener successListener, final MVC.ModelOperations.OnErrorListener errorListener) {
        RetrofitManager.getAPIService().getHouseInfoConfigurationItems().enqueue(new RetrofitCallback<List<ConfigurationItem>>() {
            @Override
            public void onSuccess(final Call<List<ConfigurationItem>> call, final Response<List<ConfigurationItem>> response) {
                // The list is passed unchanged, so a null body arrives as null.
                successListener.onConfigurationItemsLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                errorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getHouseInfo(final long itemId, final HouseInfoListener successListener, final MVC.ModelOperations.OnErrorListener errorListener) {
        RetrofitManager.getAPIService().getHouseInfo(itemId).enqueue(new RetrofitCallback<HouseInfo>() {
            @Override
            public void onSuccess(final Call<HouseInfo> call, final Response<HouseInfo> response) {
                // The body, its documents list and each document are null-checked, so a missing
                // list or null entries are skipped and the listener still gets the HouseInfo,
                // which may itself be null.
                HouseInfo houseInfo = response.body();
                if (houseInfo != null && houseInfo.getDocuments() != null) {
                    for (Document document : houseInfo.getDocuments()) {
                        // The flag is set only on the local objects given to the listener; nothing
                        // here sends it back to the server.
                        if (document != null) document.setViewedByClient(true);
                    }
                }
                successListener.onHouseInfoLoaded(houseInfo);
            }

            @Override
            public void onError(final ModelError responseError) {
                errorListener.onError(responseError);
            }
        });
    }
}
