package mega.internal.hd.utils;

import brameno.library.R;
import brameno.library.base.MyApplication;
import brameno.library.utils.ApplicationUtil;

public class ViewUtils {
    /**
     * Read once at class load, so MyApplication.mContext must be set before ViewUtils is first
     * used.
     */
    public static int defaultBackgroundColor = MyApplication.mContext.getResources().getColor(R.color.transparentBlack95);

    public static float getWidthItemView(int maximumPage){
        //calculator width of image view => Width item view
        int widthScreen = ApplicationUtil.getWidthScreen(MyApplication.mContext);
        float margin = MyApplication.mContext.getResources().getDimension(com.caci.hd.movies.R.dimen.space_04dp);

        // Integer division drops the remainder. For example, 1080 px over 3 pages gives 360, minus
        // twice the margin.
        float width = widthScreen / maximumPage;
        return (width) - 2*margin ;//count 2 margin ( left & right ) of cardView
    }
}
