/*
 * Holds the app's server addresses and keys as interface fields, which Java makes public static
 * final. Resource-based values are read once, when the interface is first initialized, through the
 * application instance's Resources.
 */
package evberia.seeker.webservices;

import android.content.res.Resources;

import evberia.seeker.EvbeRiaSeekerApp;
import evberia.seeker.R;

/**
 * Class to store URL and other Application Key
 */
public interface URLConstant {

    /**
     * Must stay above the fields that use it, because interface fields are initialized in textual
     * order. Any use of a resource-based field needs the application instance ready.
     */
    Resources resources = EvbeRiaSeekerApp.getInstance().getResources();
    /**
     * Each of these four URLs joins the same host prefix to a string resource, so changing the
     * host means editing all four.
     */
    String APP_SERVER_URL = "https://admin.appserver.example/"+ resources.getString(R.string.app_server);
    String APP_IMAGE_URL = "https://admin.appserver.example/"+resources.getString(R.string.app_image);
    String PROVIDER_APP_IMAGE_URL = "https://admin.appserver.example/"+resources.getString(R.string.provider_app_image);
    String CATEGORY_IMAGE_URL = "https://admin.appserver.example/" + resources.getString(R.string.category_key);
    String AWS_BASE_URL = resources.getString(R.string.aws_base_url);
    String AWS_PACKEGE_NAME = resources.getString(R.string.aws_packege_name);
    String AWS_NETWORKADDRESS = resources.getString(R.string.aws_networkaddress);
    String AWS_IDENTITY_POOL_ID = resources.getString(R.string.aws_identity_pool_id);

    String CLIENT_ID = resources.getString(R.string.client_id);
    String REDIRECT_URI = resources.getString(R.string.redirect_uri);
    String SERVER_TOKEN = resources.getString(R.string.server_token);
    String COGNITO_USERPOOLID = resources.getString(R.string.user_pool_id);
    String COGNITO_CLIENTID = resources.getString(R.string.cognito_client_id);
    String COGNITO_CLIENTSECRET = resources.getString(R.string.cognito_client_secret);
    /**
     * These literals are compile-time constants, so reading them does not trigger the resource
     * reads above.
     */
    String COVID_19_API_KEY = "YOUR_COVID_19_API_KEY";
    String COVID_BASE_URL = "https://covid-19.appserver.example/";
    String COVID_SELF_CHECK = "https://assessment.appserver.example?user_id=userId&user_type=userType&lang=language";
    String COVID_SYMPTOM_DETAILS = "https://www.cdc.gov/coronavirus/2019-ncov/symptoms-testing/symptoms.html";

}
