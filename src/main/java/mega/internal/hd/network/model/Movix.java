package mega.internal.hd.network.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.DimenRes;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.uwetrottmann.tmdb2.entities.Movie;

import brameno.library.network.model.BaseGson;
import brameno.library.realm.RealmDAO;
import brameno.library.utils.ConvertValueUtil;
import brameno.library.utils.HtmlUtil;
import brameno.library.utils.ShareApp;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.eventbus.MovieFavoriteEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * One movie, as the server sends it and as the local store (MovixSearchRealm) keeps it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Movix extends BaseGson {
    private String id;
    private String title;
    /** HTML */
    private String content;
    /** -1 when unknown */
    private int year = -1;
    private String country;
    /** Comma-separated */
    private String genres;
    private String runtime;
    private String rating;
    private int votes;
    private int views;
    private String quality;
    private String posterImages;
    private String featuredImages;
    private String imdb;
    private String dateCreated;
    private String dateModified;
    private String linkShare;
    private boolean favorite;
    /** When it was last watched (ms), 0 when never */
    private long recent;
    /** When it was favourited (ms) */
    private long order;
    private long lastPosition;
    /** Resume position (ms) */
    private long lastPositionV5;
    /** Posters, backdrops and trailers (TMDB field names); not kept in the local store */
    private Movie media;

    /**
     * "Title (2019)", or "Title (N/A)" when the year is unknown.
     */
    public Spanned getTitleWithYearInHtml() {
        return HtmlUtil.getSpanned(title + " (" + (year == -1 ? "N/A" : String.valueOf(year)) + ")");
    }

    public String getVotesByFormat() {
        return ConvertValueUtil.convertNumberFormat("###,###,###", votes);
    }

    /**
     * Marks the movie as watched now in the local store, keeping its stored favourite state.
     */
    public void saveRecentMovix() {
        recent = System.currentTimeMillis();
        keepStoredFavoriteAndSave(false);
    }

    /**
     * Toggles the favourite state in the local store; a new favourite is ordered first.
     */
    public void doActionFavorite() {
        favorite = !favorite;
        if (favorite) {
            order = System.currentTimeMillis();
        }
        keepStoredFavoriteAndSave(true);
        EventBus.getDefault().post(new MovieFavoriteEventBus(this));
    }

    private void keepStoredFavoriteAndSave(boolean favoriteChanged) {
        RealmDAO<MovixSearchRealm> dao = new RealmDAO<>(MovixSearchRealm.class);
        try {
            MovixSearchRealm stored = dao.findById(id);
            if (stored != null) {
                Movix old = stored.getMovix();
                if (!favoriteChanged) {
                    favorite = old.isFavorite();
                    order = old.getOrder();
                } else if (recent == 0) {
                    recent = old.getRecent();
                }
            }
            dao.saveOrUpdate(new MovixSearchRealm(this));
        } finally {
            dao.close();
        }
    }

    public void shareMovix(Context context) {
        ShareApp.shareGlobal(context, title, linkShare);
    }

    public void executeImageViewPosterImages(SimpleDraweeView imageView, @DimenRes int heightRes) {
        mega.internal.hd.utils.DownloadImageViewUtil.executeImageViewPosterImages(imageView, posterImages, heightRes);
    }

    /**
     * The decoded poster, fetched by Fresco; null without a poster.
     */
    public DataSource<CloseableReference<CloseableImage>> getPosterImageDataSource() {
        if (TextUtils.isEmpty(posterImages)) {
            return null;
        }
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(posterImages)), null);
    }
}
