/*
 * Builds one process-wide pair of Retrofit services plus a downloader made fresh for each
 * download. The init block makes one OkHttp client shared by TKFunction, rooted at
 * severRequestUrl, and ResourceJsonApi, rooted at Constants.appURLMainPath(). Callers go through
 * instance, then tk() or resourceApi(). downloadFile runs its call on the IO dispatcher and posts
 * every outcome to the listener on the main dispatcher.
 */
package com.sylaza.stylist.http

import com.blankj.utilcode.util.FileIOUtils
import com.sylaza.stylist.utils.Constants
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor(){

    /**
     * Read once at construction from the system property stylist.serviceServerUrl, falling back to
     * the default when the property is unset.
     */
    val severRequestUrl: String = System.getProperty("stylist.serviceServerUrl", "https://app.service.example/v2")
    private var tkFunction: TKFunction? = null
    private val resourceJsonApi: ResourceJsonApi



    private object RetrofitFactoryHolder{
        /**
         * Volatile plus the second null check inside the lock means only the first thread through
         * the synchronized block constructs the factory.
         */
        @Volatile
        private var mRetrofitFactory:RetrofitFactory? = null
        val retrofitFactory:RetrofitFactory get(){
            if(mRetrofitFactory == null){
                synchronized(RetrofitFactory::class.java){
                    if(mRetrofitFactory == null){
                        mRetrofitFactory = RetrofitFactory()
                    }
                }
            }
            return mRetrofitFactory!!
        }
    }

    companion object{
        val instance: RetrofitFactory get() = RetrofitFactoryHolder.retrofitFactory
    }

    init{
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(NetworkConnectionInterceptor())
            .build()

        // The slash is appended because Retrofit requires base URLs to end with one; with the
        // default, config then resolves under v2 rather than replacing it.
        this.tkFunction = Retrofit.Builder()
            .baseUrl("$severRequestUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build().create(TKFunction::class.java)
        this.resourceJsonApi = Retrofit.Builder()
            .baseUrl(Constants.appURLMainPath())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build().create(ResourceJsonApi::class.java)
    }

    fun downloadFile(url: String, saveFilePath: String, listener: DownloadListener) : Call<ResponseBody> {
        // A new client per download binds this interceptor to this listener only; the shared
        // client from init never carries it.
        val downloadInterceptor = DownloadInterceptor(listener)
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(NetworkConnectionInterceptor())
            .addInterceptor(downloadInterceptor)
            .build()
        val call = Retrofit.Builder()
            .baseUrl(Constants.appURLMainPath())
            .client(okHttpClient)
            .build()
            .create(DownloadService::class.java)
            .downloadWithDynamicUrl(url)

        // Download on IO, report the result to the listener on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // execute() blocks, so it runs on IO; cancelling the returned Call makes it throw,
            // which reaches the catch and reports onFailed.
            try {
                val response = call.execute()
                if (response.isSuccessful) {

                    val writeSuccess = FileIOUtils.writeFileFromIS(
                        saveFilePath,
                        response.body()?.byteStream()
                    )
                    launch(Dispatchers.Main) {
                        if (writeSuccess) {
                            listener.onFinish(File(saveFilePath))
                        } else {
                            listener.onFailed("writeFileFromIS error")
                        }
                    }
                } else {
                    launch(Dispatchers.Main) {
                        listener.onFailed(response.message())
                    }
                }
            }catch (e:Throwable){
                // Catching Throwable routes any failure to the listener instead of losing it in
                // the detached scope.
                e.printStackTrace()
                launch(Dispatchers.Main) {
                    listener.onFailed(e.localizedMessage)
                }
            }

        }
        return call
    }

    fun tk(): TKFunction {
        // init always assigns tkFunction, so this !! cannot throw after construction.
        return tkFunction!!
    }

    fun resourceApi(): ResourceJsonApi {
        return resourceJsonApi
    }

}
