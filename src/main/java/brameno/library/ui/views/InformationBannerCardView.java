/*
 * Card that builds its own image-and-text layout in code and fills it from the target message
 * cached by TargetMessageDAO. The constructor lays out a fixed-size image beside a bold title and
 * a message, then calls refreshUI. Callers can call refreshUI again after the cache changes, to
 * rebind the card or hide it. Only the first banner of the list is used.
 */
package brameno.library.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import brameno.library.dao.TargetMessageDAO;
import brameno.library.eventbus.TargetMessageClickEventBus;
import brameno.library.network.model.TargetInformationBanner;
import brameno.library.network.model.TargetMessage;

/**
 * Home card showing the first information banner of the cached target message; a tap posts
 * {@link TargetMessageClickEventBus}. Hidden when there is no banner.
 */
public class InformationBannerCardView extends CardView {

    private final SimpleDraweeView image;
    private final TextView title;
    private final TextView message;

    public InformationBannerCardView(Context context) {
        this(context, null);
    }

    public InformationBannerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This is 12dp in pixels. For example, at density 2.0 it is 24 px, and the image is four
        // times that, 96 px square.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(pad, pad, pad, pad);
        image = new SimpleDraweeView(context);
        content.addView(image, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = new TextView(context);
        texts.addView(title);
        texts.addView(message);
        content.addView(texts);
        addView(content);
        // Binding at construction means the card is already shown or hidden before its first
        // layout.
        refreshUI();
    }

    public void refreshUI() {
        TargetMessage targetMessage = TargetMessageDAO.getDataTargetMessageCache(getContext(), TargetMessage.class);
        // A null message, a null banner list and an empty list all leave banner null.
        TargetInformationBanner banner = targetMessage == null || targetMessage.getBanners() == null
                || targetMessage.getBanners().isEmpty() ? null : targetMessage.getBanners().get(0);
        if (banner == null) {
            setVisibility(GONE);
            // Clearing the listener keeps a tap on the hidden card from posting a banner that is
            // no longer there.
            setOnClickListener(null);
            return;
        }
        image.setVisibility(TextUtils.isEmpty(banner.getImage()) ? GONE : VISIBLE);
        image.setImageURI(banner.getImage());
        title.setText(banner.getTitle());
        // The message is parsed as HTML in legacy mode, and a null message becomes empty text.
        message.setText(HtmlCompat.fromHtml(banner.getMessage() == null ? "" : banner.getMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The lambda captures this banner, so each refreshUI installs a new listener carrying the
        // banner it just showed.
        setOnClickListener(v -> EventBus.getDefault().post(new TargetMessageClickEventBus(banner)));
        setVisibility(VISIBLE);
    }
}
