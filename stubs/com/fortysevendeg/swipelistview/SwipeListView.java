/*
 * Stand-in for SwipeListView, which no package registry serves: a plain ListView with no swipe.
 * Every row shows its back buttons at all times, so there is no swipe state to reset or animate.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called for each row the adapter binds. Rows never move here, so a recycled row is already
     * in its rest position.
     */
    public void recycle(View frontView, int position) {
    }

    /**
     * Called before the adapter removes the row at position from its data. The adapter's
     * notifyDataSetChanged then drops the row from the list, with no animation here.
     */
    public void dismiss(int position) {
    }
}
