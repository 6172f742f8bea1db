package core.android.business.generic.recycler.view.business.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.Servers;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.BaseRecyclerItemView;

import java.util.ArrayList;
import java.util.List;

/** Test helper: finds a screen's list and reads what its rows show. */
public final class ListScreens {

    /** The list fragment that shows the given presenter's list. */
    public static BaseRecyclerItemView listPage(FragmentActivity activity, Object presenter) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseRecyclerItemView && ((BaseRecyclerItemView) f).getPresenter() == presenter) {
                return (BaseRecyclerItemView) f;
            }
        }
        throw new AssertionError("no list fragment");
    }

    /** The rows the list shows, laid out on a tall screen. */
    public static List<View> shownRows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Each row's title (its titleTextView), and "loading" for the loading row; rows without a title are left out. */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : shownRows(list)) {
            TextView title = row.findViewById(ViewIds.titleTextView);
            if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(row)) == 1025) {
                out.add("loading");
            } else if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** Each row's visible texts joined by " / " ("loading" for the loading row); rows without text are left out. */
    public static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : shownRows(list)) {
            out.addAll(texts(list, row));
        }
        return out;
    }

    /** One row's visible texts joined by " / " ("loading" for the loading row); empty for a row without text. */
    public static List<String> texts(RecyclerView list, View row) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(row)) == 1025) {
            out.add("loading");
            return out;
        }
        StringBuilder sb = new StringBuilder();
        collect(row, sb);
        if (sb.length() > 0) {
            out.add(sb.toString());
        }
        return out;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                sb.append(sb.length() > 0 ? " / " : "").append(t);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The first shown row whose texts start with the given text. */
    public static View row(RecyclerView list, String text) {
        for (View row : shownRows(list)) {
            List<String> t = texts(list, row);
            if (!t.isEmpty() && t.get(0).startsWith(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** A finger dragging the view from y0 to y1 and lifting. */
    public static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests the market server has seen whose line contains the text. */
    public static long requests(String part) {
        return Servers.market.requests().stream().filter(r -> r.contains(part)).count();
    }

    private ListScreens() {
    }
}
