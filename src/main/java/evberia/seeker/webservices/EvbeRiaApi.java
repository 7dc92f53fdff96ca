/*
 * Declares the Retrofit client interface for the seeker app's backend, with one method per server
 * operation. Every method is an HTTP POST to a path resolved against the base URL of the Retrofit
 * instance that creates this interface. Most methods send one request object as the body, while
 * three send multipart form parts. Each method returns a Call that does nothing until execute() or
 * enqueue() is invoked, and each Call can be run only once.
 */
package evberia.seeker.webservices;

import evberia.seeker.fragment.covid.network.dto.Symptoms;
import evberia.seeker.model.request.AWSAppointmentRequest;
import evberia.seeker.model.request.AWSRequest;
import evberia.seeker.model.request.AddCardReuest;
import evberia.seeker.model.request.AppointmentRequest;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.CancelRequest;
import evberia.seeker.model.request.CardOprationRequest;
import evberia.seeker.model.request.CategoryrateRequest;
import evberia.seeker.model.request.CognitoRequest;
import evberia.seeker.model.request.DefautCardRequest;
import evberia.seeker.model.request.DemoLoginRequest;
import evberia.seeker.model.request.ForgotRequest;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.request.PageRequest;
import evberia.seeker.model.request.PaynowRequest;
import evberia.seeker.model.request.RateReviewRequest;
import evberia.seeker.model.request.RideDateHistoryRequest;
import evberia.seeker.model.request.RideHistoryRequest;
import evberia.seeker.model.request.SendRequest;
import evberia.seeker.model.request.ShowVideoRequest;
import evberia.seeker.model.request.SoundStatusRequest;
import evberia.seeker.model.response.BaseResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the path strings must
 * match the server's routes exactly, including their spelling.
 */
public interface EvbeRiaApi {
    /**
     * The request object is serialized by whichever converter the Retrofit instance registers, and
     * the reply is parsed into the shared BaseResponse type used by all endpoints here except the
     * last.
     */
    @POST("loginseeker")
    Call<BaseResponse> Login(@Body LoginRequest loginRequest);

    @POST("formlist")
    Call<BaseResponse> formlist(@Body BaseRequest baseRequest);

    /**
     * Uses the "login" route with a different body type, so it is separate from the seeker login
     * above.
     */
    @POST("login")
    Call<BaseResponse> demoLogin(@Body DemoLoginRequest demoLoginRequest);

    @Multipart
    @POST("signupseeker")
    Call<BaseResponse> Signin(@PartMap Map<String, RequestBody> body);


    /**
     * Same multipart contract as sign-up, but posted to the third-party sign-up route.
     */
    @Multipart
    @POST("thirdpartysignupseeker")
    Call<BaseResponse> Social_Login(@PartMap Map<String, RequestBody> body);

    @POST("getappointment")
    Call<BaseResponse> AppointmentService(@Body AppointmentRequest appointmentRequest);

    @POST("update_sound_status")
    Call<BaseResponse> soundStatus(@Body SoundStatusRequest soundStatusRequest);

    @POST("send_request")
    Call<BaseResponse> sendRequest(@Body SendRequest sendRequest);

    /**
     * The method name says cancel, but it posts to the general appointment update route, so the
     * body decides what change is applied.
     */
    @POST("update_appointment")
    Call<BaseResponse> cancelRequest(@Body CancelRequest cancelRequest);

    @POST("get_provider_by_category")
    Call<BaseResponse> mapService(@Body BaseRequest baseRequest);

    /**
     * These three appointment lists differ only in route (pending, history, active) and all take
     * the generic BaseRequest body.
     */
    @POST("getappointmentbydatepending")
    Call<BaseResponse> RequestedService(@Body BaseRequest baseRequest);

    @POST("get_home_data")
    Call<BaseResponse> getprofiledata(@Body BaseRequest baseRequest);

    /**
     * Profile edits use multipart parts, like sign-up, so a picture can travel with the text
     * fields.
     */
    @Multipart
    @POST("editseekerprofile")
    Call<BaseResponse> EditProfile(@PartMap Map<String, RequestBody> body);

    @POST("addcard")
    Call<BaseResponse> addCard(@Body AddCardReuest addCardReuest);

    @POST("getcards")
    Call<BaseResponse> CardList(@Body BaseRequest baseRequest);

    @POST("getappointmentbydatehistory")
    Call<BaseResponse> HistoryService(@Body BaseRequest baseRequest);

    @POST("getappointmentbydateactive")
    Call<BaseResponse> ActiveService(@Body BaseRequest baseRequest);

