/*
 * Tests RecyclerViewHelper's empty view and its load-more callback against a test adapter whose
 * item count is set by hand. Each show lays the helper out again at 500 x 1000 px with 100 px
 * rows, which lets the helper react to the new count. The loads list records every onLoadMore
 * call, so a test can assert the exact order of requests.
 */
package brameno.library.ui.helper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHelperTest {

    private RecyclerViewHelper helper;
    /**
     * Each entry is page + "/" + totalItemsCount of one onLoadMore call, in call order.
     */
    private final List<String> loads = new ArrayList<>();
    /**
     * The item count the adapter reports; it is changed only through show, which follows it with
     * notifyDataSetChanged.
     */
    private int count;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // -1 is MATCH_PARENT width. A 100 px height puts exactly ten rows in the 1000 px list.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    };

    @Before
    public void setUp() {
        helper = new RecyclerViewHelper(RuntimeEnvironment.getApplication());
        helper.setupUI(false, new RecyclerViewHelper.Callback() {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loads.add(page + "/" + totalItemsCount);
            }
        });
        helper.setAdapter(adapter);
    }

    /** Lays out a 1000 px high list (ten 100 px rows visible), which reports a scroll. */
    private void show(int items) {
        count = items;
        adapter.notifyDataSetChanged();
        helper.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        helper.layout(0, 0, 500, 1000);
    }

    @Test
    public void emptyStateFollowsTheAdapter() {
        show(0);
        helper.checkList();
        assertEquals(View.VISIBLE, helper.emptyView.getVisibility());
        show(3);
        helper.checkList();
        assertEquals(View.GONE, helper.emptyView.getVisibility());
    }

    @Test
    public void loadsNextPageOncePerGrowthNearTheEnd() {
        show(10);
        // With 10 rows all on screen, two layouts give one request only: page 1 at a total of 10.
        show(10);
        assertEquals(List.of("1/10"), loads);

        show(40);
        // With 40 items and row 0 at the top, the last row is 30 rows off screen, so no new
        // request is made.
        assertEquals(1, loads.size());
        helper.scrollToPosition(39);
        show(40);
        // Scrolled to row 39, the end shows and the total has grown from 10 to 40, so page 2 is
        // asked for at 40.
        assertEquals(List.of("1/10", "2/40"), loads);

        // After resetStateLoadMore the page count starts over: the next request near the end is
        // page 1 at 40, though the total is unchanged.
        helper.resetStateLoadMore();
        helper.scrollToPosition(0);
        show(40);
        helper.scrollToPosition(39);
        show(40);
        assertEquals("1/40", loads.get(2));

        show(0);
        // Dropping to 0 and back to 5 also restarts at page 1, now at the smaller total 5.
        show(5);
        assertEquals("1/5", loads.get(3));
    }
}
