/*
 * Declares three GET endpoints resolved against the Retrofit base URL, each returning a Call whose
 * JSON array body is parsed into a list of model objects.
 */
package solmelio.ms.net;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import solmelio.ms.models.Advertisement;
import solmelio.ms.models.GlobalAdvertConfig;
import solmelio.ms.models.ModelOranIstatistikMs;

public interface Service {

    @GET("ms.php")
    Call<List<ModelOranIstatistikMs>> getSonuclar();

    @GET("advertconfig.php")
    Call <List<GlobalAdvertConfig>> getAdvertConfig();

    @GET("getReklamMs.php")
    Call <List<Advertisement>> getReklam();


}
