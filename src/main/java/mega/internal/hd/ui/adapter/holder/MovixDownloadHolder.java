/*
 * Renders one Download row in the downloads list and sends its actions back to the owning
 * DownloadFragment. bind sets a baseline look from whether the file is completed. It then lets the
 * current DownloadCause replace the status text and icon for prepare, running, paused and failed.
 * The overflow button builds a popup menu, hiding pause or resume to match the cause and
 * completion, and each entry calls the fragment to open detail, pause, retry or delete. Tapping
 * the row asks the fragment to check playback of that item.
 */
package mega.internal.hd.ui.adapter.holder;

import android.content.res.ColorStateList;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.ads.banner.DropPlayUtil;
import com.liulishuo.okdownload.core.cause.DownloadCause;
import com.studio.movies.debug.databinding.ItemMovixDownloadBinding;

import java.util.List;

import brameno.library.base.BaseViewHolder;
import brameno.library.utils.ConvertValueUtil;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.Download;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.adapter.MovixDownloadAdapter;
import mega.internal.hd.ui.fragments.DownloadFragment;
import mega.internal.hd.ui.views.DownloadStatusView;
import mega.internal.hd.utils.DownloadImageViewUtil;
import mega.internal.hd.utils.DownloadMovixUtil;

public class MovixDownloadHolder extends BaseViewHolder<DownloadFragment, ItemMovixDownloadBinding, Download> {

    public MovixDownloadHolder(DownloadFragment fragment, ItemMovixDownloadBinding binding) {
        super(fragment, binding);
    }

    private void onMoreClicked(Download item, int position, View view) {
        showMoreMenu(view, item, position);
    }

    private void showMoreMenu(View view, Download item, int position) {
        // A new PopupMenu is inflated on each tap, so the visibility changes below start from the
        // full menu and affect only this instance.
        PopupMenu popupMenu = new PopupMenu(mContext, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_more_download, popupMenu.getMenu());

        // The listener captures the position from the latest bind, and the delete action later
        // passes that index to deleteItem.
        popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemClicked(item, position, menuItem));

        DownloadCause cause = item.getStatus();

        Log.i("Status : " + cause);

        // An active download (PREPARE, RUNNING) keeps pause and loses resume. A stopped one
        // (PAUSED, FAILED, COMPLETED, UNKNOWN) keeps resume and loses pause.
        switch (cause) {
            case PREPARE:
            case RUNNING: // In progress
                popupMenu.getMenu().findItem(R.id.menuResume).setVisible(false);
                break;

            case PAUSED:
            case FAILED:
                popupMenu.getMenu().findItem(R.id.menuPause).setVisible(false);
                break;

            case COMPLETED:
                popupMenu.getMenu().findItem(R.id.menuPause).setVisible(false);
                break;

            case UNKNOWN:
                popupMenu.getMenu().findItem(R.id.menuPause).setVisible(false);
                if (item.isCompleted()) {
                    popupMenu.getMenu().findItem(R.id.menuResume).setVisible(false);
                }
                break;
        }

