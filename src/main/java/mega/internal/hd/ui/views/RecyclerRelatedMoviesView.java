/*
 * Vertical container that fetches groups of movies related to one movie and shows one row per
 * group. setup clears the existing rows and starts a TaskRelated for the movie. Its
 * RelatedObserver adds the rows and makes this view visible when the response has at least one
 * group.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.constant.ListLayoutManager;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.dao.realm.tabledef.TableMovix;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.request.RequestDetail;
import mega.internal.hd.network.task.TaskRelated;

public class RecyclerRelatedMoviesView extends LinearLayout implements SearchType, ListLayoutManager, TableMovix {

    public RecyclerRelatedMoviesView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecyclerRelatedMoviesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerRelatedMoviesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Hidden until the observer adds rows; in the layout editor it stays visible.
        if (!isInEditMode()) {
            setVisibility(GONE);
        }

        setOrientation(VERTICAL);
    }

    public void onDestroy() {

    }

    public void setup(BaseFragment fragment, Movix movix) {
        removeAllViews();

        TaskRelated taskRelated = new TaskRelated(new RequestDetail(movix));
        // Each call starts a new request; its subscription joins the fragment's composite
        // disposable, so the fragment can dispose it with its other work.
        fragment.getCompositeDisposable().add(taskRelated.start(new RelatedObserver(RecyclerRelatedMoviesView.this, taskRelated, fragment)));

    }
}
