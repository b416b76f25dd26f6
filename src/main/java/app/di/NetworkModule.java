/*
 * Builds the networking objects: a Geocoder, a Gson with snake_case field naming and custom type
 * adapters, and a Retrofit backed by one OkHttp client. The client runs a traffic-inspection
 * interceptor and then a header interceptor. The header interceptor, proceedWithHeaders, stamps
 * user-agent, version, content-type and authorization headers on every request and applies
 * per-request timeout overrides read from request headers. On old platform versions, for one app
 * name, the client gets a socket factory built explicitly from the platform trust store.
 * provideRetrofit takes the Gson as input, so the Gson is built first.
 */
package app.di;

import android.app.Application;
import android.location.Geocoder;
import android.os.Build;

import app.util.Logger2;
import app.util.TextViewUtils;
import app.util.UserAgentUtils;

import api.request.ServiceRequest;

import app.config2.ApiConfig;

import app.gson.adapter.DirectionsResponseAdapter;
import app.gson.adapter.DistanceResponseAdapter;
import app.gson.adapter.ExtraLocationAdapter;
import app.gson.adapter.PaymentMethodAdapter;
import app.gson.adapter.PriceBlockListAdapter;
import app.gson.adapter.RequestTierListAdapter;
import app.gson.adapter.ServiceHourAdapter;
import app.gson.adapter.ServiceProviderAdapter;
import app.gson.adapter.ServiceRequestAdapter;
import app.gson.adapter.TimeFrameAdapter;
import app.gson.adapter.UserBalanceAdapter;

import app.network.ApiCallAdapterFactory;