        // Completion overrides the cause: a finished file offers neither pause nor resume. For
        // example, a completed item whose status reads PAUSED still hides both.
        if (item.isCompleted()) {
            popupMenu.getMenu().findItem(R.id.menuPause).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuResume).setVisible(false);
        }

        popupMenu.show();
    }

    /**
     * Returns true for every item id, including ids no case matches, so each click counts as
     * handled.
     */
    private boolean onMenuItemClicked(Download item, int position, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menuDetail:
                Answers.getInstance().logCustom(new CustomEvent("Downloading")
                        .putCustomAttribute("Open detail from download fragment", ""));

                ActivityHelper.openDetail(mContext, item.getMovix());
                break;
            case R.id.menuPause:
                Log.i("menuPause");
                // Unlike the other actions here, pause receives neither the item nor its position.
                fragment.pause();
                break;
            case R.id.menuResume:
                Log.i("menuResume");
                fragment.checkRetryDownloadVideo(item);
                break;
            case R.id.menuDelete:
                Log.i("menuDelete");
                // shutdown runs before the files are deleted. The row is removed only if
                // deleteFiles does not throw; on failure the error is logged and the row stays in
                // the list.
                fragment.shutdown();
                try {
                    DropPlayUtil.deleteFiles(item.getFile());
                    fragment.deleteItem(position);
                } catch (Throwable e) {
                    Log.e(e);
                }
                break;
        }

        return true;
    }

    private void onItemClicked(Download item, View view) {
        fragment.checkPlaying(item);
    }

    /**
     * Takes the list and an index rather than a single item, so the menu actions can use the
     * position. list.get throws if the index is out of range.
     */
    public void bind(MovixDownloadAdapter adapter, List<Download> list, int position) {
        Download item = list.get(position);

        Movix movix = item.getMovix();

        // Yellow marks waiting, preparing, paused and failed rows, and red marks a running
        // download.
        int yellow = ContextCompat.getColor(mContext, R.color.yellowLight);
        int red = ContextCompat.getColor(mContext, brameno.library.R.color.red_90);
        int textColor = ContextCompat.getColor(mContext, brameno.library.R.color.textViewColor);
        int colorHeader = ContextCompat.getColor(mContext, R.color.textViewHeaderColor);

        mBinding.title.setText(movix.getTitleWithYearInHtml());
        mBinding.resolution.setText(item.getResolution());

        // Baseline from completion alone. A completed row shows the downloaded label with its size
        // in MB and header-coloured text; any other row shows waiting in yellow.
        if (item.isCompleted()) {
            String status = mContext.getString(brameno.library.R.string.downloaded)
                    + " (" + item.getFileSizeMB() + ")";
            mBinding.status.setText(status);
            mBinding.status.setTextColor(textColor);
            mBinding.title.setTextColor(colorHeader);
            mBinding.resolution.setTextColor(colorHeader);
            mBinding.circle.setBackgroundTintList(ColorStateList.valueOf(colorHeader));
            mBinding.downloadStatus.setStatus(DownloadStatusView.STATUS.COMPLETED);
        } else {
            mBinding.status.setText(R.string.waiting_to_download);
            mBinding.status.setTextColor(yellow);
            mBinding.title.setTextColor(textColor);
            mBinding.resolution.setTextColor(textColor);
            mBinding.circle.setBackgroundTintList(ColorStateList.valueOf(textColor));
            mBinding.downloadStatus.setStatus(DownloadStatusView.STATUS.WAITING);
        }

        DownloadCause cause = item.getStatus();

        // COMPLETED, UNKNOWN and any value without a case reach default and keep the baseline. A
        // RUNNING item that is already completed still gets red progress text, while its title and
        // resolution keep the completed colours.
        switch (cause) {
            case PREPARE:
                mBinding.status.setTextColor(yellow);
                mBinding.status.setText(R.string.prepare_download);
                mBinding.downloadStatus.setStatus(DownloadStatusView.STATUS.WAITING);
                break;
            case RUNNING: // In progress
                mBinding.status.setTextColor(red);
                String status = mContext.getString(brameno.library.R.string.downloading)
                        + ConvertValueUtil.getProgressDisplayLine(item.getProgress(), item.getTotal());
                mBinding.status.setText(status);
                mBinding.downloadStatus.setStatus(DownloadStatusView.STATUS.DOWNLOADING);
                break;
            case PAUSED:
                mBinding.status.setTextColor(yellow);
                mBinding.status.setText(R.string.download_paused);
                // The snackbar is raised from bind, so it shows again each time a paused row is
                // rebound.
                DownloadMovixUtil.showSnackbarMsg(fragment.getLifecycleActivity(), R.string.download_paused);

                mBinding.downloadStatus.setStatus(DownloadStatusView.STATUS.PAUSED);
                break;
            // default sits before FAILED, but Java switches match by value, so FAILED still
            // reaches its own case.
            default:
                break;
            case FAILED:
                mBinding.status.setTextColor(yellow);
                mBinding.status.setText(R.string.download_failed);
                DownloadMovixUtil.showSnackbarMsg(fragment.getLifecycleActivity(), R.string.download_failed);

                mBinding.downloadStatus.setStatus(DownloadStatusView.STATUS.FAILED);
                break;
        }

        DownloadImageViewUtil.executeImageViewPosterImages(
                mBinding.image,
                movix.getPosterImages(),
                R.dimen.movix_downloaded_height);

        // Both listeners are replaced on every bind, so a recycled view acts on its current item
        // and position.
        mBinding.more.setOnClickListener(v -> onMoreClicked(item, position, v));

        mBinding.getRoot().setOnClickListener(v -> onItemClicked(item, v));
    }
}
