/*
 * Wires the detail screen's watch, favorite, share and more buttons to a DetailFragment and a
 * Movix. setupUI first syncs the movie's favorite flag from its MovixSearchRealm record, creating
 * the record if it is missing. It then installs the click handlers and draws the favorite button.
 * A favorite tap toggles the state through Movix itself and updates the button and snackbar in
 * place.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.LayoutDetailActionButtonsBinding;

import javax.annotation.Nonnull;

import brameno.library.ad.view.AdBannerView;
import brameno.library.realm.RealmDAO;
import brameno.library.utils.Log;
import brameno.library.widget.MySnackBar;

import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.fragments.DetailFragment;
import mega.internal.hd.ui.fragments.MoreActionsFragment;

public class MovixDetailActionButtonsView extends FrameLayout {
    private LayoutDetailActionButtonsBinding binding;

    public MovixDetailActionButtonsView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Shows a filled heart and the "favorited" label when the flag is set, and an outline with
     * "favorite" otherwise. The flag is read on each call, so the Movix must already hold the new
     * state.
     */
    private void updateFavoriteButton(Movix movix) {
        Log.i("isFavorite : " + movix.isFavorite());
        //  Update Icon And Label
        binding.favorite.setIcon(movix.isFavorite() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
        binding.favorite.setLabel(movix.isFavorite() ? brameno.library.R.string.favorited : brameno.library.R.string.favorite);
    }

    private void initView() {
        //  Inflate Binding
        binding = LayoutDetailActionButtonsBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private static void playMovie(DetailFragment fragment, Movix movix, View view) {
        fragment.play(movix);
    }

    private void onFavoriteClicked(Movix movix, View view) {
        Log.i("Click favorite movix");
        // doActionFavorite must change the flag before the redraw and the message below, because
        // both read isFavorite afterwards.
        movix.doActionFavorite();
        updateFavoriteButton(movix);

        // The message is chosen from the state after the toggle; for example, a movie that was not
        // a favorite reports "added".
        final int messageResId = movix.isFavorite() ? brameno.library.R.string.added_to_favorite : brameno.library.R.string.removed_from_favorite;
        MySnackBar.builder(this).setText(messageResId).success().show();
    }

    private void onShareClicked(Movix movix, View view) {
        Log.i("Click share movix");
        movix.shareMovix(getContext());
    }

    private static void onMoreClicked(Movix movix, DetailFragment fragment, View view) {
        MoreActionsFragment.newInstance(movix.getId()).show(fragment.getChildFragmentManager(), MoreActionsFragment.class.getSimpleName());
    }

    public void setupUI(@Nonnull DetailFragment fragment, @NonNull Movix movix, @Nonnull AdBannerView adBannerView) {
        //  Get or Created Movix Database
        RealmDAO<MovixSearchRealm> movixSearchRealmRealmDAO = new RealmDAO<>(MovixSearchRealm.class);
        // Looks up the record by movie id. A missing record is saved from the Movix and read back,
        // so the flag below always comes from the stored record.
        MovixSearchRealm movixSearchRealm = movixSearchRealmRealmDAO.findById(movix.getId());
        if (movixSearchRealm == null) {
            movixSearchRealmRealmDAO.saveOrUpdate(new MovixSearchRealm(movix));
            movixSearchRealm = movixSearchRealmRealmDAO.findById(movix.getId());
        }
        // The stored flag overrides whatever the Movix carried in, so the button shows the
        // persisted state.
        movix.setFavorite(movixSearchRealm.isFavorite());
        // The DAO is closed before the listeners are set; the later favorite handler does not
        // reference it.
        movixSearchRealmRealmDAO.close();

        binding.watch.setOnClickListener(v -> playMovie(fragment, movix, v));
        binding.favorite.setOnClickListener(v -> onFavoriteClicked(movix, v));
        binding.share.setOnClickListener(v -> onShareClicked(movix, v));
        binding.more.setOnClickListener(v -> onMoreClicked(movix, fragment, v));

        //  Update Data
        updateFavoriteButton(movix);
    }

    public MovixDetailActionButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MovixDetailActionButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