    @POST("getdistancetime")
    Call<BaseResponse> DistanceService(@Body BaseRequest baseRequest);

    @POST("final_payment")
    Call<BaseResponse> paynow(@Body PaynowRequest paynowRequest);

    @POST("setcarddefault")
    Call<BaseResponse> defaultCard(@Body DefautCardRequest defautCardRequest);

    @POST("update_cognito_details")
    Call<BaseResponse> CognitoSignin(@Body CognitoRequest cognitoRequest);

    @POST("add_provider_review")
    Call<BaseResponse> rateReview(@Body RateReviewRequest rateReviewRequest);

    @POST("history")
    Call<BaseResponse> getRideHistory(@Body RideHistoryRequest rideHistoryRequest);

    @POST("forgetpasswordreset")
    Call<BaseResponse> Forgotemail(@Body ForgotRequest forgotRequest);

    /**
     * Forgot-password, OTP check and reset all reuse ForgotRequest, so which of its fields are
     * filled depends on the step being called.
     */
    @POST("verifyotp")
    Call<BaseResponse> VerifyOtp(@Body ForgotRequest forgotRequest);

    /**
     * changePassword and ResetPassword post the same body type to the same route, so the two calls
     * are interchangeable at the HTTP level.
     */
    @POST("resetpassword")
    Call<BaseResponse> changePassword(@Body ForgotRequest forgotRequest);

    @POST("resetpassword")
    Call<BaseResponse> ResetPassword(@Body ForgotRequest forgotRequest);

    @POST("editcard")
    Call<BaseResponse> UpdateCard(@Body CardOprationRequest cardOprationRequest);

    @POST("deletecard")
    Call<BaseResponse> RemoveCard(@Body CardOprationRequest cardOprationRequest);

    @POST("getaddress")
    Call<BaseResponse> addressRequest(@Body BaseRequest baseRequest);

    @POST("pages")
    Call<BaseResponse> pageRequest(@Body PageRequest pageRequest);

    @POST("getappointmentforms")
    Call<BaseResponse> CategroyFormlist(@Body BaseRequest baseRequest);

    /**
     * Upload metadata goes as a regular request body, not as multipart file parts.
     */
    @POST("uploadfiles")
    Call<BaseResponse> awsData(@Body AWSRequest awsRequest);

    @POST("appointmentfiles")
    Call<BaseResponse> awsAppointmentData(@Body AWSAppointmentRequest awsAppointmentRequest);

    /**
     * Requests a presigned URL rather than streaming the media through this API.
     */
    @POST("presignedurl")
    Call<BaseResponse> getvideodata(@Body ShowVideoRequest showVideoRequest);

    @POST("categoryrate")
    Call<BaseResponse> categoryrateRequest(@Body CategoryrateRequest categoryrateRequest);

    @POST("logout")
    Call<BaseResponse> logout(@Body BaseRequest baseRequest);

    @POST("updatedevicetoken")
    Call<BaseResponse> UpdateDeviceToken(@Body BaseRequest baseRequest);

    @POST("pending_payment")
    Call<BaseResponse> PendingPaymentService(@Body BaseRequest baseRequest);

    /**
     * These three endpoints share RideDateHistoryRequest and differ only in which list the server
     * returns.
     */
    @POST("pending_new_request")
    Call<BaseResponse> AvailabilityService(@Body RideDateHistoryRequest rideDateHistoryRequest);

    @POST("history_request")
    Call<BaseResponse> DateHistoryService(@Body RideDateHistoryRequest rideDateHistoryRequest);

    @POST("active_new_request")
    Call<BaseResponse> MyScheduleService(@Body RideDateHistoryRequest rideDateHistoryRequest);

    @POST("subadminlist")
    Call<BaseResponse> subAdmin(@Body BaseRequest baseRequest);

    @POST("onboardagency")
    Call<BaseResponse> agencylist(@Body BaseRequest baseRequest);

    @POST("agencycategory")
    Call<BaseResponse> agencyCategory(@Body BaseRequest baseRequest);

    @POST("saveagency")
    Call<BaseResponse> saveAgency(@Body BaseRequest baseRequest);

    @POST("setdeafultagency")
    Call<BaseResponse> defaultAgency(@Body BaseRequest baseRequest);

    @POST("uncheckagency")
    Call<BaseResponse> uncheckAgency(@Body BaseRequest baseRequest);

    /**
     * Call<Void> discards the response body, so success can only be judged from the HTTP status.
     */
    @POST("sendredflagemail")
    Call<Void> pushSymptomsForRedFlagEmail(@Body Symptoms symptoms);
}
