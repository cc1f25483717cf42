/*
 * Bottom sheet for reporting a problem with a movie. onCreate resolves the movie from the id in
 * the arguments, and setupUI wires the controls. Choosing a reason chip enables the send button
 * and the robot checkbox. Sending with the box checked posts a ReportMovix request through
 * TaskReportMovix. ReportSubmitObserver calls onSubmitFinished on success and on error alike,
 * which closes the progress dialog and the sheet and posts a sticky ReportMovixSubmitEventBus.
 */
package mega.internal.hd.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.FragmentReportBinding;

import es.dmoral.toasty.Toasty;

import javax.annotation.Nonnull;

import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.dialog.DialogProgress;
import brameno.library.realm.RealmDAO;

import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.eventbus.ReportMovixSubmitEventBus;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.model.ReportMovix;
import mega.internal.hd.network.request.RequestReportMovix;
import mega.internal.hd.network.task.TaskReportMovix;

import org.greenrobot.eventbus.EventBus;

public class ReportFragment extends BaseBottomSheetDialogFragment<FragmentReportBinding> {
    /**
     * Created in setupUI; submitReport and onSubmitFinished rely on it being set by then.
     */
    private DialogProgress progressDialog = null;

    /**
     * Package-private so ReportSubmitObserver can call it. It runs after either outcome, so the
     * sticky event means a report attempt ended, not that it succeeded.
     */
    final void onSubmitFinished() {
        progressDialog.dismiss();
        this.dismiss();
        EventBus.getDefault().postSticky(new ReportMovixSubmitEventBus());
    }

    /**
     * Cancelling the progress dialog disposes the pending request, so its observer never calls
     * onSubmitFinished and the sheet stays open.
     */
    private void onProgressCancelled(DialogInterface dialog) {
        getCompositeDisposable().clear();
    }

    private Movix movix = null;

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onSendClicked(View v) {
        // Both a checked box and a selected chip are needed; a checked box with no chip does
        // nothing and shows no message.
        if (binding.robot.isChecked()) {
            if (binding.reportGroup.getChipSelected() != null) {
                // The chip's visible text is sent as the reason.
                String reason = binding.reportGroup.getChipSelected().getText().toString();
                submitReport(reason);
            }
        } else {
            Toasty.info(getContext(), R.string.pls_check_me, Toast.LENGTH_SHORT).show();
        }
    }

    private void onChipSelected(Chip chip) {
        binding.send.setEnabled(true);
        binding.send.setAlpha(1f);
        binding.robot.setEnabled(true);
        binding.robot.setAlpha(1f);
    }

    private void submitReport(String problem) {
        // Sends id, title and reason; the title comes from the store or from the Movix_TITLE
        // argument.
        RequestReportMovix request = new RequestReportMovix(new ReportMovix(movix.getId(), movix.getTitle(), problem));
        TaskReportMovix task = new TaskReportMovix(request);
        // Shown before the task starts so it covers the whole request; its cancel callback clears
        // the disposables.
        progressDialog.show();
        getCompositeDisposable().add(task.start(new ReportSubmitObserver(this, task)));
    }

    public static ReportFragment newInstance(@Nonnull String movixId) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Movix_ID", movixId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the title to the same Bundle that newInstance(id) created, so onCreate can build a
     * Movix even when the lookup finds nothing.
     */
    public static ReportFragment newInstance(@Nonnull String id, @Nonnull String title) {
        ReportFragment fragment = newInstance(id);
        fragment.getArguments().putString("Movix_TITLE", title);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        String movixId = bundle.getString("Movix_ID");
        RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
        MovixSearchRealm movixSearchRealm = dao.findById(movixId);
        // Unknown id: closes at once.
        if (movixSearchRealm == null) {
            dao.close();
            // A title in the arguments (a series, which the movie store does not hold) is reported
            // by that id and title.
            if (bundle.getString("Movix_TITLE") != null) {
                movix = new Movix();
                movix.setId(movixId);
                movix.setTitle(bundle.getString("Movix_TITLE"));
                return;
            }
            dismiss();
            return;
        }

        movix = movixSearchRealm.getMovix();
        dao.close();
    }

    @Override
    protected boolean enableFullScreen() {
        // Returning true asks the base sheet for full-screen display.
        return true;
    }

    @Override
    public void setupUI() {
        progressDialog = new DialogProgress(getContext(), true, this::onProgressCancelled);
        binding.close.setOnClickListener(this::onCloseClicked);
        binding.send.setOnClickListener(this::onSendClicked);
        binding.reportGroup.setCallback(this::onChipSelected);
        // Disabled and faded until a reason is chosen (onChipSelected).
        binding.send.setEnabled(false);
        binding.send.setAlpha(.5f);
        binding.robot.setEnabled(false);
        binding.robot.setAlpha(.5f);
    }

    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void logScreenView() {

    }
}
