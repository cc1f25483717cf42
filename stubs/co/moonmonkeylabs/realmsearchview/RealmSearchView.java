// Stand-in for realm-searchview's view: a vertical LinearLayout with a search EditText over a RecyclerView;
// typing filters the attached RealmSearchAdapter.
package co.moonmonkeylabs.realmsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RealmSearchView extends LinearLayout {
    private final EditText searchBar;
    private final RecyclerView recyclerView;
    private RealmSearchAdapter<?, ?> adapter;

    public RealmSearchView(Context context) {
        this(context, null);
    }

    public RealmSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealmSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        searchBar = new EditText(context);
        searchBar.setSingleLine(true);
        searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
        // The hint is fixed here, whereas the library's view takes it from the rsvHint XML
        // attribute; this stub never reads its own attributes from attrs.
        searchBar.setHint(android.R.string.search_go);
        addView(searchBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setClipToPadding(false);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) adapter.filter(s.toString());
            }
        });
    }

    /** Binding adapter: padding above and below the list (the list scrolls under it). */
    public static void setPaddingTopBottom(RealmSearchView view, float top, float bottom) {
        RecyclerView list = view.recyclerView;
        list.setPadding(list.getPaddingLeft(), Math.round(top), list.getPaddingRight(), Math.round(bottom));
    }

    /** Shows the adapter's rows for the current search text. */
    public void setAdapter(RealmSearchAdapter<?, ?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.filter(searchBar.getText().toString());
    }
}
