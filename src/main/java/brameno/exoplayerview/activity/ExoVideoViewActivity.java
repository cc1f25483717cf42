/*
 * Plays a video item full screen with a top bar for quality and subtitle choice. play() leaves the
 * item in a static field, and onCreate picks it up there, or else from the sticky
 * NativePlayerEventBus event. onCreate builds the views in code and starts playback through
 * load(). load() turns streamIndex and subtitleIndex into one media source, and the two choosers
 * change an index and call load() again at the current position. The indices survive recreation
 * through the saved state, while onDestroy writes the position back into the shared item.
 */
package brameno.exoplayerview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import brameno.exoplayerview.model.SimpleSubtitle;
import brameno.exoplayerview.model.SimpleVideoStream;
import brameno.exoplayerview.model.VideoItem;
import brameno.library.R;
import mega.internal.hd.eventbus.NativePlayerEventBus;

/**
 * Full-screen ExoPlayer for a {@link VideoItem}: starts at the item's position with its first
 * (best) stream and first subtitle, lets the user switch quality and subtitle, and when closed
 * posts {@link PlayerLastPositionEventBus} with the position reached and the duration.
 */
public class ExoVideoViewActivity extends AppCompatActivity {

    /** The item cannot travel in an Intent (its data-source factories are not serialisable). */
    static VideoItem pendingItem;

    /**
     * Shared with pendingItem, which is never cleared, so a recreated activity gets the same
     * object and resumes from the lastPosition written in onDestroy.
     */
    VideoItem videoItem;
    ExoPlayer player;
    /**
     * Index into videoItem.getStreams(); 0 is the first, best stream.
     */
    private int streamIndex = 0;
    /**
     * Index into the subtitles; -1 means off, coming from the "off" menu entry, and load() plays
     * any out-of-range value without subtitles.
     */
    private int subtitleIndex = 0;

