/*
 * Declares each server endpoint as a Retrofit POST;
 * ApiClient.getInstance().create(ApiService.class) turns the interface into callable requests. All
 * but register take one JSON body built with ApiClient.toRequestBody. Each returns a Call whose
 * reply type Gson fills from snake_case keys. Callers check the HTTP result and then the body's
 * success flag with ResponseParser.
 */
package com.jalnoria.eber.network;

import com.jalnoria.eber.models.responsemodels.CardsResponse;
import com.jalnoria.eber.models.responsemodels.CreateTripResponse;
import com.jalnoria.eber.models.responsemodels.DocumentResponse;
import com.jalnoria.eber.models.responsemodels.FareResponse;
import com.jalnoria.eber.models.responsemodels.InvoiceResponse;
import com.jalnoria.eber.models.responsemodels.IsSuccessResponse;
import com.jalnoria.eber.models.responsemodels.OtpResponse;
import com.jalnoria.eber.models.responsemodels.PromoResponse;
import com.jalnoria.eber.models.responsemodels.RegisterResponse;
import com.jalnoria.eber.models.responsemodels.TripStatusResponse;
import com.jalnoria.eber.models.responsemodels.TypesResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/** The server's requests: JSON bodies, and multipart for registering. */
public interface ApiService {
    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL's path
     * instead of the host root.
     */
    @POST("userapi/get_otp")
    Call<OtpResponse> requestOtp(@Body RequestBody body);

    /**
     * Multipart: the picture is one file part, and each text field is its own part in params,
     * wrapped with ApiClient.toTextBody. AppTestHelper.signIn passes null for the picture.
     */
    @Multipart
    @POST("userapi/register")
    Call<RegisterResponse> register(@Part MultipartBody.Part picture, @PartMap Map<String, RequestBody> params);

    @POST("userapi/apply_referral_code")
    Call<IsSuccessResponse> applyReferralCode(@Body RequestBody body);

    @POST("userapi/get_documents")
    Call<DocumentResponse> getDocuments(@Body RequestBody body);

    @POST("userapi/get_cards")
    Call<CardsResponse> getCards(@Body RequestBody body);

    @POST("userapi/set_default_card")
    Call<IsSuccessResponse> setDefaultCard(@Body RequestBody body);

    /**
     * Tip and invoice payments reply with the CardsResponse shape, not IsSuccessResponse.
     */
    @POST("userapi/pay_tip")
    Call<CardsResponse> payTip(@Body RequestBody body);

    @POST("userapi/confirm_tip_payment")
    Call<IsSuccessResponse> confirmTipPayment(@Body RequestBody body);

    @POST("userapi/submit_review")
    Call<IsSuccessResponse> submitReview(@Body RequestBody body);

    @POST("userapi/add_favourite_driver")
    Call<IsSuccessResponse> addFavourite(@Body RequestBody body);

    @POST("userapi/remove_favourite_driver")
    Call<IsSuccessResponse> removeFavourite(@Body RequestBody body);

    @POST("userapi/get_types")
    Call<TypesResponse> getTypes(@Body RequestBody body);

    @POST("userapi/get_fare_estimate")
    Call<FareResponse> getFare(@Body RequestBody body);

    /**
     * applyPromo and applyPromoCode post to the same path and differ only in the reply type Gson
     * fills, so a caller picks the one whose fields it reads.
     */
    @POST("userapi/apply_promo_code")
    Call<PromoResponse> applyPromo(@Body RequestBody body);

    @POST("userapi/apply_promo_code")
    Call<IsSuccessResponse> applyPromoCode(@Body RequestBody body);

    @POST("userapi/create_trip")
    Call<CreateTripResponse> createTrip(@Body RequestBody body);

    @POST("userapi/get_trip_status")
    Call<TripStatusResponse> getTripStatus(@Body RequestBody body);

    @POST("userapi/cancel_trip")
    Call<IsSuccessResponse> cancelTrip(@Body RequestBody body);

    @POST("userapi/get_invoice")
    Call<InvoiceResponse> getInvoice(@Body RequestBody body);

    @POST("userapi/pay_invoice")
    Call<CardsResponse> payInvoice(@Body RequestBody body);

    @POST("userapi/check_payment")
    Call<IsSuccessResponse> checkPayment(@Body RequestBody body);

    @POST("userapi/show_invoice")
    Call<IsSuccessResponse> invoiceDone(@Body RequestBody body);
}
