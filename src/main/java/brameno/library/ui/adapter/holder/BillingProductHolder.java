/*
 * A list row holder that shows a billing product's title and description. A tap on its action
 * button posts the product as a sticky EventBus event for whichever subscriber handles purchases.
 */
package brameno.library.ui.adapter.holder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import brameno.library.base.BaseFragment;
import brameno.library.base.BaseViewHolder;
import brameno.library.databinding.ItemBillingProductBinding;
import brameno.library.eventbus.ClickBillingProductEventBus;
import brameno.library.model.BillingProduct;
import brameno.library.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class BillingProductHolder extends BaseViewHolder<BaseFragment, ItemBillingProductBinding, BillingProduct> {

    public BillingProductHolder(FragmentActivity context, ItemBillingProductBinding binding) {
        super(context, binding);
    }

    private static void postProductClick(BillingProduct billingProduct, View view) {
        Log.i(billingProduct);
        // A sticky post keeps the latest event stored, so a subscriber that registers after the
        // tap still receives it.
        EventBus.getDefault().postSticky(new ClickBillingProductEventBus(billingProduct));
    }

    @Override
    public void bind(BillingProduct billingProduct) {
        super.bind(billingProduct);

        mBinding.title.setText(billingProduct.getTitle());
        mBinding.description.setText(billingProduct.getDescription());
        // Each bind replaces the listener, so a recycled row posts the product it currently shows.
        mBinding.action.setOnClickListener(v -> postProductClick(billingProduct, v));
    }
}
