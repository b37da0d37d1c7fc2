/*
 * Keeps one shared holder for billing SKU details and tells whether premium is unlocked, using a
 * stored preference.
 */
package solmelio.ms.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import solmelio.ms.models_billing.SkuDetails;

// Singleton global data store
public class PremiumStore {

    private Context context;

    private static PremiumStore instance = null;
    private List<SkuDetails> skus;

    private PremiumStore(Context context) {
        this.context = context;

        skus = new ArrayList<>();
    }

    /**
     * The first call fixes the context; later calls return the same instance.
     */
    public static PremiumStore getInstance(Context context) {
        if (instance == null) {
            instance = new PremiumStore(context);
        }

        return instance;
    }

    // Getters & setters
    public List<SkuDetails> getSkus() {
        return skus;
    }

    /**
     * Reads the "ispremium" flag from the private "prefPremium" preferences on every call, so a
     * value written there applies at the next call; it is false when the flag was never set.
     */
    public boolean isPremium() {
        SharedPreferences prefServer = context.getSharedPreferences("prefPremium", Context.MODE_PRIVATE);
        return prefServer.getBoolean("ispremium", false);
    }
}
