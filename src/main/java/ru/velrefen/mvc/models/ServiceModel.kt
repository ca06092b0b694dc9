/*
 * Loads service data from the Retrofit API and hands it to listener callbacks, and uploads reviews
 * with photo attachments. Each public method gets the API service from RetrofitManager, enqueues
 * an asynchronous call, and passes a non-null response body to its success listener or a
 * ModelError to the error listener; if getAPIService() returns null, no request is made and
 * neither listener fires. addReview turns each photo into PNG bytes on an AsyncTask, writes them
 * to cache files and gathers multipart parts, calling sendReview once one part exists per attached
 * photo.
 */
package ru.velrefen.mvc.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.text.TextUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.ServiceModelOperations
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.DatesTimeSlot
import ru.velrefen.repository.models.PopularService
import ru.velrefen.repository.models.ReviewData
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.request.FilterTimeSlot
import ru.velrefen.repository.retrofit.RetrofitCallback
import ru.velrefen.repository.retrofit.RetrofitManager

/**
 * Holds no fields, so separate calls share nothing except the cache directory used for review
 * photos.
 */
class ServiceModel : ServiceModelOperations {

    /**
     * The from and to strings are wrapped into a FilterTimeSlot request body along with serviceId
     * in the path call.
     */
    override fun getTimeSlots(serviceId: Long, from: String, to: String, timeSlotListener: ServiceModelOperations.TimeSlotListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {

        val timeSlots = RetrofitManager.getAPIService()?.getTimeSlots(serviceId, FilterTimeSlot(from, to))
        timeSlots?.enqueue(object : RetrofitCallback<List<DatesTimeSlot>>() {

            override fun onSuccess(call: Call<List<DatesTimeSlot>>?, response: Response<List<DatesTimeSlot>>?) {
                // A successful response with a null body calls neither listener, so the caller
                // gets no callback at all in that case.
                response?.body()?.let { timeSlotListener.onTimeSlotLoaded(it) }
            }

            override fun onError(responseError: ModelError?) {
                onErrorListener.onError(responseError)
            }
        })
    }

    override fun getPopularServices(popularServicesListener: ServiceModelOperations.PopularServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val popularServices = RetrofitManager.getAPIService()?.popularServices()
        popularServices?.enqueue(object : RetrofitCallback<List<Service>>() {

            override fun onSuccess(call: Call<List<Service>?>, response: Response<List<Service>?>?) {
                // As in the other loaders, a null body ends here silently without reaching any
                // listener.
                response?.body()?.let { servicesList ->
                    val popularServicesList = ArrayList<PopularService>()
                    servicesList.indices
                            .filter { servicesList[it] != null }
                            .forEach { popularServicesList.add(PopularService.fromService(servicesList[it]!!)) }
                    popularServicesListener.onPopularServicesLoaded(servicesList)
                }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The endpoint returns one root Service rather than a list, and it is passed on unchanged.
     */
    override fun getServicesForUtilities(servicesListener: ServiceModelOperations.ServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val servicesForUtilities = RetrofitManager.getAPIService()?.servicesForUtilities()
        servicesForUtilities?.enqueue(object : RetrofitCallback<Service>() {

            override fun onSuccess(call: Call<Service?>?, response: Response<Service?>?) {
                response?.body()?.let { servicesListener.onServicesLoaded(it) }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }

        })
    }

    /**
     * The response is treated as a tree: the root's children are categories, and each category's
     * children are services.
     */
    override fun getServices(clientId: Long, servicesListener: ServiceModelOperations.ServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {

        val servicesResponse = RetrofitManager.getAPIService()?.services(clientId)
        servicesResponse?.enqueue(object : RetrofitCallback<Service>() {

            override fun onSuccess(call: Call<Service?>?, response: Response<Service?>?) {
                response?.body()?.let {
                    // Copies each category's tilesView onto its direct child services, skipping
                    // null categories and null child lists; deeper levels are left as they are.
                    // Example: a category with tilesView true holding two services leaves both
                    // services with tilesView true.
                    it.children?.filterNotNull()?.forEach { categoryItem ->
                        categoryItem.children?.filterNotNull()?.forEach { service ->
                            service.tilesView = categoryItem.tilesView
                        }
                    }
                    // Called only after the copying above, so the listener sees services already
                    // carrying their category's tilesView.
                    servicesListener.onServicesLoaded(it)
                }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * Unlike the one-argument overload, this one copies no tilesView values and delivers the body
     * exactly as received.
     */
    override fun getServices(clientId: Long, categoryId: Long, servicesListener: ServiceModelOperations.ServicesListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val services = RetrofitManager.getAPIService()?.services(clientId, categoryId)
        services?.enqueue(object : RetrofitCallback<Service>() {
            override fun onSuccess(call: Call<Service?>?, response: Response<Service?>?) {
                response?.body()?.let { servicesListener.onServicesLoaded(it) }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }

        })
    }

    override fun getServiceFullInfo(serviceId: Long, serviceFullInfoListener: ServiceModelOperations.ServiceFullInfoListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val serviceInfoResponse = RetrofitManager.getAPIService()?.service(serviceId)
        serviceInfoResponse?.enqueue(object : RetrofitCallback<Service>() {

            override fun onSuccess(call: Call<Service?>?, response: Response<Service?>?) {
                response?.body()?.let {
                    // Runs before the listener so the listener receives the object after
                    // processDynamicFields has changed it.
                    it.processDynamicFields()
                    serviceFullInfoListener.onServiceFullInfoLoaded(it)
                }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * The service is looked up by its name string instead of a numeric id.
     */
    override fun getSystemServiceInfo(serviceName: String, serviceListener: ServiceModelOperations.ServiceListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val serviceInfoResponse = RetrofitManager.getAPIService()?.systemServiceInfo(serviceName)
        serviceInfoResponse?.enqueue(object : RetrofitCallback<Service>() {

            override fun onSuccess(call: Call<Service?>?, response: Response<Service?>?) {
                response?.body()?.let { serviceListener.onServiceLoaded(it) }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }

        })
    }

    /**
     * Same enqueue pattern, with a ConfigurationItem body forwarded to its own listener type.
     */
    override fun getConnectedConfigurationItem(serviceId: Long, listener: ServiceModelOperations.ConnectedConfigurationItemListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val configurationItem = RetrofitManager.getAPIService()?.getConnectedConfigurationItem(serviceId)

        configurationItem?.enqueue(object : RetrofitCallback<ConfigurationItem>() {

            override fun onSuccess(call: Call<ConfigurationItem?>?, response: Response<ConfigurationItem?>?) {
                response?.body()?.let { listener.onConnectedConfigurationItemLoaded(it) }
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }

    /**
     * With no photos the review goes out at once with an empty parts list; otherwise sending waits
     * for the asynchronous photo tasks below.
     */
    override fun addReview(attachedPhotoFiles: List<AttachedFile>, reviewData: ReviewData, sendReviewListener: ServiceModelOperations.SendReviewListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {

        val files = ArrayList<MultipartBody.Part>()
        if (attachedPhotoFiles.isNotEmpty()) {
            for (photo in attachedPhotoFiles) {
                var photoFile: File? = null

                // The File built from the uri path only decides whether the photo is processed;
                // the bytes are read through the ContentResolver from the uri itself.
                if (photo != null && !TextUtils.isEmpty(photo.uri.path))
                    photoFile = File(photo.uri.path)

                // photos without a usable path are skipped
                if (photoFile != null) {
                    // One AsyncTask per photo; onPostExecute runs on the main thread, so all
                    // additions to files happen on that one thread.
                    object : AsyncTask<Void, Void, ByteArray?>() {

                        override fun doInBackground(vararg params: Void): ByteArray? {
                            try {
                                // decodeStream returns null for data it cannot decode, which ends
                                // the task with null and leads to the image_error branch.
                                val bitmap = BitmapFactory.decodeStream(App.getContext().contentResolver.openInputStream(photo.uri)) ?: return null
                                val stream = ByteArrayOutputStream()
                                // PNG is lossless, so the quality argument of 0 does not lower
                                // image quality here.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
                                return stream.toByteArray()
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            // Reached when opening the stream throws FileNotFoundException, which
                            // also sends the null result to the error branch.
                            return null
                        }

                        override fun onPostExecute(bytes: ByteArray?) {
                            super.onPostExecute(bytes)
                            if (bytes != null) {
                                var file: File? = null
                                try {
                                    // one cache file per photo, so later photos don't overwrite earlier ones
                                    file = File(App.getContext().cacheDir, "image" + files.size)
                                    // createNewFile returns false when the file already exists,
                                    // but the FileOutputStream below truncates it, so an older
                                    // file with that name is overwritten.
                                    file.createNewFile()
                                    val fos = FileOutputStream(file)
                                    fos.write(bytes)
                                    fos.flush()
                                    fos.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }

                                //create RequestBody instance from file
                                val requestFile = RequestBody.create("multipart/*".toMediaTypeOrNull(), file!!)

                                //MultipartBody.Part is used to send also the actual filename
                                val attachmentsPart = MultipartBody.Part.createFormData("files", file.name, requestFile)
                                files.add(attachmentsPart)
                                // Sending starts only when the count of parts equals the count of
                                // attached photos. Example: with three photos, the third completed
                                // task raises the size to 3 and calls sendReview once; if one
                                // photo fails, its error is reported, the count stays at 2 and the
                                // review is not sent.
                                if (files.size == attachedPhotoFiles.size) {
                                    sendReview(files, reviewData, sendReviewListener, onErrorListener)
                                }
                            } else {
                                // This error fires once for each photo that fails, so one review
                                // can produce several error callbacks.
                                onErrorListener.onError(ModelError(App.getContext().getString(R.string.image_error)))
                            }
                        }
                    }.execute()
                }
            }
        } else {
            sendReview(files, reviewData, sendReviewListener, onErrorListener)
        }
    }

    /**
     * Shared by both paths of addReview; files may be empty when no photos were attached.
     */
    private fun sendReview(files: List<MultipartBody.Part>, reviewData: ReviewData, sendReviewListener: ServiceModelOperations.SendReviewListener, onErrorListener: MVC.ModelOperations.OnErrorListener) {
        val reviewRequest = RetrofitManager.getAPIService()?.addReview(files, reviewData)
        reviewRequest?.enqueue(object : RetrofitCallback<ResponseBody>() {

            override fun onSuccess(call: Call<ResponseBody?>?, response: Response<ResponseBody?>?) {
                // The response body is ignored and onReviewSent gets no data, only the signal that
                // the request succeeded.
                sendReviewListener.onReviewSent()
            }

            override fun onError(responseError: ModelError) {
                onErrorListener.onError(responseError)
            }
        })
    }
}
