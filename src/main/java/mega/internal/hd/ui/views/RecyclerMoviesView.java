/*
 * Shows one titled row of movies with a more button, filled from a MovieGroupDetail, from a Realm
 * query chosen by a search type string, or from a given list. buildFilters turns a search type
 * into Realm field filters and also writes the sort key and order into the shared query field.
 * queryMovies picks the Realm call for that type. openMoreSearch reuses the query field to open a
 * full list screen. The adapter is created by the first show call; addFirstItem and removeItem
 * work on it later and do nothing before it exists.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.LayoutListMoviesWithMoreActionBinding;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import brameno.library.model.RealmFieldNameAndValue;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.constant.ListLayoutManager;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.dao.realm.MovixSearchRealm;
import mega.internal.hd.dao.realm.tabledef.TableMovix;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.adapter.MovixAdapter;

public class RecyclerMoviesView extends FrameLayout implements SearchType, ListLayoutManager, TableMovix {

    /**
     * Inflated and attached to this view in initView, so it is non-null once any constructor
     * returns.
     */
    private LayoutListMoviesWithMoreActionBinding binding = null;
    private MovixAdapter adapter = null;
    /**
     * Shared between buildFilters, which sets its sort key and order, and openMoreSearch, which
     * sends it to the list screen; each buildFilters call for a known type overwrites the sort
     * left by the call before.
     */
    private QueryMovix query = new QueryMovix();

    /**
     * Returns the filters for one search type. An unknown type yields an empty list and leaves
     * query untouched, and a null type throws NullPointerException at the string switch. For
     * SEARCH_RELATED_MOVIES, the movie's comma-separated genres are appended after the fixed
     * entries through the two-argument constructor; e.g. "Action, Drama" adds genres Action and
     * Drama after trimming.
     */
    private List<RealmFieldNameAndValue> buildFilters(String searchType, @Nullable Movix movix) {
        List<RealmFieldNameAndValue> realmFieldNameAndValues = new ArrayList<>();
        switch (searchType) {
            case "SEARCH_LAST_UPDATED": {
                query.setSortKey("dateModified");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_MOST_WANT":
            case "SEARCH_SUGGEST_MOVIES": {
                Config config = Config.getInstance();
                // The fixed list of nine genre and four year filters is used only when the
                // config's most-wanted list is null or empty; otherwise that list is returned in
                // its place.
                if (config.getMostWanted() == null || config.getMostWanted().size() == 0) {
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Marvel", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Action", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Sci-fi", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Animation", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Crime", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Adventure", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Horror", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "2019", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "2018", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2019", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2018", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2017", true));
                    realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2016", true));
                } else {
                    realmFieldNameAndValues = config.getMostWanted();
                }

                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_RELATED_MOVIES": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Marvel", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Action", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "2019", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "2018", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2019", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2018", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2017", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("year", "2016", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                // A null movie or an empty genres string adds nothing beyond the fixed filters.
                if (movix != null && !TextUtils.isEmpty(movix.getGenres())) {
                    String genres[] = movix.getGenres().split(",");
                    for (String genre : genres) {
                        realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", genre.trim()));
                    }
                }

                break;
            }
            case "SEARCH_GENRE_SCI_FI": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Sci-fi", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_GENRE_CRIME": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Crime", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_GENRE_COMEDY": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Comedy", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_GENRE_ACTION": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Action", true));
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Marvel", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_GENRE_ANIMATION": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Animation", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_GENRE_HORROR": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("genres", "Horror", true));
                query.setSortKey("votes");
                query.setSort(Sort.DESCENDING);
                break;
            }
            // Recent and favorite are the only types that filter on a movie's own state rather
            // than on genre or year.
            case "SEARCH_RECENT_WATCH": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("recent", ">0"));
                query.setSortKey("recent");
                query.setSort(Sort.DESCENDING);
                break;
            }
            case "SEARCH_FAVORITE": {
                realmFieldNameAndValues.add(new RealmFieldNameAndValue("favorite", "true"));
                query.setSortKey("order");
                query.setSort(Sort.DESCENDING);
                break;
            }

        }

        return realmFieldNameAndValues;
    }

    /**
     * Recent-watch, favorite and last-updated results are the top size rows, sorted by the same
     * key buildFilters sets. The other known types ask for size random movies from a fresh
     * QueryMovix sorted by title, though buildFilters still updates the shared query as a side
     * effect. Any other type returns null.
     */
    private List<Movix> queryMovies(String searchType, int size, @Nullable Movix movix) {
        switch (searchType) {
            case "SEARCH_LAST_UPDATED": {
                return MovixSearchRealm.getMovixWithLimit(buildFilters(searchType, movix), Sort.DESCENDING, "dateModified", size);
            }
            case "SEARCH_RECENT_WATCH": {
                return MovixSearchRealm.getMovixWithLimit(buildFilters(searchType, movix), Sort.DESCENDING, "recent", size);
            }
            case "SEARCH_FAVORITE": {
                return MovixSearchRealm.getMovixWithLimit(buildFilters(searchType, movix), Sort.DESCENDING, "order", size);
            }
            case "SEARCH_MOST_WANT":
            case "SEARCH_SUGGEST_MOVIES":
            case "SEARCH_RELATED_MOVIES":
            case "SEARCH_GENRE_ACTION":
            case "SEARCH_GENRE_ANIMATION":
            case "SEARCH_GENRE_COMEDY":
            case "SEARCH_GENRE_CRIME":
            case "SEARCH_GENRE_HORROR":
            case "SEARCH_GENRE_SCI_FI": {
                return MovixSearchRealm.getRandomMovix(
                        new QueryMovix(searchType, "title", Sort.ASCENDING, buildFilters(searchType, movix), ""),
                        size);
            }
        }

        return null;
    }


    public RecyclerMoviesView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecyclerMoviesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerMoviesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with attachToParent set to true, so the layout's root becomes a child of this
        // FrameLayout.
        binding = LayoutListMoviesWithMoreActionBinding.inflate(LayoutInflater.from(getContext()),
                this, true);

        if (!isInEditMode()) {
            // Hidden until a show call has data; left visible in the layout editor.
            setVisibility(GONE);
        }
    }

    private void openMoreByTag(MovieGroupDetail groupDetail, View view) {
        // Reads the tag when the button is clicked, so the tag must be set on this view before the
        // click; a null tag falls to the default case.
        String key = getTag() == null ? "" : getTag().toString();
        switch (key) {
            case "favorite": {
                ActivityHelper.openMyFavorite(getContext());
                break;
            }
            case "recent": {
                ActivityHelper.openRecentWatch(getContext());
                break;
            }
            default: {
                // Any other tag, including the group keys HomeObserver sets, opens the generic
                // more list for this group.
                ActivityHelper.moreMovies(getContext(), groupDetail);
                break;
            }
        }
    }

    private void openSearch(String searchType, View view) {
        openMoreSearch(searchType, null);
    }

    private void openSearchForMovix(String searchType, Movix movix, View view) {
        openMoreSearch(searchType, movix);
    }


    /**
     * The title-ascending default is applied first, then buildFilters overwrites the sort key and
     * order for every known type. E.g. SEARCH_GENRE_CRIME ends as votes descending; only an
     * unknown type keeps title ascending or whatever an earlier call left.
     */
    private void openMoreSearch(String searchType, @Nullable Movix movix) {
        if (TextUtils.isEmpty(query.getSortKey())) {
            query.setSortKey("title");
        }

        if (query.getSort() == null) {
            query.setSort(Sort.ASCENDING);
        }

        query.setSearchType(searchType);
        query.setRealmFieldNameAndValues(buildFilters(searchType, movix));
        query.setBasePredicate("");

        ActivityHelper.moreMovies(getContext(), query);
    }

    /**
     * Prepends to the existing adapter and redraws the whole list; until a show call has built an
     * adapter, the movie is dropped.
     */
    public void addFirstItem(Movix movix) {
        if (adapter != null) {
            adapter.addFirstItem(movix);
            adapter.notifyDataSetChanged();
        }

    }

    public LayoutListMoviesWithMoreActionBinding getBinding() {
        return binding;
    }

    public void removeItem(Movix movix) {
        if (adapter != null) {
            adapter.removeItem(movix);
            adapter.notifyDataSetChanged();
        }

    }

    public void showBlock(@NonNull BaseFragment fragment, @NonNull MovieGroupDetail groupDetail) {
        // A group with no data hides this row and leaves the adapter and the button listener as
        // they were.
        if (groupDetail.getData() != null && groupDetail.getData().size() > 0) {
            binding.label.setText(groupDetail.getLabel());
            // The listener is set only when the group has data.
            binding.btnMore.setOnClickListener((v) -> openMoreByTag(groupDetail, v));

            // A row value of 1 gives a single horizontal line; any other value gives a horizontal
            // grid with that many rows, and 0 or less falls back to 2. E.g. row 3 gives three rows
            // and row -1 gives two.
            int row = groupDetail.getRow();
            if (row == 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()
                        , LinearLayoutManager.HORIZONTAL, false);
                binding.recyclerView.setLayoutManager(layoutManager);

            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext()
                        , row > 1 ? row : 2, GridLayoutManager.HORIZONTAL, false);
                binding.recyclerView.setLayoutManager(gridLayoutManager);
            }


            // The adapter gets its own copy of the group's list, so later adds and removes do not
            // touch the list held by groupDetail.
            adapter = new MovixAdapter(fragment, R.layout.item_movix_small, new ArrayList<>(groupDetail.getData()));
            binding.recyclerView.setAdapter(adapter);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Loads movies for searchType, capped at size, and shows them; the more button opens the full
     * search for the same type.
     */
    public void showListGenre(@NonNull BaseFragment fragment, @LayoutRes int layoutID, String searchType, int size, int rows) {
        binding.btnMore.setOnClickListener((v) -> openSearch(searchType, v));

        // Single.just takes a value that is already computed, so queryMovies runs on the calling
        // thread; only the delivery to onSuccess happens on the main thread.
        Single.just(queryMovies(searchType, size, null))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new SingleObserver<List<Movix>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Movix> movixes) {
                        if (movixes.size() > 0) {

                            switch (searchType) {
                                case "SEARCH_RECENT_WATCH":
                                case "SEARCH_FAVORITE": {
                                    // For recent and favorite lists, fewer results than size means
                                    // the list is already complete, so the more button is made
                                    // invisible while keeping its space. E.g. size 10 with 7
                                    // results hides it, and 10 results shows it.
                                    if (movixes.size() < size) {
                                        binding.btnMore.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.btnMore.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }


                            // The first load sets up the layout manager and adapter; later loads
                            // reuse the adapter and swap its contents. A rows value of 0 or
                            // less falls back to 2 rows.
                            if (adapter == null) {
                                if (rows != 1) {
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext()
                                            , rows > 1 ? rows : 2, GridLayoutManager.HORIZONTAL, false);
                                    binding.recyclerView.setLayoutManager(gridLayoutManager);

                                } else {
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()
                                            , LinearLayoutManager.HORIZONTAL, false);
                                    binding.recyclerView.setLayoutManager(linearLayoutManager);

                                }

                                // layoutID and rows take effect only here, on the first load;
                                // later calls keep the first layout manager and item layout.
                                adapter = new MovixAdapter(fragment, layoutID, new ArrayList<>(movixes));
                                binding.recyclerView.setAdapter(adapter);
                            } else {
                                adapter.clear();
                                adapter.addItems(new ArrayList<>(movixes));
                                adapter.notifyDataSetChanged();
                            }

                            setVisibility(VISIBLE);

                        } else {
                            // An empty result hides the whole row, title included.
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );


    }

    /**
     * Shows the given movies as a plain vertical list with the title bar hidden, replacing any
     * adapter; the view is made visible even when the list is empty.
     */
    public void showListNotification(@NonNull BaseFragment fragment, List<Movix> movixes) {
        binding.layoutTitle.setVisibility(GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MovixAdapter(fragment, R.layout.item_movix_vertical, new ArrayList<>(movixes));
        binding.recyclerView.setAdapter(adapter);

        setVisibility(VISIBLE);

    }

    public void showRelatedMovies(@NonNull BaseFragment fragment, @NonNull Movix movix, int viewType, String searchType, int limit) {
        // Defaults to two grid rows.
        showRelatedMovies(fragment, movix, viewType, searchType, limit, 2);
    }

    public void showRelatedMovies(@NonNull BaseFragment fragment, @NonNull Movix movix, int viewType, String searchType, int limit, int rows) {
        binding.btnMore.setOnClickListener((v) -> openSearchForMovix(searchType, movix, v));
        // 1: small horizontal grid, 2: vertical list
        switch (viewType) {
            case 1: {
                // rows goes to GridLayoutManager unchanged, with no fallback as in showBlock, so
                // it must be at least 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false);
                binding.recyclerView.setLayoutManager(gridLayoutManager);
                break;
            }
            case 2: {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                binding.recyclerView.setLayoutManager(linearLayoutManager);
                break;
            }

        }

        // The related query passes movix, so SEARCH_RELATED_MOVIES adds that movie's genres to the
        // filters; as in showListGenre, the query runs on the calling thread.
        Single.just(queryMovies(searchType, limit, movix))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new SingleObserver<List<Movix>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Movix> movixes) {
                        if (movixes != null && movixes.size() > 0) {

                            // Any other viewType leaves the adapter field as it was, so the
                            // previous adapter, or null, is set on the list.
                            switch (viewType) {
                                case 1: {
                                    adapter = new MovixAdapter(fragment, R.layout.item_movix_small, new ArrayList<>(movixes));
                                    break;
                                }
                                case 2: {
                                    adapter = new MovixAdapter(fragment, R.layout.item_movix_vertical, new ArrayList<>(movixes));
                                    break;
                                }

                            }

                            // Nested scrolling is turned off, so this list takes no part in nested
                            // scrolling with an enclosing scroll container.
                            binding.recyclerView.setNestedScrollingEnabled(false);

                            binding.recyclerView.setAdapter(adapter);
                            setVisibility(VISIBLE);

                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }
        );

    }
}
