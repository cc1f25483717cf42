/*
 * Feeds a RecyclerView with billing products. Each row inflates the item layout through its
 * generated binding, and the adapter hands the product at that position to the holder's bind. The
 * activity is passed to every holder.
 */
package brameno.library.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import brameno.library.databinding.ItemBillingProductBinding;
import brameno.library.model.BillingProduct;
import brameno.library.ui.adapter.holder.BillingProductHolder;

/**
 * One {@link BillingProductHolder} row per billing product.
 */
public class BillingProductAdapter extends RecyclerView.Adapter<BillingProductHolder> {

    private final FragmentActivity activity;
    private final List<BillingProduct> products;

    /**
     * The list is kept as given, not copied, so the caller's changes show once the adapter is
     * notified.
     */
    public BillingProductAdapter(FragmentActivity activity, List<BillingProduct> products) {
        this.activity = activity;
        this.products = products;
    }

    @NonNull
    @Override
    public BillingProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row itself.
        return new BillingProductHolder(activity, ItemBillingProductBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BillingProductHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }
}
