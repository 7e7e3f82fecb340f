/*
 * Retrofit interface that fetches JSON config and resource files by path, plus raw downloads from
 * URLs given per call.
 */
package com.sylaza.stylist.http

import com.sylaza.stylist.models.BattleModel
import com.sylaza.stylist.models.MaterialModel
import com.sylaza.stylist.models.ResourceModel
import com.sylaza.stylist.models.TexturesLibrary
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ResourceJsonApi {
    /**
     * Relative paths resolve against the client's base URL. All three control calls map to the
     * same model type and may yield null.
     */
    @GET("pkConfig/pk_control.json")
    fun pkControlJson(): Call<BattleModel?>
    @GET("pkConfig/pk_control_A.json")
    fun pkControlAJson(): Call<BattleModel?>
    @GET("pkConfig/pk_control_B.json")
    fun pkControlBJson(): Call<BattleModel?>

    @GET("materialMetaId_v5.json")
    fun materialMetaIdJson(): Call<List<MaterialModel>>

    @GET("resource_v5.json")
    fun resourceJson(): Call<ResourceModel?>

    @GET("textures_library_v5.json")
    fun textureJson(): Call<TexturesLibrary?>

    /**
     * Streamed, so a large zip can be read as it arrives instead of being held whole in memory.
     */
    @GET
    @Streaming
    fun downloadSVGZip(@Url fileUrl: String): Call<ResponseBody>

    //下载纹理图片
    @GET
    fun downloadTextureImage(@Url fileUrl: String): Call<ResponseBody>
}
