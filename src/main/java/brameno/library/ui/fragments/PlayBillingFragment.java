/*
 * Shows the available billing products in a bottom sheet. The factory serializes the products to
 * JSON inside the fragment arguments. setupUI decodes them and binds them to a RecyclerView
 * through BillingProductAdapter, so the data passes through a String on the way in.
 */
package brameno.library.ui.fragments;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import brameno.library.R;
import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.base.MyApplication;
import brameno.library.databinding.FragmentPlayBillingBinding;
import brameno.library.model.BillingProduct;
import brameno.library.ui.adapter.BillingProductAdapter;
import brameno.library.ui.helper.LayoutManagerHelper;

public class PlayBillingFragment extends BaseBottomSheetDialogFragment<FragmentPlayBillingBinding> {

    private BillingProductAdapter billingProductAdapter;

    public static PlayBillingFragment newInstance(List<BillingProduct> billingProducts) {
        PlayBillingFragment fragment = new PlayBillingFragment();
        Bundle bundle = new Bundle();
        // The key "BillingProduct" is read again in setupUI, so both places must change together
        // if it is renamed.
        bundle.putString("BillingProduct", MyApplication.getGson().toJson(billingProducts));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_play_billing;
    }

    @Override
    public void setupUI() {
        // This read depends on arguments set by newInstance. A fragment created without them has
        // nothing under this key.
        String json = getArguments().getString("BillingProduct");
        // TypeToken captures List<BillingProduct> so Gson can create BillingProduct elements.
        // Passing a raw List type would give maps instead.
        List<BillingProduct> billingProducts = MyApplication.getGson().fromJson(json, new TypeToken<List<BillingProduct>>() {
        }.getType());
        billingProductAdapter = new BillingProductAdapter(getLifecycleActivity(), billingProducts);
        binding.recyclerView.setLayoutManager(new LayoutManagerHelper(getContext()));
        binding.recyclerView.setAdapter(billingProductAdapter);
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void logScreenView() {

    }
}
