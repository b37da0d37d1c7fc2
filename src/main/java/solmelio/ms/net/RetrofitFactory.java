package solmelio.ms.net;

import a.x;

import com.google.a.f;
import com.google.a.g;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import solmelio.ms.models.MyObject;

public class RetrofitFactory {

    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;
    private x.a_2 clientBuilder;

    public RetrofitFactory() {
        // base URL is supplied by MyObject
        baseUrl=MyObject.ab1cd3a5sdff555qefghi8888jklmn();

        retrofitBuilder=
                new Retrofit
                        .Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson));

        clientBuilder=
                new x.a_2()
                        .a(100, TimeUnit.SECONDS)
                        .b(100, TimeUnit.SECONDS);

    }

    /**
     * Field initializers run before the constructor body, so gson is already set when the
     * converter factory is created.
     */
    f gson=
            new g()
                    .a()
                    .b();

    /**
     * Each call builds a new Retrofit from the shared builders and overwrites the retrofit field.
     */
    public <S> S createService(Class<S> serviceClass){
        retrofitBuilder
                .client(clientBuilder.a());
        this.retrofit=retrofitBuilder.build();

        return this.retrofit.create(serviceClass);
    }
    private  String baseUrl;
}
