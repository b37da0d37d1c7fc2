/*
 * Stores the chosen language and a premium flag in private SharedPreferences, applies a language
 * to the activity or a dialog before inflating its layout, and syncs subscription data from the
 * in-app billing service. When serviceConnection receives a binder it wraps it as billingService
 * and runs checkPurchases, then loadSkuDetails; both need billingService to be set. checkPurchases
 * rewrites the premium flag from the subscriptions the user owns. loadSkuDetails appends price,
 * title and description data for three subscription ids to the shared PremiumStore list.
 * Subclasses reuse billingClient and the preference helpers.
 */
package solmelio.ms;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import solmelio.ms.data.PremiumStore;
import solmelio.ms.models_billing.SkuDetails;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set by serviceConnection on connect and cleared on disconnect; checkPurchases and
     * loadSkuDetails call it directly, so while it is null they end in their catch blocks and
     * store nothing.
     */
    IInAppBillingService billingService;
    /**
     * Not assigned here; subclasses such as BillingActivity build and connect it.
     */
    BillingClient billingClient;
    /**
     * Rebuilt on each loadSkuDetails call and sent to the service as ITEM_ID_LIST.
     */
    ArrayList skuList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call setContentView again with their own layout after super.onCreate,
        // replacing this one.
        setContentView(R.layout.activity_base);

    }

// Dil ayarının preference göre sağlanması
    public void setLanguage(String language) {
        // Any code other than "tr" is stored as "en", so only these two values ever reach the
        // preference; for example "de" is saved as "en".
        if (!language.equals("tr")){
            language="en";
        }
        SharedPreferences.Editor editorMain = getSharedPreferences("prefLang", MODE_PRIVATE).edit();

        editorMain.putString("language",language);
        // commit writes synchronously, so a getLanguage call right after this sees the new value.
        editorMain.commit();

    }

    public String getLanguage(){
        SharedPreferences prefMain = getSharedPreferences("prefLang", MODE_PRIVATE);
        // Returns an empty string until setLanguage has been called once.
        String language=prefMain.getString("language","");
        return language;
    }

    public void setLocaleContentView(String language,int layoutId){
        // Both the default locale and the resources configuration are changed before inflating, so
        // strings in the new layout resolve in that language; inflating first would use the old
        // locale.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(layoutId);

    }

    public void setDialogLocale(String language,int contentView,Dialog dialog){
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Same locale update as setLocaleContentView, but the layout is inflated into the given
        // dialog instead of the activity.
        dialog.setContentView(contentView);
    }

    public void setPremium(boolean isPremium) {
        SharedPreferences.Editor editorMain = getSharedPreferences("prefPremium", MODE_PRIVATE).edit();

        editorMain.putBoolean("ispremium",isPremium);
        editorMain.commit();

    }

    public boolean isPremium(){
        SharedPreferences prefMain = getSharedPreferences("prefPremium", MODE_PRIVATE);
        // Defaults to false when no value has been stored yet.
        boolean isPremium=prefMain.getBoolean("ispremium",false);
        return isPremium;
    }

    //Servis bağlantısını kontrol et
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService=null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder into the billing interface; the purchase check runs before
            // the price load within this same callback.
            billingService= IInAppBillingService.Stub.asInterface(service);
            if (billingService!=null){
                checkPurchases();
                loadSkuDetails();
            }
        }
    };

    //Satın alımları kontrol et
    public void checkPurchases() {
        try {
            // Asks for owned subscriptions with API version 3 and a null continuation token, so
            // only the first batch returned is examined.
            Bundle purchasedItemsBundle = billingService.getPurchases(3, getPackageName(), "subs", null);
            int response=purchasedItemsBundle.getInt("RESPONSE_CODE");
            // 0 is the billing OK code; any other code leaves the stored premium flag unchanged.
            if (response==0){
                ArrayList<String> jsonDataList = purchasedItemsBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                boolean isPremium=false;
                for (int i = 0; i < jsonDataList.size(); i++) {
                    String json=jsonDataList.get(i).toString();
                    JSONObject object=new JSONObject(json);
                    String productId=object.getString("productId");
                    // Owning any one of the three ids is enough, and the loop stops at the first
                    // match.
                    if (productId.equals("aylik_premium") || productId.equals("premium_haftalik") || productId.equals("premium_yillik")){
                        isPremium=true;

                        break;
                    }
                }
                // When no id matches, including an empty list, false is written, so a subscription
                // that is no longer owned clears the stored flag.
                setPremium(isPremium);

            }
        }
        catch (Exception ex){

        }

    }

    //Satış fiyatlarını yükle
    public void loadSkuDetails(){
        try {
            skuList=new ArrayList();
            skuList.add("premium_haftalik");
            skuList.add("aylik_premium");
            skuList.add("premium_yillik");



            Bundle query=new Bundle();
            query.putStringArrayList("ITEM_ID_LIST",skuList);

            // Requests details for the three ids as subscriptions, again with API version 3.
            Bundle skuDetails=billingService.getSkuDetails(3,getPackageName(),"subs",query);

            int response=skuDetails.getInt("RESPONSE_CODE");
            if (response==0){
                ArrayList<String> responseList=skuDetails.getStringArrayList("DETAILS_LIST");

                for (Object thisResponse :responseList ){
                    JSONObject object=new JSONObject(thisResponse.toString());
                    String productId=object.getString("productId");
                    String price=object.getString("price");
                    String title=object.getString("title");
                    String description=object.getString("description");

                    SkuDetails skuDetail=new SkuDetails();
                    skuDetail.setPrice(price);
                    skuDetail.setProductId(productId);
                    skuDetail.setTitle(title);
                    skuDetail.setDescription(description);
                    // Items are appended to the singleton list without clearing it first, so
                    // repeated calls add repeated entries; a JSON error stops the loop and keeps
                    // the items already added.
                    PremiumStore.getInstance(getApplicationContext()).getSkus().add(skuDetail);


                }

            }
        }
        catch (Exception ex) {

        }

    }


}
