/*
 * Builds a fixed-width poster card in code and fills it per item. initView creates a vertical
 * column holding a framed poster with a quality label over its top-start corner, then a title
 * below. bind then loads the poster, sets both texts and puts a long-press listener on the parent
 * view that opens a more-actions fragment. bind needs the card to be attached already, because it
 * casts getParent() to View.
 */
package com.facebook.tv.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.caci.hd.movies.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.fragments.MoreActionsAnimeFragment;

import mega.internal.hd.utils.DownloadImageViewUtil;

/**
 * Poster card of one series: the poster with its quality badge and the title below. A long press
 * opens the series' more-actions sheet.
 */
public class ItemAnimeView extends FrameLayout {

    /**
     * Created once in initView and reused by every later bind, so a card can be bound again to
     * another series.
     */
    private SimpleDraweeView poster;
    private TextView quality;
    private TextView title;

    public ItemAnimeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ItemAnimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemAnimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so every card gets the same structure; the width resource
     * sizes the column, the poster and the title alike.
     */
    private void initView() {
        int width = getResources().getDimensionPixelSize(R.dimen.movix_width_small);
        int height = getResources().getDimensionPixelSize(R.dimen.movix_height_small);
        int space = getResources().getDimensionPixelSize(R.dimen.space_04dp);

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(width, LayoutParams.WRAP_CONTENT));

        // A FrameLayout stacks its children, and quality is added after poster, so the label is
        // drawn on top of the image.
        FrameLayout posterFrame = new FrameLayout(getContext());
        poster = new SimpleDraweeView(getContext());
        posterFrame.addView(poster, new LayoutParams(width, height));
        quality = new TextView(getContext());
        quality.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        quality.setPadding(space, 0, space, 0);
        posterFrame.addView(quality, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        column.addView(posterFrame);

        title = new TextView(getContext());
        // At most two title lines, with an ellipsis at the end when the text is longer.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(space, space, space, space);
        column.addView(title, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void bind(@NonNull FragmentManager fragmentManager, @NonNull TvSeriesDetail item) {
        // No image load is started for a null or empty image URL.
        if (!TextUtils.isEmpty(item.getImage())) {
            DownloadImageViewUtil.executeImageViewPosterImages(poster, item.getImage(), R.dimen.movix_height_small);
        }
        title.setText(item.getTitle());
        quality.setText(item.getQuality());
        // The badge is hidden for a null or empty quality, so no empty coloured strip shows over
        // the poster.
        quality.setVisibility(TextUtils.isEmpty(item.getQuality()) ? GONE : VISIBLE);

        // Set on the card that holds this view, which also takes the click, so a tap still reaches
        // the holder's listener.
        ((View) getParent()).setOnLongClickListener(v -> onLongClicked(fragmentManager, item));
    }

    /**
     * Returning true marks the long press as handled; the fragment is shown under the tag
     * "MoreActions".
     */
    private static boolean onLongClicked(FragmentManager fragmentManager, TvSeriesDetail item) {
        MoreActionsAnimeFragment.newInstance(item).show(fragmentManager, "MoreActions");
        return true;
    }
}
