/*
 * Builds Retrofit service proxies that share one base URL, a lenient Gson converter and OkHttp
 * timeouts. The constructor prepares both builders, and each createService call turns them into a
 * new client and Retrofit instance and returns a proxy for the requested interface.
 */
package solmelio.ms.net;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import solmelio.ms.models.MyObject;

public class RetrofitFactory {

    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder clientBuilder;

    public RetrofitFactory() {
        // base URL is supplied by the ms.baseUrl system property when set, else by MyObject
        baseUrl=System.getProperty("ms.baseUrl", MyObject.ab1cd3a5sdff555qefghi8888jklmn());

        retrofitBuilder=
                new Retrofit
                        .Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson));

        clientBuilder=
                new OkHttpClient.Builder()
                        .connectTimeout(100, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS);

    }

    /**
     * Instance field initializers run before the constructor body, so gson is already set when the
     * constructor passes it to the converter factory.
     */
    Gson gson=
            new GsonBuilder()
                    .setLenient()
                    .create();

    /**
     * Every call builds a new OkHttpClient and Retrofit and overwrites the retrofit field, so
     * earlier proxies keep their own instances.
     */
    public <S> S createService(Class<S> serviceClass){
        retrofitBuilder
                .client(clientBuilder.build());
        this.retrofit=retrofitBuilder.build();

        return this.retrofit.create(serviceClass);
    }
    private  String baseUrl;
}
