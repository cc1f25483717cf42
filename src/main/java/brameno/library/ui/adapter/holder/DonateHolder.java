package brameno.library.ui.adapter.holder;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fabric.legacy.MyCrashlytics;

import brameno.library.R;
import brameno.library.base.BaseFragment;
import brameno.library.base.BaseViewHolder;
import brameno.library.databinding.ItemDonationBinding;
import brameno.library.model.Donation;
import brameno.library.utils.Log;

/**
 * Row for one donation option: a tap opens its URL, and for Bitcoin a long press copies the
 * address.
 */
public class DonateHolder extends BaseViewHolder<BaseFragment, ItemDonationBinding, Donation> {

    public DonateHolder(FragmentActivity context, ItemDonationBinding binding) {
        super(context, binding);
    }

    private void openUrl(Donation donation, View view) {
        // With no app able to handle the URL, the error is logged and reported and the tap does
        // nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(donation.getUrl()));
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(e);
            MyCrashlytics.logException(e);
        }
    }

    private boolean copyBitcoinAddress(Donation donation, View view) {
        String address = donation.getUrl().replace("bitcoin://", "");
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);// Gets a handle to the Clipboard Manager
        ClipData clipData = ClipData.newPlainText(address, address);// Creates a new text clip to put on the clipboard
        clipboardManager.setPrimaryClip(clipData);// Set the clipboard's primary clip.
        Toast.makeText(mContext, R.string.donations__bitcoin_toast_copy, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the tap's URL does not open as well.
        return true;
    }

    @Override
    public void bind(Donation donation) {
        super.bind(donation);

        mBinding.title.setText(donation.getTitle());
        mBinding.description.setText(donation.getDescription());
        mBinding.action.setText(donation.getAction());
        mBinding.action.setOnClickListener((View v) -> openUrl(donation, v));

        // Other types clear the long-press handler, so a recycled row does not keep one from an
        // earlier Bitcoin item.
        switch (donation.getType()) {
            case "Bitcoin":
                mBinding.action.setOnLongClickListener((View v) -> copyBitcoinAddress(donation, v));
                break;

            default:
                mBinding.action.setOnLongClickListener(null);
                break;
        }
    }
}
