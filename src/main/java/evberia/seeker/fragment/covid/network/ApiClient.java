/*
 * Declares the covid service's REST endpoints as a Retrofit interface and hands out an
 * implementation built on RetrofitAPI's configured instance. The repositories call getCovidService
 * and enqueue the returned Call.
 */
package evberia.seeker.fragment.covid.network;

import evberia.seeker.fragment.covid.network.dao.BaseResponse;
import evberia.seeker.fragment.covid.network.dao.InfoModel;
import evberia.seeker.fragment.covid.network.dao.SymptomResult;
import evberia.seeker.fragment.covid.network.dao.Symptoms;
import evberia.seeker.fragment.covid.network.dao.TestDao;
import evberia.seeker.fragment.covid.network.dao.User;
import evberia.seeker.fragment.covid.network.dto.CovidSymptoms;
import evberia.seeker.fragment.covid.network.dto.InfoGeneral;
import evberia.seeker.fragment.covid.network.dto.TestType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ApiClient {
    /**
     * A new service proxy is created on every call; the shown callers use it for a single request
     * only.
     */
    public static ApiInterface getCovidService() {
        return RetrofitAPI.getRetrofitWithHeaders().create(ApiInterface.class);
    }

    public interface ApiInterface {
        @GET("symptoms")
        Call<Symptoms> getCovidSymptoms();

        @GET("tests")
        Call<TestDao> getTestTypes();

        /***
         * To Save Information Of Covid details for the user
         */
        @POST("users")
        Call<BaseResponse> saveUserInformation(@Body InfoGeneral user);

        @GET("form-fields")
        Call<InfoModel> getRequiredFields();

        @POST("tests/selected-type")
        Call<BaseResponse> saveTestType(@Body TestType testType);

        @POST("symptoms/user-symptoms")
        Call<SymptomResult> saveSymptoms(@Body CovidSymptoms covidSymptoms);

        /**
         * Both path segments are plain strings, so the user id and user type are inserted into the
         * URL as given.
         */
        @GET("users/{user_id}/{user_type}")
        Call<User> getUserDetails(@Path("user_id") String userId, @Path("user_type") String userType);
    }
}
