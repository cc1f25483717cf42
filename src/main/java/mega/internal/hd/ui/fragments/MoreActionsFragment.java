/*
 * Shows a bottom sheet of extra actions for one movie: reporting it, or adding it to the calendar.
 * onCreate loads the movie from Realm by the id in the arguments and closes the DAO. If no record
 * exists, it dismisses at once. The report action opens a child ReportFragment, and this sheet
 * listens for the report-submitted event so it closes after a report is sent.
 */
package mega.internal.hd.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.DialogMoreActionsBinding;

import java.util.Calendar;

import javax.annotation.Nonnull;

import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.realm.RealmDAO;
import brameno.library.utils.Log;

import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.eventbus.ReportMovixSubmitEventBus;
import mega.internal.hd.network.model.Movix;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreActionsFragment extends BaseBottomSheetDialogFragment<DialogMoreActionsBinding> {
    /**
     * Stays null until onCreate finds the Realm record, and remains null when the lookup fails.
     */
    private Movix movix = null;

    @Override
    protected int layoutId() {
        return R.layout.dialog_more_actions;
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnabledDefaultSubscribeEventBus(false);

        // The id arrives under "Movix_ID", which newInstance writes.
        String movixId = getArguments().getString("Movix_ID");
        RealmDAO<MovixSearchRealm> realmDAO = new RealmDAO<>(MovixSearchRealm.class);
        MovixSearchRealm movieSearchRealm = realmDAO.findById(movixId);
        // For a missing record the DAO is closed and the sheet dismissed, returning before the
        // EventBus registration.
        if (movieSearchRealm == null) {
            realmDAO.close();
            dismiss();
            return;
        }
        // The movie is taken from the record before the DAO is closed.
        movix = movieSearchRealm.getMovix();

        realmDAO.close();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupUI() {
        binding.report.setOnClickListener(this::onReportClicked);
        binding.shareToCalendar.setOnClickListener(this::addToCalendar);

    }

    private void onReportClicked(View view) {
        // The report sheet is a child of this one, keyed by the movie id.
        ReportFragment.newInstance(movix.getId()).show(getChildFragmentManager(), ReportFragment.class.getSimpleName());
    }

    private void addToCalendar(View v) {
        try {
            String desc = movix.getTitleWithYearInHtml() + "\n\n" + movix.getLinkShare();
            Calendar calendar = Calendar.getInstance();
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // The intent asks a calendar app to edit an all-day event starting now and repeating
            // yearly. The end time is 60 × 60 × 1000 = 3,600,000 ms, one hour after the start. The
            // title carries the HTML title with year and the share link.
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", calendar.getTimeInMillis());
            intent.putExtra("allDay", true);
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("endTime", calendar.getTimeInMillis() + 60 * 60 * 1000);
            intent.putExtra("title", desc);
            startActivity(intent);
        }
        catch (Throwable e) {
            Log.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMovixSubmitEventBus(ReportMovixSubmitEventBus data) {
        Log.i("LOG >> EvenBus : " + data);
        dismiss();
    }

    @Override
    protected void logScreenView() {

    }

    public static MoreActionsFragment newInstance(@Nonnull String movixId) {
        MoreActionsFragment fragment = new MoreActionsFragment();
        Bundle bundle = new Bundle();
        // The id is stored with putSerializable; onCreate reads it back with getString because the
        // value is a String.
        bundle.putSerializable("Movix_ID", movixId);
        fragment.setArguments(bundle);
        return fragment;
    }


}
