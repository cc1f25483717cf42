/*
 * Feeds a RecyclerView with donation options. Each row inflates the item layout through its
 * generated binding, and the adapter hands the donation at that position to the holder's bind.
 */
package brameno.library.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import brameno.library.databinding.ItemDonationBinding;
import brameno.library.model.Donation;
import brameno.library.ui.adapter.holder.DonateHolder;

/**
 * One {@link DonateHolder} row per donation option.
 */
public class DonationAdapter extends RecyclerView.Adapter<DonateHolder> {

    private final FragmentActivity activity;
    private final List<Donation> donations;

    /**
     * The list is kept as given, not copied, so the caller's changes show once the adapter is
     * notified.
     */
    public DonationAdapter(FragmentActivity activity, List<Donation> donations) {
        this.activity = activity;
        this.donations = donations;
    }

    @NonNull
    @Override
    public DonateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView adds the row itself.
        return new DonateHolder(activity, ItemDonationBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DonateHolder holder, int position) {
        holder.bind(donations.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return donations == null ? 0 : donations.size();
    }
}
