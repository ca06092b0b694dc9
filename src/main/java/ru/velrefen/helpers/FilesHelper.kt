/*
 * Prepares attachments for multipart upload and holds related image helpers for camera files,
 * MediaStore lookup, downsampled decoding, scaling and EXIF rotation. uploadFiles starts one
 * UploadPhotoTask per entry that has a URI. In the background, each task either reads the raw
 * bytes or, for images, decodes at reduced size, scales to fit 640x640, rotates by EXIF and
 * compresses to JPEG. On the main thread, the task writes the bytes to a cache file named after
 * the entry and wraps it as a form-data part. Parts go into one shared list, and the listener
 * receives that list once it holds one part per entry with a URI.
 */
package ru.velrefen.helpers

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.provider.MediaStore

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlin.jvm.Throws
import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.utils.getBytesFromUri

object FilesHelper {
    @Throws(IOException::class)
    @JvmStatic
    fun createImageFile(context: Context): File {
        // The name has one-second resolution, so two calls in the same second return the same
        // File; only the path is built, and no file is created here.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_$timeStamp.jpg"
        val storageDir = File(context.filesDir, "images")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return File(storageDir, imageFileName)
    }

    /**
     * If nothing usable is at path (length 0, which includes a missing file), the result is the
     * DATA path of the MediaStore image with the newest DATE_TAKEN, or "" when the query has no
     * rows; the path must be non-null because File(String) rejects null.
     */
    fun getImagePath(path: String?, context: Context): String? {
        var imagePath = path
        val imageFile = File(path)
        val length: Long = imageFile.length()
        if (length <= 0) {
            imagePath = ""
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.Media.MIME_TYPE
            )
            val cursor: Cursor = context.getContentResolver()
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
                )!!
            if (cursor.moveToFirst()) {
                // Column 1 is DATA, following the order of the projection array.
                imagePath = cursor.getString(1)
            }
        }
        return imagePath
    }

    /* Checks if external storage is available for read and write */
    val isExternalStorageWritable: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            return if (Environment.MEDIA_MOUNTED == state) {
                true
            } else false
        }

    /* Checks if external storage is available to at least read */
    val isExternalStorageReadable: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            return if (Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state) {
                true
            } else false
        }

    /**
     * Returns null when imageUri is null or an IOException occurs; the result is already reduced
     * by a power-of-two sample size.
     */
    private fun decodeSampledBitmapFromFile(imageUri: Uri?, reqWidth: Int, reqHeight: Int): Bitmap? {
        var bm: Bitmap? = null
        try {
            if (imageUri != null) {
                val context = App.getContext()
                // The first pass reads only the size, so the picture is decoded at a sample size
                // that fits the requested one.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
                // For example, a 4000x3000 source with a 640x640 request gives a sample size of 4,
                // so the decoder returns about 1000x750.
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
                options.inJustDecodeBounds = false
                val `is` = context.contentResolver
                    .openInputStream(imageUri)
                bm = BitmapFactory.decodeStream(`is`, null, options)
                if (StringsHelper.fileIsImage(imageUri)) {
                    val outStream = ByteArrayOutputStream()
                    bm?.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, outStream)
                }
                `is`!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bm
    }

    /**
     * Gives 1 when the image already fits; otherwise it doubles while both halved dimensions
     * divided by the current value stay above the request. With 4000x3000 and 640x640, 1500 and
     * 2000 pass at 1 and 750 and 1000 pass at 2, but 375 fails at 4, so the result is 4.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * The bitmap must be non-null; getScaledBitmapFromFile passes only a decoded, non-null source.
     */
    private fun resizeBitmap(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(bm!!, newWidth, newHeight, true)
    }

    @JvmStatic
    fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // Always JPEG at quality 50, whatever format the source had.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        return stream.toByteArray()
    }

    fun getScaledBitmapFromFile(
        imageUri: Uri?,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        val bmSource = decodeSampledBitmapFromFile(imageUri, reqWidth, reqHeight)
        var bm: Bitmap? = bmSource
        if (bmSource != null && StringsHelper.fileIsImage(imageUri)) {
            val width = bmSource.width
            val height = bmSource.height
            // Only images reaching the requested bounds are scaled down, keeping the aspect ratio
            if (width >= reqWidth || height >= reqHeight) {
                val coefficient =
                    Math.min(reqHeight / height.toFloat(), reqWidth / width.toFloat())
                val newWidth = (width * coefficient).toInt()
                val newHeight = (height * coefficient).toInt()
                bm = resizeBitmap(bmSource, newWidth, newHeight)
            }
        }
        return bm
    }

    /**
     * Only the three plain rotations are mapped to clockwise degrees; any other orientation, a
     * missing tag or any exception gives 0.
     */
    fun getRotation(filePath: String): Int {
        var rotate = 0
        try {
            val imageFile = File(filePath)
            val exif = ExifInterface(
                imageFile.absolutePath
            )
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotate
    }

    /**
     * Non-content URIs are read straight from their path. Content URIs are first copied to a
     * temporary cache file because getRotation reads EXIF by path, and the finally block deletes
     * the copy even when reading fails.
     */
    private fun getRotationFromUri(uri: Uri): Int {
        if (uri.scheme != "content") return getRotation(uri.path.orEmpty())
        val context = App.getContext()
        try {
            val copy = File.createTempFile("exif", ".jpg", context.cacheDir)
            try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(copy).use { input.copyTo(it) }
                }
                return getRotation(copy.path)
            } finally {
                copy.delete()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * A null input passes through. For 90 or 270 degrees the width and height swap, so 640x480
     * becomes 480x640.
     */
    fun rotateBitmap(original: Bitmap?, degrees: Int): Bitmap? {
        if (original == null) {
            return null
        }
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(
            original,
            0,
            0,
            original.width,
            original.height,
            matrix,
            true
        )
    }

    @JvmStatic
    fun uploadFiles(
        photosToUpload: List<AttachedFile>, partName: String,
        uploadMultipartListener: UploadMultipartListener, onErrorListener: MVC.ModelOperations.OnErrorListener
    ) {
        val files: MutableList<MultipartBody.Part> = ArrayList()
        if (!photosToUpload.isEmpty()) {
            val size = photosToUpload.size
            // Only entries with a URI start a task, so this count is the number of parts needed
            // before onLoaded fires.
            val expected = photosToUpload.count { it.uri != null }
            if (expected == 0) {
                // With no usable entries, no task will ever report, so the empty list is delivered
                // here and the loop below starts nothing.
                uploadMultipartListener.onLoaded(files)
            }
            for (i in 0 until size) {
                val file = photosToUpload[i]
                if (file != null && file.uri != null) {
                    val fileName = file.fileName
                    val uri = file.uri
                    uri?.let {
                        //decode image
                        UploadPhotoTask(fileName, it, partName, object: UploadPhotoTask.UploadPhotoListener {
                            override fun onFileLoaded(part: MultipartBody.Part) {
                                files.add(part)
                                // Parts are added in completion order, not input order, and
                                // onLoaded fires only once one part exists for every input entry
                                // with a URI;
                                // onPostExecute runs on the main thread, so these callbacks never
                                // overlap.
                                if (files.size == expected) {
                                    uploadMultipartListener.onLoaded(files)
                                }
                            }

                            // A failed entry never adds a part, so files.size cannot reach
                            // expected and onLoaded is not called for that batch.
                            override fun onError(modelError: ModelError) {
                                onErrorListener.onError(modelError)
                            }
                        }).execute()
                    }
                }
            }
        } else {
            // An empty input list is delivered at once as an empty result.
            uploadMultipartListener.onLoaded(files)
        }
    }

    /**
     * decode image
     */
    class UploadPhotoTask(
        private val fileName: String,
        private val uri: Uri,
        private val partName: String,
        private val uploadPhotoListener: UploadPhotoListener
    ) : AsyncTask<Void?, Void?, ByteArray?>() {
        /**
         * Runs off the main thread and returns null on failure, which onPostExecute turns into
         * onError.
         */
        override fun doInBackground(vararg voids: Void?): ByteArray? {
            // Files that StringsHelper.fileIsImage does not accept are sent unchanged as raw
            // bytes, and an IOException while reading yields null.
            return if (!StringsHelper.fileIsImage(fileName)) {
                try {
                    val context = App.getContext()
                    getBytesFromUri(context, uri)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            } else {
                // Images are downsampled and scaled to fit 640x640 before rotation, so the
                // rotation works on the small bitmap.
                var resized =
                    getScaledBitmapFromFile(
                        uri,
                        640,
                        640
                    )
                if (resized != null) {
                    val rotation =
                        getRotationFromUri(
                            uri
                        )
                    resized = rotateBitmap(
                        resized,
                        rotation
                    )
                }
                resized?.let { getBytesFromBitmap(it) }
            }
        }

        /**
         * Runs on the main thread, so the file write below happens there, and the listener
         * callbacks never run at the same time.
         */
        override fun onPostExecute(bytes: ByteArray?) {
            super.onPostExecute(bytes)
            if (bytes != null) {
                var photoFile: File? = null
                try {
                    val context = App.getContext()
                    // The cache file is named after fileName; entries sharing a name write to the
                    // same file, and FileOutputStream truncates any earlier content.
                    photoFile = File(context.cacheDir, fileName)
                    photoFile.createNewFile()
                    val fos = FileOutputStream(photoFile)
                    fos.write(bytes)
                    fos.flush()
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val context = App.getContext()
                // A null type becomes "", which toMediaTypeOrNull maps to null, so the part is
                // sent without a content type.
                val type = context.contentResolver.getType(uri)
                val requestFile = photoFile!!.asRequestBody(type.orEmpty().toMediaTypeOrNull())
                val body =
                    MultipartBody.Part.createFormData(partName, photoFile.name, requestFile)
                uploadPhotoListener.onFileLoaded(body)
            } else {
                // Null bytes mean reading or decoding failed in doInBackground.
                uploadPhotoListener.onError(ModelError(App.getContext().getString(R.string.downloading_attachment_error)))
            }
        }

        /**
         * Each task calls exactly one of these, once, from onPostExecute.
         */
        interface UploadPhotoListener {
            fun onFileLoaded(part: MultipartBody.Part)
            fun onError(modelError: ModelError)
        }
    }

    /**
     * The list passed in is the same mutable list that uploadFiles fills.
     */
    interface UploadMultipartListener {
        fun onLoaded(files: List<MultipartBody.Part>)
    }
}