    /**
     * A later call replaces the pending item before the previous screen has read it.
     */
    public static void play(Activity activity, VideoItem videoItem) {
        pendingItem = videoItem;
        activity.startActivity(new Intent(activity, ExoVideoViewActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the static item first and uses the sticky event only when no item was left by
        // play().
        videoItem = pendingItem;
        if (videoItem == null) {
            NativePlayerEventBus sticky = EventBus.getDefault().getStickyEvent(NativePlayerEventBus.class);
            if (sticky != null) videoItem = sticky.getVideoItem();
        }
        // Finishes without a stream, because load() calls get(streamIndex) on the list.
        if (videoItem == null || videoItem.getStreams() == null || videoItem.getStreams().isEmpty()) {
            finish();
            return;
        }
        // Uses the same keys as onSaveInstanceState, so a rotated screen keeps the chosen quality
        // and subtitle.
        if (savedInstanceState != null) {
            streamIndex = savedInstanceState.getInt("stream");
            subtitleIndex = savedInstanceState.getInt("subtitle");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        StyledPlayerView playerView = new StyledPlayerView(this);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x80000000);
        TextView title = topBarText(videoItem.getTitle());
        // Zero width with weight 1 gives the title all leftover space, which pushes the buttons to
        // the right edge.
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The quality button appears only when there is a choice, so with one stream the bar shows
        // just the title.
        if (videoItem.getStreams().size() > 1) {
            TextView quality = topBarText(getString(R.string.brameno_player_quality));
            quality.setOnClickListener(this::chooseStream);
            topBar.addView(quality);
        }
        List<SimpleSubtitle> subtitles = videoItem.getSubtitles();
        if (subtitles != null && !subtitles.isEmpty()) {
            TextView subtitle = topBarText(getString(R.string.brameno_player_subtitles));
            subtitle.setOnClickListener(this::chooseSubtitle);
            topBar.addView(subtitle);
        }
        root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Toast.makeText(ExoVideoViewActivity.this, R.string.brameno_player_error, Toast.LENGTH_LONG).show();
            }
        });
        playerView.setPlayer(player);
        // The top bar is shown and hidden together with the player controls.
        playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) topBar::setVisibility);
        // A negative saved position is clamped, so playback starts at 0.
        load(Math.max(0, videoItem.getLastPosition()));
        player.setPlayWhenReady(true);
    }

    private TextView topBarText(String text) {
        TextView view = new TextView(this);
        // Converts 12 dp to pixels; at density 2.0 the padding is 24 px.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        view.setText(text);
        return view;
    }

    /**
     * (Re)loads the chosen stream with the chosen subtitle, starting at {@code positionMs}.
     */
    private void load(long positionMs) {
        SimpleVideoStream stream = videoItem.getStreams().get(streamIndex);
        MediaSource source = new ProgressiveMediaSource.Factory(stream.getFactory())
                .createMediaSource(MediaItem.fromUri(stream.getUrl()));
        List<SimpleSubtitle> subtitles = videoItem.getSubtitles();
        // A value of -1 (off) or an index past the end skips the subtitle and plays the video
        // source alone.
        if (subtitles != null && subtitleIndex >= 0 && subtitleIndex < subtitles.size()) {
            SimpleSubtitle subtitle = subtitles.get(subtitleIndex);
            MediaItem.SubtitleConfiguration configuration = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.getUrl()))
                    .setMimeType(subtitle.getMimeType() != null ? subtitle.getMimeType() : guessMimeType(subtitle.getUrl()))
                    .setLabel(subtitle.getLabel())
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED)
                    .build();
            // Plays the side-loaded subtitle file alongside the video by merging the two sources.
            source = new MergingMediaSource(source, new SingleSampleMediaSource.Factory(new DefaultDataSource.Factory(this))
                    .createMediaSource(configuration, C.TIME_UNSET));
        }
        // Replaces whatever source was playing and seeks to positionMs, so a quality or subtitle
        // change continues where it was.
        player.setMediaSource(source, positionMs);
        player.prepare();
    }

    /**
     * Matches substrings of the whole lowercased URL, so a query string counts too. ".vtt" is
     * tested first, so "a.vtt.ass" gives VTT, "A.SSA" gives SSA, and null or any other URL gives
     * SubRip.
     */
    static String guessMimeType(String url) {
        String path = url == null ? "" : url.toLowerCase();
        if (path.contains(".vtt")) return MimeTypes.TEXT_VTT;
        if (path.contains(".ass") || path.contains(".ssa")) return MimeTypes.TEXT_SSA;
        return MimeTypes.APPLICATION_SUBRIP;
    }

    private void chooseStream(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        List<SimpleVideoStream> streams = videoItem.getStreams();
        for (int i = 0; i < streams.size(); i++) {
            // The item id and order both equal the stream index, so the click handler can read the
            // index back from the id.
            menu.getMenu().add(Menu.NONE, i, i, streams.get(i).getLabel()).setCheckable(true).setChecked(i == streamIndex);
        }
        menu.setOnMenuItemClickListener(item -> {
            // The current position is read before load() replaces the source.
            streamIndex = item.getItemId();
            load(player.getCurrentPosition());
            return true;
        });
        menu.show();
    }

    private void chooseSubtitle(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        List<SimpleSubtitle> subtitles = videoItem.getSubtitles();
        // The "off" entry has id -1 and order 0, and the subtitles use order i+1 so that "off"
        // stays at the top.
        menu.getMenu().add(Menu.NONE, -1, 0, R.string.brameno_player_subtitles_off).setCheckable(true).setChecked(subtitleIndex < 0);
        for (int i = 0; i < subtitles.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i + 1, subtitles.get(i).getLabel()).setCheckable(true).setChecked(i == subtitleIndex);
        }
        menu.setOnMenuItemClickListener(item -> {
            // Id -1 from the "off" entry turns subtitles off in load().
            subtitleIndex = item.getItemId();
            load(player.getCurrentPosition());
            return true;
        });
        menu.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses without releasing, so the player and its position are kept until onDestroy.
        if (player != null) player.pause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stream", streamIndex);
        outState.putInt("subtitle", subtitleIndex);
    }

    /**
     * Keeps the position in the item, so a recreated screen resumes there, and on close tells
     * where playback stopped.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // Writes the position into the shared item before the release, which is why a
            // recreated screen resumes there.
            videoItem.setLastPosition(position);
            // isFinishing() is false when the activity is only being recreated, so the event is
            // posted once, when the screen really closes.
            if (isFinishing()) {
                // An unknown duration (C.TIME_UNSET) is reported as 0.
                EventBus.getDefault().post(new PlayerLastPositionEventBus(position, duration == C.TIME_UNSET ? 0 : duration));
            }
            player.release();
            // Cleared so that onStop and later onDestroy calls skip the released player.
            player = null;
        }
        super.onDestroy();
    }
}
