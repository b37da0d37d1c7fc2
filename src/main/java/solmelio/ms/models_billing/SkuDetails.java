/*
 * Mutable holder for one store product's id, price, title and description. Only the id and price
 * have getters, so the title and description are stored but cannot be read back through this
 * class.
 */
package solmelio.ms.models_billing;

public class SkuDetails {

    private String productId;
    /**
     * A display string with its currency already in it, such as "24,99 TL", not a number.
     */
    private String price;
    private String title;
    private String description;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