import com.garrefen.library.BaseApplication;
import com.garrefen.library.api.response.DirectionsResponse;
import com.garrefen.library.api.response.DistanceResponse;
import com.garrefen.library.model.ServiceProvider;
import com.garrefen.library.model.UserBalance;
import com.garrefen.library.model.payment.PaymentMethod;
import com.garrefen.library.model.pelias.ExtraLocation;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    @Singleton
    public Geocoder provideGeocoder(Application application) {

        return new Geocoder(application.getApplicationContext());
    }

    @Singleton
    public Gson provideGson() {

        // Snake-case naming maps a field such as sessionId to the JSON key session_id; each
        // registered adapter replaces reflective field mapping for its type.
        return (new GsonBuilder())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(UserBalance.class, new UserBalanceAdapter())
                .registerTypeAdapter(ServiceRequest.class, new ServiceRequestAdapter())
                .registerTypeAdapter(ServiceProvider.class, new ServiceProviderAdapter())
                .registerTypeAdapter(ServiceHourAdapter.class, new ServiceHourAdapter())
                .registerTypeAdapter(TimeFrameAdapter.class, new TimeFrameAdapter())
                .registerTypeAdapter(RequestTierListAdapter.class, new RequestTierListAdapter())
                .registerTypeAdapter(PriceBlockListAdapter.class, new PriceBlockListAdapter())
                .registerTypeAdapter(DirectionsResponse.class, new DirectionsResponseAdapter())
                .registerTypeAdapter(DistanceResponse.class, new DistanceResponseAdapter())
                .registerTypeAdapter(ExtraLocation.class, new ExtraLocationAdapter()).registerTypeAdapter(PaymentMethod.class, new PaymentMethodAdapter())
                .create();
    }

    @Singleton
    public Retrofit provideRetrofit(Gson gson, @Named("app_name") String appName, @Named("app_version") String appVersion)
    {


        // Both stay null unless every step of the block below succeeds; a null factory later means
        // the client keeps its default TLS setup.
        X509TrustManager trustManager = null;
        SSLSocketFactory sslSocketFactory = null;
        // Only on Android 5.0 and below, for the Supplier app
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && appName.contains("Supplier")) {
            try {
                // Platform default trust store
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                // Takes the first trust manager and casts it to X509TrustManager; a different type
                // would throw ClassCastException, which neither catch clause handles.
                trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());
                sslSocketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                // Only printed; sslSocketFactory stays null, so the default factory is used, as
                // with the other exceptions.
                e.printStackTrace();
            } catch (KeyManagementException | KeyStoreException e) {
                // Falls back to the default socket factory
            }
        }

        // The inspection interceptor is added first, so it sees each request before the header
        // lambda rewrites it.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new com.chuckerteam.chucker.api.ChuckerInterceptor(BaseApplication.getInstance().getApplicationContext()))
                .addInterceptor(chain -> proceedWithHeaders(appName, appVersion, chain));

        httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);

        // Applied only when the setup block produced a factory; the trust manager is passed
        // alongside it.
        if (sslSocketFactory != null) {
            httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        // The builder keeps the last value set, so these 35-second values replace the 30-second
        // connect timeout above; the write timeout stays at the client default.
        httpClientBuilder.connectTimeout(35L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(35L, TimeUnit.SECONDS);

        OkHttpClient client = httpClientBuilder.build();

        // The base URL is read from ApiConfig once, when this method builds the Retrofit.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .client(client)
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

    }

    /**
     * Rebuilds each request with fixed headers and an authorization value read at call time, so a
     * changed session ID applies to the next request. It then proceeds with timeouts that the
     * request's own headers may have overridden.
     */
    private static Response proceedWithHeaders(String appName, String appVersion, Interceptor.Chain chain) throws IOException {
        String useAgent = UserAgentUtils.Companion.buildUserAgent(appName, appVersion);
        Request oriRequest = chain.request();
        // Logs the body text only when a body exists; a request without a body skips logging.
        if (oriRequest.body() != null) {
            Logger2.log("NetModule", bodyToString(oriRequest));
        }
        // Starts from the client's configured values: 35 s for connect and read, and the client
        // default for write.
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        // Per-request timeout overrides in milliseconds
        String connectNew = oriRequest.header("CONNECT_TIMEOUT");
        String readNew = oriRequest.header("READ_TIMEOUT");
        String writeNew = oriRequest.header("WRITE_TIMEOUT");

        // A non-numeric value makes Integer.valueOf throw NumberFormatException out of the
        // interceptor. Example: a request carrying READ_TIMEOUT 60000 gets a 60-second read
        // timeout, while connect and write keep their values.
        if (!TextViewUtils.isNullOrEmpty(connectNew)) {
            connectTimeout = Integer.valueOf(connectNew);
        }

        if (!TextViewUtils.isNullOrEmpty(readNew)) {
            readTimeout = Integer.valueOf(readNew);
        }

        if (!TextViewUtils.isNullOrEmpty(writeNew)) {
            writeTimeout = Integer.valueOf(writeNew);
        }

        String url = oriRequest.url().toString();
        String auth;

        // Requests to the image-upload endpoint get a client-ID scheme. Every other request sends
        // the session ID as a bearer token; string concatenation turns a null ID into "Bearer
        // null".
        if (url.contains("https://api.imgur.com/3/image")) {
            auth = "Client-ID YOUR_IMGUR_CLIENT_ID";
        } else {
            auth = "Bearer " + BaseApplication.getInstance().getSessionId();
        }

        // header replaces any existing value with the same name, so these four values override
        // whatever the caller set; the original method and body are reapplied.
        Request.Builder builder = oriRequest.newBuilder()
                .header("User-Agent", useAgent)
                .header("Accepts-Version", "2")
                .header("Content-Type", "application/json; charset=utf-8")
                .header("Authorization", auth)
                .method(oriRequest.method(), oriRequest.body());

        Request newRequest = builder.build();
        // The with* calls return a chain that carries the chosen timeouts for this call only; the
        // client's defaults stay the same for other requests.
        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(newRequest);
    }

    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8 text for logging; an
     * IOException returns a fixed message instead of propagating.
     */
    private static String bodyToString(Request request) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
