/*
 * Opens a movie's detail screen, goes through the more-actions sheet to the report dialog, and
 * checks its whole flow. The reason chips must match Config.getInstance().getReports(), sending
 * must be blocked until a reason is picked and the robot box is checked, and a successful send
 * must close both the dialog and the more-actions fragment. Each fragment is reached by tag
 * through its parent's child fragment manager: detail holds MoreActionsFragment, which holds
 * ReportFragment.
 */
package mega.internal.hd.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.caci.hd.movies.R;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;

/** Reporting a problem with a movie from the detail screen's more actions. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
    @Test
    public void reportAProblem() {
        try (AppDriver d = new AppDriver(false)) {
            DetailV5Fragment detail = DetailJobs.openDetail(d);
            detail.requireView().findViewById(R.id.more).performClick();
            d.settle();
            MoreActionsFragment more = (MoreActionsFragment) detail.getChildFragmentManager().findFragmentByTag("MoreActionsFragment");
            more.getDialog().findViewById(R.id.report).performClick();
            d.settle();
            Dialog report = ((ReportFragment) more.getChildFragmentManager().findFragmentByTag("ReportFragment")).getDialog();

            // the reasons are the config's
            List<String> reasons = new ArrayList<>();
            // Chips are collected in layout order, so the list equality below also checks the
            // order of the reasons.
            List<Chip> chips = DetailJobs.find(report.findViewById(R.id.reportGroup), Chip.class);
            for (Chip chip : chips) reasons.add(chip.getText().toString());
            assertEquals(Config.getInstance().getReports(), reasons);

            // no reason yet: nothing can be sent
            CompoundButton robot = report.findViewById(R.id.robot);
            // Both the send button and the robot box start disabled while no chip is picked.
            assertFalse(report.findViewById(R.id.send).isEnabled() || robot.isEnabled());
            // Picking the second chip is enough to enable sending, but with the robot box
            // unchecked a send only shows the pls_check_me toast and leaves the dialog open.
            chips.get(1).performClick();
            report.findViewById(R.id.send).performClick();
            assertEquals(d.app.getString(R.string.pls_check_me), ShadowToast.getTextOfLatestToast());
            assertTrue(report.isShowing());

            robot.setChecked(true);
            report.findViewById(R.id.send).performClick();
            // settle lets the report request finish before the toast and the dismissal are
            // checked.
            d.settle();
            assertEquals(d.app.getString(R.string.msg_after_submitted_report_movix), ShadowToast.getTextOfLatestToast());
            assertFalse(report.isShowing());
            // The more-actions fragment is removed as well, not only the report dialog.
            assertNull(detail.getChildFragmentManager().findFragmentByTag("MoreActionsFragment"));
        }
    }
}
