// Stand-in for the Play Store app's billing service, the one bound by the intent
// "com.android.vending.billing.InAppBillingService.BIND". It owns no subscription and offers no
// product until a test's own call adds one, and answers as the store does: RESPONSE_CODE 0 with
// JSON strings in INAPP_PURCHASE_DATA_LIST and DETAILS_LIST.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayStoreBillingService extends IInAppBillingService.Stub {

    private final ArrayList<String> purchases = new ArrayList<>();
    private final Map<String, String> products = new LinkedHashMap<>();

    public void addPurchase(String productId) throws JSONException {
        purchases.add(new JSONObject().put("productId", productId).toString());
    }

    public void addProduct(String productId, String price, String title, String description) throws JSONException {
        products.put(productId, new JSONObject().put("productId", productId).put("price", price)
                .put("title", title).put("description", description).toString());
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // Unlike the store, only the purchase data list is returned, with no signature or item
        // list. The type, package and continuation token are ignored, so every purchase comes in
        // one page.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
        return bundle;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(id))
                details.add(products.get(id));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }
}
