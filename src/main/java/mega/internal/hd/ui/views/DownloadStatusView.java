/*
 * Shows a download's state as an icon. Each setStatus call first clears any running animation,
 * then picks a drawable for the status. Only DOWNLOADING adds an endless fade between full and 30%
 * opacity.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.caci.hd.movies.R;

/** The status icon of a download row: done, waiting, downloading (blinking), paused or failed. */
public class DownloadStatusView extends AppCompatImageView {
    /**
     * WAITING has no case of its own in setStatus and gets the default icon.
     */
    public enum STATUS { COMPLETED, WAITING, DOWNLOADING, PAUSED, FAILED }

    public DownloadStatusView(@NonNull Context context) {
        super(context);
    }

    public DownloadStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatus(STATUS status) {
        // Clearing first stops a blink left from an earlier DOWNLOADING status; without it, a
        // paused or done icon would keep fading.
        clearAnimation();
        // A null status throws here, because a switch on an enum dereferences it.
        switch (status) {
            case COMPLETED:
                setImageResource(R.drawable.ic_done_black_24dp);
                break;
            case DOWNLOADING:
                setImageResource(R.drawable.ic_cloud_download_blue_dark_24dp);
                // Alpha goes from 1 to 0.3 over 600 ms and REVERSE plays it back, so one blink
                // takes 1.2 s and repeats until the next setStatus.
                AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
                blink.setDuration(600);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                startAnimation(blink);
                break;
            case PAUSED:
                setImageResource(R.drawable.ic_pause_24dp);
                break;
            case FAILED:
                setImageResource(R.drawable.ic_close_24dp);
                break;
            // Reached by WAITING.
            default:
                setImageResource(R.drawable.ic_cloud_download_black_24dp);
                break;
        }
    }
}
