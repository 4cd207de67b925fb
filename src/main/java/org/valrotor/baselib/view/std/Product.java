package org.valrotor.baselib.view.std;

/**
 * A product of the in app purchase list: a bundle that is installed or can be bought.
 */
public class Product {

    /**
     * Id of the base bundle every installation holds.
     */
    public static final String INSTALLED_PRODUCT_ID = "basis_packet";

    /**
     * View types of the purchase list: an available product shows its description and price.
     */
    public static final int VIEW_TYPE_AVAILABLE = 1;
    /**
     * getViewType returns this value for installed products and VIEW_TYPE_AVAILABLE otherwise, so
     * the two values must stay distinct.
     */
    public static final int VIEW_TYPE_PURCHASED = 2;

    private final String id;
    private final String title;
    private final String description;
    private final String price;
    /**
     * The only field that changes after construction, and the only one that decides the view type.
     */
    private boolean installed = false;

    public Product(String id, String title, String description, String price) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    /**
     * @return the installed base product
     */
    public static Product getInstalledProduct() {
        // Description and price are null, so this product may only use the purchased view type.
        // setInstalled(true) ensures that.
        Product product = new Product(INSTALLED_PRODUCT_ID, "Basispaket", null, null);
        product.setInstalled(true);
        return product;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public int getViewType() {
        return installed ? VIEW_TYPE_PURCHASED : VIEW_TYPE_AVAILABLE;
    }
}
