/*
 * Wraps each backend endpoint in a static method that takes a request model, gets the matching
 * Retrofit call from the app's core API and runs it through execute(). execute() blocks until the
 * reply arrives and turns every failure into null after a debug log, so each caller must check for
 * null before reading the response. Sign-up, profile edit and social login send multipart data
 * built by toParts(), which flattens the request's fields into text parts and can attach the
 * profile picture as a file. Three methods choose among several endpoints by list kind or card
 * operation, and return null for any kind they do not handle.
 */
package evberia.seeker.webservices;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import evberia.seeker.EvbeRiaSeekerApp;
import evberia.seeker.enums.Service;
import evberia.seeker.fragment.CardFragment;
import evberia.seeker.manager.LogManager;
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
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.request.SoundStatusRequest;
import evberia.seeker.model.request.ThirdPartyLoginRequest;
import evberia.seeker.model.response.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/***
 * Runs the API calls synchronously on the calling thread (the requesters run on the background
 * executor). Each method returns the parsed reply wrapped in a CZResponse, or null when the call
 * fails, the server answers with a non-2xx code or the body is empty.
 */
public class HTTPOperationController {

    private static final String TAG = HTTPOperationController.class.getName();
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType IMAGE = MediaType.parse("image/*");
    /**
     * Field name of the picture path in the request models. toParts never sends it as text and
     * reuses it as the name of the file part.
     */
    private static final String PROFILE_PIC = "profile_pic";

    /**
     * Looked up on every call, so each request uses whatever API instance the application holds at
     * that moment; nothing is cached here.
     */
    private static EvbeRiaApi api() {
        return EvbeRiaSeekerApp.getInstance().getCoreApi();
    }

