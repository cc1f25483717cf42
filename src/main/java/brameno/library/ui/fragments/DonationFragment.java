/*
 * Shows a list of donations in a bottom sheet. newInstance turns the list into a JSON string
 * stored in the fragment arguments. setupUI parses that string back into Donation objects and
 * hands them to a DonationAdapter on the RecyclerView.
 */
package brameno.library.ui.fragments;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import brameno.library.R;
import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.base.MyApplication;
import brameno.library.databinding.FragmentDonationsBinding;
import brameno.library.model.Donation;
import brameno.library.ui.adapter.DonationAdapter;
import brameno.library.ui.helper.LayoutManagerHelper;

public class DonationFragment extends BaseBottomSheetDialogFragment<FragmentDonationsBinding> {

    private DonationAdapter donationAdapter;

    public static DonationFragment newInstance(List<Donation> listDonations) {
        DonationFragment fragment = new DonationFragment();
        Bundle bundle = new Bundle();
        // Storing the list as a JSON string means the Bundle only holds a String. The key
        // "Donations" must match the one read back in setupUI.
        bundle.putString("Donations", MyApplication.getGson().toJson(listDonations));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_donations;
    }

    @Override
    public void setupUI() {
        // newInstance is the only shown place that sets the arguments, so this fragment must be
        // created through it.
        String json = getArguments().getString("Donations");
        // The anonymous TypeToken subclass keeps the generic List<Donation> type at runtime. With
        // a plain List class, Gson would build maps instead of Donation objects.
        List<Donation> donations = MyApplication.getGson().fromJson(json, new TypeToken<List<Donation>>() {
        }.getType());
        donationAdapter = new DonationAdapter(getLifecycleActivity(), donations);
        binding.recyclerView.setLayoutManager(new LayoutManagerHelper(getContext()));
        binding.recyclerView.setAdapter(donationAdapter);
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void logScreenView() {

    }
}
