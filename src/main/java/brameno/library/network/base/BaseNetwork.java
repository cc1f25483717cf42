package brameno.library.network.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import brameno.library.base.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * One call to the app's server. The request {@code Req} is posted as JSON to {@link #getPath()}
 * (relative to the base URL) on the io scheduler; the reply {@code Resp} (a retrofit2.Response) is
 * parsed into {@code RespObj} there, then handed to the observer on the main thread.
 */
public abstract class BaseNetwork<Req, Resp, RespObj> {
    /**
     * This is used when no base URL was set or saved.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static final String PREFS = "BaseNetwork";
    private static final String KEY_BASE_URL = "baseUrl";
    private static final Gson GSON = new Gson();

    private static String baseUrl;
    private static Api api;
    private static String apiBaseUrl;

    /**
     * Retrofit delivers HTTP error statuses as a Response, not as an error. The Observable emits
     * one Response and then completes.
     */
    interface Api {
        @POST
        Observable<Response<ResponseBody>> post(@Url String path, @Body Object body);
    }

    protected final Req request;

    protected BaseNetwork(Req request) {
        this.request = request;
    }

    /**
     * The endpoint, relative to the base URL; it may carry a query (next-page links do).
     */
    protected abstract String getPath();

    public Req getRequest() {
        return request;
    }

    /**
     * Sets the server's base URL (ending with "/") and keeps it in the settings.
     */
    public static synchronized void setBaseUrl(String url) {
        // Retrofit rejects a base URL whose path does not end with "/", and it does so in getApi,
        // not here.
        baseUrl = url;
        Context context = MyApplication.mContext;
        // Before attachBaseContext the URL lives only in memory and is not saved.
        if (context != null) {
            prefs(context).edit().putString(KEY_BASE_URL, url).apply();
        }
    }

    /**
     * The base URL set last, else the saved setting, else {@link #DEFAULT_BASE_URL}.
     */
    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            Context context = MyApplication.mContext;
            // If mContext is still null, the default is cached here and kept until setBaseUrl is
            // called, even after a saved URL becomes readable.
            baseUrl = context == null ? DEFAULT_BASE_URL : prefs(context).getString(KEY_BASE_URL, DEFAULT_BASE_URL);
        }
        return baseUrl;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized Api getApi() {
        String url = getBaseUrl();
        // A changed base URL rebuilds the client; calls already started keep the old one.
        if (api == null || !url.equals(apiBaseUrl)) {
            // The timeouts are 15 s to connect and 30 s for each read.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The Gson converter only writes the request body; replies stay a raw ResponseBody and
            // are parsed in onReceiveResult.
            api = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api.class);
            apiBaseUrl = url;
        }
        return api;
    }

    /**
     * Runs the call; the returned Disposable is the observer itself.
     */
    @SuppressWarnings("unchecked")
    public Disposable start(SimpleObserver observer) {
        // @Url resolves getPath against the base URL. A path starting with "/" drops the base's
        // own path, and a full URL replaces the base.
        return getApi().post(getPath(), request)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // An exception thrown by onReceiveResult ends the stream in onError, and
                    // onNext is not called.
                    observer.onReceiveResult(request, (Resp) response);
                    return (Resp) response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The RespObj class, read from the task's parameterised BaseNetwork superclass.
     */
    Class<?> getResponseClass() {
        // The walk goes up from the runtime class, so subclasses of a task subclass also resolve.
        for (Class<?> c = getClass(); c != BaseNetwork.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseNetwork.class) {
                // Index 2 is RespObj. For example, BaseNetwork<Req, Response<ResponseBody>,
                // List<Item>> yields List.class, and Gson then fills the list with maps, not
                // Items.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[2];
                // RespObj must be a concrete type at that level; a type variable is not a Class,
                // and the cast throws ClassCastException.
                return (Class<?>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
            }
        }
        // With Object.class, Gson parses into maps, lists, strings, numbers and booleans.
        return Object.class;
    }

    /**
     * Receives the reply of this task. IO errors, an error status whose body is not JSON and a body
     * that does not parse reach {@link #onError}; an error status with a JSON body (or none) reaches
     * {@link #onNext}, where the observer checks {@code isSuccessful()}.
     */
    public abstract class SimpleObserver extends DisposableObserver<Resp> {
        /**
         * This is volatile because it is written on the io thread and read on the main thread.
         */
        private volatile RespObj responseObject;

        /**
         * Called off the main thread before onNext: parses the body (or the error body) into
         * RespObj. Overrides call super first, then read {@link #getResponseObject()}.
         */
        @SuppressWarnings("unchecked")
        public void onReceiveResult(Req request, Resp response) throws Exception {
            Response<?> retrofitResponse = (Response<?>) response;
            // An error status parses its error body into the same RespObj type.
            ResponseBody body = retrofitResponse.isSuccessful() ? (ResponseBody) retrofitResponse.body() : retrofitResponse.errorBody();
            // string() reads and closes the body, so it can be read only once.
            String json = body == null ? null : body.string();
            // A blank body leaves null. Text that is not JSON throws JsonSyntaxException, which
            // ends in onError.
            responseObject = json == null || json.trim().isEmpty() ? null : (RespObj) GSON.fromJson(json, getResponseClass());
        }

        public RespObj getResponseObject() {
            return responseObject;
        }

        @Override
        public void onComplete() {
        }
    }
}