    /**
     * call.execute() blocks the calling thread until the reply comes, so these methods must stay
     * off the main thread, where Android forbids network calls.
     */
    private static CZResponse execute(Call<BaseResponse> call) {
        try {
            Response<BaseResponse> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return new CZResponse(response.body());
            }
            // Only the status code is logged, e.g. 401 or 500; the error body is never read.
            LogManager.d(TAG, "request failed with code " + response.code());
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, e.g. a body the converter cannot parse, or
            // Retrofit's IllegalStateException for a call executed twice. Either way the result is
            // null instead of an exception on the background thread.
            LogManager.d(TAG, "request failed: " + e);
        }
        return null;
    }

    /**
     * Turns a request into multipart parts: each non-null field as a text part named after the
     * field, and the picture at profilePicPath (if that file exists) as a file part.
     */
    private static Map<String, RequestBody> toParts(Object request, String profilePicPath) {
        // Gson leaves null fields out of the tree by default, so only fields that are set become
        // parts. Numbers and booleans are sent as their text, e.g. true becomes "true". Arrays and
        // nested objects are skipped.
        Map<String, RequestBody> parts = new HashMap<>();
        // Part names are the field names as Gson serializes them, so a renamed model field changes
        // the form field the server receives.
        JsonObject fields = new Gson().toJsonTree(request).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // profile_pic holds the local path passed as profilePicPath, not a value meant for the
            // server, so it is never sent as a text part.
            if (PROFILE_PIC.equals(field.getKey()) || !field.getValue().isJsonPrimitive()) {
                continue;
            }
            parts.put(field.getKey(), RequestBody.create(TEXT, field.getValue().getAsString()));
        }
        // A null path, a directory or a file that no longer exists adds no picture part, and the
        // request still goes out with the text fields only.
        if (profilePicPath != null) {
            File picture = new File(profilePicPath);
            if (picture.isFile()) {
                // The key closes the quoted part name and adds a filename attribute, e.g.
                // profile_pic"; filename="me.jpg. When the key is placed inside name="..." of the
                // part header, the picture part therefore carries a file name.
                parts.put(PROFILE_PIC + "\"; filename=\"" + picture.getName(), RequestBody.create(IMAGE, picture));
            }
        }
        return parts;
    }

    public static CZResponse loginUser(LoginRequest request) {
        return execute(api().Login(request));
    }

    public static CZResponse formRequest(BaseRequest request) {
        return execute(api().formlist(request));
    }

    public static CZResponse demologinUser(DemoLoginRequest request) {
        return execute(api().demoLogin(request));
    }

    public static CZResponse signinUser(SignInRequest request) {
        // The picture comes from the request's own profile_pic path. A path that does not point to
        // an existing file just leaves the picture out.
        return execute(api().Signin(toParts(request, request.getProfile_pic())));
    }

    public static CZResponse social_loginUser(ThirdPartyLoginRequest request) {
        // Social login passes no picture path, so only the request's fields are sent.
        return execute(api().Social_Login(toParts(request, null)));
    }

    public static CZResponse getAppointment(AppointmentRequest request) {
        return execute(api().AppointmentService(request));
    }

    public static CZResponse soundStatus(SoundStatusRequest request) {
        return execute(api().soundStatus(request));
    }

    public static CZResponse sendRequest(SendRequest request) {
        return execute(api().sendRequest(request));
    }

    public static CZResponse cancelRequest(CancelRequest request) {
        return execute(api().cancelRequest(request));
    }

    public static CZResponse mapStatusRequest(BaseRequest request) {
        return execute(api().mapService(request));
    }

    /**
     * The list kind picks the endpoint.
     */
    public static CZResponse servicesStatusRequest(BaseRequest request, Service service) {
        // Switching on a null service throws NullPointerException before any endpoint is chosen.
        switch (service) {
            case REQUEST_SERVICE:
                return execute(api().RequestedService(request));
            case ACTIVE_SERVICE:
                return execute(api().ActiveService(request));
            case HISTORY_SERVICE:
                return execute(api().HistoryService(request));
            case PENDING_PAYMENT:
                return execute(api().PendingPaymentService(request));
            // PENDING_PAYMENT is handled here but has no month endpoint in getDateRideHistory. Any
            // Service value without a case gives null, which callers cannot tell apart from a
            // failed call.
            default:
                return null;
        }
    }

    public static CZResponse getProfileData(BaseRequest request) {
        return execute(api().getprofiledata(request));
    }

    public static CZResponse editProfile(SignInRequest request) {
        // Same multipart form as sign-up. The picture is sent again only if the path still names
        // an existing file.
        return execute(api().EditProfile(toParts(request, request.getProfile_pic())));
    }

    public static CZResponse addCardRequestRequest(AddCardReuest request) {
        return execute(api().addCard(request));
    }

    public static CZResponse cardListRequest(BaseRequest request) {
        return execute(api().CardList(request));
    }

    public static CZResponse DistanceData(BaseRequest request) {
        return execute(api().DistanceService(request));
    }

    public static CZResponse payNow(PaynowRequest request) {
        return execute(api().paynow(request));
    }

    public static CZResponse makeDefaultCard(DefautCardRequest request) {
        return execute(api().defaultCard(request));
    }

    public static CZResponse cognitoSigninUser(CognitoRequest request) {
        return execute(api().CognitoSignin(request));
    }

    public static CZResponse rateReview(RateReviewRequest request) {
        return execute(api().rateReview(request));
    }

    public static CZResponse getRideHistory(RideHistoryRequest request) {
        return execute(api().getRideHistory(request));
    }

    public static CZResponse forgotUser(ForgotRequest request) {
        return execute(api().Forgotemail(request));
    }

    public static CZResponse verifyotp(ForgotRequest request) {
        return execute(api().VerifyOtp(request));
    }

    public static CZResponse changePassword(ForgotRequest request) {
        return execute(api().changePassword(request));
    }

    public static CZResponse resetpassword(ForgotRequest request) {
        return execute(api().ResetPassword(request));
    }

    /**
     * UPDATE edits the card, REMOVE deletes it; ADD has no endpoint here.
     */
    public static CZResponse cardOperationRequest(CardOprationRequest request, CardFragment.CardOperationType type) {
        // Compared by identity. ADD and a null type both fall through to the null return below.
        if (type == CardFragment.CardOperationType.UPDATE) {
            return execute(api().UpdateCard(request));
        } else if (type == CardFragment.CardOperationType.REMOVE) {
            return execute(api().RemoveCard(request));
        }
        return null;
    }

    public static CZResponse addressRequest(BaseRequest request) {
        return execute(api().addressRequest(request));
    }

    public static CZResponse pageRequest(PageRequest request) {
        return execute(api().pageRequest(request));
    }

    public static CZResponse categoryFormRequest(BaseRequest request) {
        return execute(api().CategroyFormlist(request));
    }

    public static CZResponse awsData(AWSRequest request) {
        return execute(api().awsData(request));
    }

    public static CZResponse awsAppointmentData(AWSAppointmentRequest request) {
        return execute(api().awsAppointmentData(request));
    }

    public static CZResponse getVideoData(ShowVideoRequest request) {
        return execute(api().getvideodata(request));
    }

    public static CZResponse categoryrateRequest(CategoryrateRequest request) {
        return execute(api().categoryrateRequest(request));
    }

    public static CZResponse logout(BaseRequest request) {
        return execute(api().logout(request));
    }

    public static CZResponse updateDeviceToken(BaseRequest request) {
        return execute(api().UpdateDeviceToken(request));
    }

    /**
     * The list kind picks the endpoint: pending, history or active appointments of the month.
     */
    public static CZResponse getDateRideHistory(RideDateHistoryRequest request, Service service) {
        switch (service) {
            case REQUEST_SERVICE:
                return execute(api().AvailabilityService(request));
            case HISTORY_SERVICE:
                return execute(api().DateHistoryService(request));
            case ACTIVE_SERVICE:
                return execute(api().MyScheduleService(request));
            // PENDING_PAYMENT and any other value have no month endpoint here and give null.
            default:
                return null;
        }
    }

    public static CZResponse subAdminList(BaseRequest request) {
        return execute(api().subAdmin(request));
    }

    public static CZResponse agencyList(BaseRequest request) {
        return execute(api().agencylist(request));
    }

    public static CZResponse homeHealthList(BaseRequest request) {
        return execute(api().agencyCategory(request));
    }

    public static CZResponse saveAgency(BaseRequest request) {
        return execute(api().saveAgency(request));
    }

    public static CZResponse defaultAgency(BaseRequest request) {
        return execute(api().defaultAgency(request));
    }

    public static CZResponse uncheckAgency(BaseRequest request) {
        return execute(api().uncheckAgency(request));
    }
}
