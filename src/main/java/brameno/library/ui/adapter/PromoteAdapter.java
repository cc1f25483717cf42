/*
 * Shows promotion banners in a RecyclerView, with rows built in code instead of from a layout.
 * refresh replaces the adapter's own copy of the list and redraws every row. onCreateViewHolder
 * makes a padded vertical item with a 16:9 image above a title, and onBindViewHolder fills those
 * two children by position and sets the click. The width mode chosen at construction applies to
 * every row.
 */
package brameno.library.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.Promote;
import brameno.library.ui.helper.StoreHelper;

/**
 * Promotion banners: an image with its title; a tap opens the banner's link. Type
 * {@link #TYPE_FULL} fills the list's width, {@link #TYPE_CARD} is a card for a horizontal row.
 */
public class PromoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FULL = 0;
    public static final int TYPE_CARD = 1;

    private final Fragment fragment;
    private final int type;
    private final List<Promote.Banner> banners = new ArrayList<>();

    public PromoteAdapter(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the passed list do not
     * show; null clears the banners.
     */
    public void refresh(@Nullable List<Promote.Banner> items) {
        banners.clear();
        if (items != null) banners.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 8 dp converted to pixels, used both as padding and as the unit for the card width.
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        // A card is 30 times the padding wide, 240 dp; at density 2.0 the padding is 16 px and the
        // card 480 px.
        int width = type == TYPE_CARD ? pad * 30 : ViewGroup.LayoutParams.MATCH_PARENT;
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDraweeView image = new SimpleDraweeView(context);
        // The image's height follows its width at 16:9, so it needs no fixed height.
        image.setAspectRatio(16f / 9f);
        item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.addView(new TextView(context));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Promote.Banner banner = banners.get(position);
        // Relies on the child order set in onCreateViewHolder: the image at index 0, the title at
        // index 1.
        LinearLayout item = (LinearLayout) holder.itemView;
        ((SimpleDraweeView) item.getChildAt(0)).setImageURI(banner.getImage());
        ((TextView) item.getChildAt(1)).setText(banner.getTitle());
        item.setOnClickListener(v -> {
            // The tap is ignored once the fragment is no longer added, because requireContext
            // throws when it has no context.
            if (fragment.isAdded()) StoreHelper.open(fragment.requireContext(), banner.getUrl(), null);
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
