/*
 * Bottom sheet that reads its series from the arguments in onCreate, wires two buttons in setupUI,
 * and stays subscribed to EventBus from onCreate to onDestroy; a ReportMovixSubmitEventBus
 * arriving on the main thread dismisses it. The report button opens ReportFragment as a child, and
 * the calendar button hands an ACTION_EDIT intent to whatever app handles calendar events.
 */
package com.facebook.tv.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.studio.movies.debug.databinding.DialogMoreActionsBinding;

import java.util.Calendar;

import javax.annotation.Nonnull;

import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.utils.Log;

import mega.internal.hd.eventbus.ReportMovixSubmitEventBus;
import mega.internal.hd.ui.fragments.ReportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet with extra actions for one series: report a problem and add to the calendar. The
 * series travels whole in the arguments, so no store lookup is needed.
 */
public class MoreActionsAnimeFragment extends BaseBottomSheetDialogFragment<DialogMoreActionsBinding> {
    /**
     * Null until onCreate fills it from the arguments; the click handlers rely on that.
     */
    private TvSeriesDetail detail = null;

    public static MoreActionsAnimeFragment newInstance(@Nonnull TvSeriesDetail detail) {
        MoreActionsAnimeFragment fragment = new MoreActionsAnimeFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key onCreate reads back, so the two strings must match.
        bundle.putSerializable("TvSeriesDetail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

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
        // Registered for its whole life, so a report sent from the child sheet closes this one.
        setEnabledDefaultSubscribeEventBus(false);
        detail = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate; without it EventBus would keep delivering to a
        // destroyed sheet.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupUI() {
        binding.report.setOnClickListener(this::onReportClicked);
        binding.shareToCalendar.setOnClickListener(this::addToCalendar);
    }

    private void onReportClicked(View view) {
        // Shown with the child fragment manager, so the report sheet belongs to this sheet.
        ReportFragment.newInstance(detail.getId(), detail.getTitle()).show(getChildFragmentManager(), ReportFragment.class.getSimpleName());
    }

    /**
     * Opens the calendar editor for a yearly all-day event starting now; a missing calendar app is
     * only logged.
     */
    private void addToCalendar(View v) {
        try {
            String desc = detail.getTitle() + "\n\n" + detail.getLinkShare();
            Calendar calendar = Calendar.getInstance();
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", calendar.getTimeInMillis());
            intent.putExtra("allDay", true);
            // Repeats the event every year from today's date.
            intent.putExtra("rrule", "FREQ=YEARLY");
            // One hour past the start: 60 * 60 * 1000 = 3,600,000 ms.
            intent.putExtra("endTime", calendar.getTimeInMillis() + 60 * 60 * 1000);
            // The title holds the series title, a blank line and the share link.
            intent.putExtra("title", desc);
            startActivity(intent);
        } catch (Throwable e) {
            // Catches Throwable, so any failure building or starting the intent leaves the sheet
            // open.
            Log.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMovixSubmitEventBus(ReportMovixSubmitEventBus data) {
        Log.i("LOG >> EvenBus : " + data);
        // Closes this sheet once the child report sheet posts its submit event.
        dismiss();
    }

    @Override
    protected void logScreenView() {

    }
}
