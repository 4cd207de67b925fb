/*
 * Lists products in two row kinds chosen by Product.getViewType(). Available rows show title,
 * description and price and are clickable; purchased rows show only the title. The list comes from
 * setDataset and is read directly by the RecyclerView callbacks, so it must be set before the
 * adapter is queried. Clicks on available rows go to one listener, and a click with no listener
 * attached throws.
 */
package org.valrotor.baselib.adapter.std;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.view.std.Product;

public class InAppPurchaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setDataset is called; getItemCount and binding dereference it.
     */
    private List<Product> mDataset;
    private IOnAvailableProductClickListener mOnClickListener = null;

    public void setDataset(List<Product> products) {
        // The list is stored as given and no notify call is made here.
        mDataset = products;
    }

    public List<Product> getDataset() {
        return mDataset;
    }

    public void setOnClickListener(IOnAvailableProductClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The view types come from Product.getViewType(); any other value returns a null
        // holder, which RecyclerView does not accept.
        if (viewType == Product.VIEW_TYPE_AVAILABLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inapppurchase_row_item_available, parent, false);
            vh = new AvailableProductViewHolder(view);
        } else if (viewType == Product.VIEW_TYPE_PURCHASED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inapppurchase_row_item_purchased, parent, false);
            vh = new PurchasedProductViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The product at this position decides both which holder arrived here and which texts are
        // set.
        Product product = mDataset.get(position);
        // AvailableProductViewHolder extends PurchasedProductViewHolder, so it has to be checked first
        if (holder instanceof AvailableProductViewHolder) {
            ((AvailableProductViewHolder) holder).mTitle.setText(product.getTitle());
            ((AvailableProductViewHolder) holder).mDescription.setText(product.getDescription());
            ((AvailableProductViewHolder) holder).mPrice.setText(product.getPrice());
            ((AvailableProductViewHolder) holder).itemView.setOnClickListener(new InternalOnAvailableProductClickListener(product, position));
        } else if (holder instanceof PurchasedProductViewHolder) {
            ((PurchasedProductViewHolder) holder).mTitle.setText(product.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // setDataset must have been called first.
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value is what onCreateViewHolder receives to pick the layout.
        return mDataset.get(position).getViewType();
    }

    /**
     * Receives the clicked view, the product and its position at bind time.
     */
    public interface IOnAvailableProductClickListener {
        void onAvailableProductItemClicked(View view, Product product, int position);
    }

    /**
     * Holds only the title; both row layouts must contain product_title, because this constructor
     * also runs for available rows.
     */
    class PurchasedProductViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;

        public PurchasedProductViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.product_title);
        }

    }

    /**
     * Adds the description and price views on top of the inherited title.
     */
    class AvailableProductViewHolder extends PurchasedProductViewHolder {

        TextView mDescription;
        TextView mPrice;

        public AvailableProductViewHolder(View v) {
            super(v);
            mDescription = (TextView) v.findViewById(R.id.product_description);
            mPrice = (TextView) v.findViewById(R.id.product_price);
        }

    }

    /**
     * Captures the product and position at bind time for the click callback.
     */
    class InternalOnAvailableProductClickListener implements View.OnClickListener {

        private final Product product;
        private final int position;

        InternalOnAvailableProductClickListener(Product product, int position) {
            this.product = product;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                mOnClickListener.onAvailableProductItemClicked(view, product, position);
            } else {
                // A click with no listener attached is treated as an error.
                throw new IllegalStateException("On click listener was not attached!");
            }
        }
    }
}
