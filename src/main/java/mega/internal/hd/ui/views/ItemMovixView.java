/*
 * Builds a movie card in code: a vertical column with a poster frame, where a quality label sits
 * over the top-start corner of the poster, and a title of up to two lines below it. Every
 * constructor calls initView, which creates the views once. bind then sizes the poster at 2:3 from
 * a dimension resource, loads the image, fills in the title and quality, and sets the long-press
 * handler. Until bind runs, the poster is 0 by 0 pixels.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.caci.hd.movies.R;
import com.facebook.drawee.view.SimpleDraweeView;

import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.fragments.MovixLongClickFragment;

/**
 * Poster card of one movie: the poster (height from the given dimension, 2:3) with its quality
 * badge and the title below. A long press opens the movie's quick actions.
 */
public class ItemMovixView extends FrameLayout {

    /**
     * These are created once in initView, and every bind updates the same views.
     */
    private SimpleDraweeView poster;
    private TextView quality;
    private TextView title;

    public ItemMovixView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ItemMovixView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemMovixView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int space = getResources().getDimensionPixelSize(R.dimen.space_04dp);

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        FrameLayout posterFrame = new FrameLayout(getContext());
        poster = new SimpleDraweeView(getContext());
        // The zero size is a placeholder that bind overwrites. These are FrameLayout params, which
        // bind depends on when it casts them back.
        posterFrame.addView(poster, new LayoutParams(0, 0));
        quality = new TextView(getContext());
        quality.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        quality.setPadding(space, 0, space, 0);
        // Added after the poster, so it draws on top of it in the frame's top-start corner.
        posterFrame.addView(quality, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        column.addView(posterFrame);

        title = new TextView(getContext());
        // A title longer than two lines ends in an ellipsis.
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(space, space, space, space);
        column.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void bind(@NonNull FragmentManager fragmentManager, @NonNull Movix movix, @DimenRes int heightRes) {
        int height = getResources().getDimensionPixelSize(heightRes);
        LayoutParams params = (LayoutParams) poster.getLayoutParams();
        params.height = height;
        // Width is two thirds of the height in integer math: a 300 px height gives 200 px, and 301
        // gives 602 / 3 = 200 as well.
        params.width = height * 2 / 3;
        poster.setLayoutParams(params);
        // The title is held to the poster width, so a long title wraps under the poster instead of
        // widening the card.
        title.setWidth(params.width);
        // With an empty or null poster string nothing is loaded, and the poster is not cleared
        // here.
        if (!TextUtils.isEmpty(movix.getPosterImages())) {
            movix.executeImageViewPosterImages(poster, heightRes);
        }
        title.setText(movix.getTitleWithYearInHtml());
        quality.setText(movix.getQuality());
        // An empty or null quality hides the badge, so no empty colored strip sits on the poster.
        quality.setVisibility(TextUtils.isEmpty(movix.getQuality()) ? GONE : VISIBLE);
        // A new listener is set on each bind, keyed by the movie id, so a rebound card opens the
        // actions of the movie bound last.
        setOnLongClickListener(new MovixLongClickFragment.MovixLongClickListener(movix.getId(), fragmentManager));
    }
}
