/*
 * Wraps the counter (meter) endpoints of the API service behind listener callbacks. Each public
 * method builds one Retrofit call, enqueues it and returns at once, and the result arrives later
 * through the listener passed in. On success the deserialized body, or a value read from it, goes
 * to the success listener, and a ModelError reported by RetrofitCallback goes unchanged to the
 * OnErrorListener. The class keeps no fields, so calls are independent and may overlap, and
 * nothing orders their replies.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.meters.ConfigurationItemList;
import ru.velrefen.repository.models.meters.Meter;
import ru.velrefen.repository.models.meters.MeterInfo;
import ru.velrefen.repository.models.meters.MeterNewValue;
import ru.velrefen.repository.models.meters.MeterValue;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class CounterModel implements CounterModelOperations {

    /**
     * Loads the meters of one item, filtered by the given meter type names; both arguments go to
     * the API unchanged, and the list body is handed over as is, so a null body reaches
     * onMetersLoaded as null.
     */
    @Override
    public void getMeters(final long itemId,
                          final List<String> meterTypes,
                          final MetersListener metersListener,
                          final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getMeters(itemId, meterTypes).enqueue(new RetrofitCallback<List<MeterInfo>>() {
            @Override
            public void onSuccess(final Call<List<MeterInfo>> call, final Response<List<MeterInfo>> response) {
                metersListener.onMetersLoaded(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Fetches the configuration item list with no arguments and passes the body to onListLoaded
     * unchanged.
     */
    @Override
    public void getConfigurationItemList(ConfigurationItemListListener listener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getConfigurationItemList().enqueue(new RetrofitCallback<ConfigurationItemList>() {
            @Override
            public void onSuccess(Call<ConfigurationItemList> call, Response<ConfigurationItemList> response) {
                listener.onListLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Loads one page of values of a counter; page and size go to the server without checks, and
     * the listener gets the whole PageInfo plus its hasMore flag, which tells it whether asking
     * for page + 1 can return more.
     */
    @Override
    public void getCounterValues(final long counterId,
                                 final int page,
                                 final int size,
                                 final CounterDataListener counterDataListener,
                                 final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getMeterValueList(counterId, page, size).enqueue(new RetrofitCallback<PageInfo<MeterValue>>() {
            @Override
            public void onSuccess(final Call<PageInfo<MeterValue>> call, final Response<PageInfo<MeterValue>> response) {
                // The flag is read from the same body that is passed first, so the listener
                // receives it twice: once inside the PageInfo and once as a separate argument.
                counterDataListener.onDataLoaded(response.body(), response.body().isHasMore());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Posts a new reading for a meter; the reply is typed as a raw ResponseBody and never read, so
     * success is signalled only by calling onSetData with no data.
     */
    @Override
    public void sendMeterNewValue(Long meterId,
                                  final MeterNewValue newValue,
                                  final SetCounterDataListener setCounterDataListener,
                                  final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().sendMeterNewValue(meterId, newValue).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                setCounterDataListener.onSetData();
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Creates a counter from NewCounterData; the listener receives the Meter parsed from the
     * reply, not the data that was sent.
     */
    @Override
    public void createCounter(final NewCounterData data,
                              final CreateCounterListener createCounterListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().createNewCounter(data).enqueue(new RetrofitCallback<Meter>() {
            @Override
            public void onSuccess(final Call<Meter> call, final Response<Meter> response) {
                createCounterListener.onCounterCreated(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * This overload takes EditCounterData and the next one takes NewCounterData; Java picks
     * between them by the static type of the data argument, and both send it to editCounter with
     * the id and report through onCounterUpdated, so the reply is delivered the same way.
     */
    @Override
    public void editCounter(final long id,
                            final EditCounterData data,
                            final UpdateCounterListener updateCounterListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().editCounter(id, data).enqueue(new RetrofitCallback<Meter>() {
            @Override
            public void onSuccess(final Call<Meter> call, final Response<Meter> response) {
                updateCounterListener.onCounterUpdated(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void editCounter(final long id,
                            final NewCounterData data,
                            final UpdateCounterListener updateCounterListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().editCounter(id, data).enqueue(new RetrofitCallback<Meter>() {
            @Override
            public void onSuccess(final Call<Meter> call, final Response<Meter> response) {
                updateCounterListener.onCounterUpdated(response.body());
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Deletes a counter by id; like sendMeterNewValue it ignores the reply body and only calls
     * onCounterDeleted.
     */
    @Override
    public void deleteCounter(final long id,
                              final DeleteCounterListener deleteCounterListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().deleteCounter(id).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                deleteCounterListener.onCounterDeleted();
            }

            @Override
            public void onError(final ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
