/*
 * Declares a Retrofit call that posts form-encoded device, app and signature fields to the sticker
 * path and returns an unexecuted call whose body is read as a StickerResponse.
 */
package app.network

import com.pelrebex.wa.status.saver.retrofit.apiModel.StickerResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each field is sent as a string, so callers convert numeric values such as the SDK version first.
 */
interface StickerService {
    // One call lists every server sticker category; "action" carries the literal "getSticker".
    @FormUrlEncoded
    @POST("sticker")
    fun getSticker(
        @Field("signature") signature: String,
        @Field("package_name") packageName: String,
        @Field("action") action: String,
        @Field("country") country: String,
        @Field("android_id") androidId: String,
        @Field("device_brand") deviceBrand: String,
        @Field("device_model") deviceModel: String,
        @Field("sdk_version") sdkVersion: String,
        @Field("version_code") versionCode: String
    ): Call<StickerResponse?>
}
