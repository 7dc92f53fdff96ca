package evberia.seeker;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.multidex.MultiDex;

import evberia.seeker.manager.LogManager;
import evberia.seeker.pubnub.PubNubManager;
import evberia.seeker.pubnub.PubnubConfigurationException;
import evberia.seeker.webservices.EvbeRiaApi;
import evberia.seeker.webservices.URLConstant;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <h>EvbeRiaSeekerApp</h>
 * <p>
 * This application class instance
 * retained while the application is running
 */
public class EvbeRiaSeekerApp extends Application {

    /**
     * Tag is the fully qualified class name, so log lines show the package.
     */
    public static final String TAG = EvbeRiaSeekerApp.class.getName();

    /***Application instance*/
    private static EvbeRiaSeekerApp mInstance;

    /**device id of this installation*/
    private String deviceID;

    private final Handler handler;

    /***network client and interceptor*/
    private OkHttpClient client;

    /**application service end point api*/
    private EvbeRiaApi coreApi;

    /**list of registered manager to database update*/
    private final ArrayList<Object> registeredManagers;

    /**
     * Constructor
     */
    public EvbeRiaSeekerApp() {
        // Set here so getInstance returns the instance the framework created once the constructor
        // has run.
        mInstance = this;
        registeredManagers = new ArrayList<>();
        // The handler binds to the looper of the constructing thread. The framework builds the
        // Application on the main thread, so tasks passed to postDelayed run there.
        handler = new Handler();
    }

    /**
     *  get app instance method
     * @return  app instance
     */

    public static EvbeRiaSeekerApp getInstance() {
        if (mInstance == null) {
            mInstance = new EvbeRiaSeekerApp();
        }
        return mInstance;
    }

    /***
     *  get device id
     * @return device id string
     */
    public String getDeviceID() {

        return deviceID;
    }


    /**
     * set device id
     *
     * @param device_id device id
     */
    public void setDeviceID(String device_id) {

        deviceID = device_id;
    }


    @Override
    public void onCreate() {
        LogManager.d(TAG, "onCreate() method called");
        super.onCreate();
        // The client must exist before Retrofit is built, because Retrofit takes it as its
        // transport.
        setHttpClient();
        initCoreApiRetrofit();
        // A PubNub configuration failure is only printed, so startup continues and the HTTP API
        // stays usable.
        try {
            initpubnub();
        } catch (PubnubConfigurationException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }


    /***
     *create pubnub instance form singleton class
     */
    private void initpubnub() throws PubnubConfigurationException {
        PubNubManager.init("YOUR_PUBNUB_SUBSCRIBE_KEY",
                "YOUR_PUBNUB_PUBLISH_KEY");
    }

    /***
     *  setting OkHttp client
     */
    private void setHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // bodies carry credentials and tokens, so they are only logged in debug builds
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Connect, read and write each allow up to 60 seconds before the call fails.
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
    }

    /***
     *  loads the manager and table classes listed in the resources
     */
    private void initializeDatabase() {
        // Class.forName loads and initializes each listed class, managers before tables. Any
        // missing class name aborts with a RuntimeException.
        TypedArray managers = getResources().obtainTypedArray(R.array.managers);
        for (int i = 0; i < managers.length(); ++i) {
            try {
                Class.forName(managers.getString(i));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // Typed arrays must be recycled once they have been read.
        managers.recycle();
        TypedArray tables = getResources().obtainTypedArray(R.array.tables);
        for (int i = 0; i < tables.length(); ++i) {
            try {
                Class.forName(tables.getString(i));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        tables.recycle();
    }

    /***
     * adding manager to the array for interface implementation
     *
     * @param manager manager instance
     */
    public void addManager(Object manager) {
        registeredManagers.add(manager);
    }


    /***
     *   init retrofit2 instance and build it
     */
    private void initCoreApiRetrofit() {
        // This guard lets the method run even if the client has not been built yet.
        if (client == null) {
            setHttpClient();
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URLConstant.APP_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();

        coreApi = retrofit.create(EvbeRiaApi.class);
    }

    /***
     *  delay in  execute runnable sequence
     * @param task runnable extends Runnable
     * @param delay delay in milliseconds
     */
    public void postDelayed(final Runnable task, final long delay) {
        // A null task is ignored rather than posted.
        if (task != null) {
            handler.postDelayed(task, delay);
        }
    }

    /**
     * Returns API end-point to perform service operations.
     *
     */
    public EvbeRiaApi getCoreApi() {
        // This is null until onCreate has run initCoreApiRetrofit.
        return coreApi;
    }

}
