// A small replacement written for this app, of DanmakuFlameMaster's DanmakuView
// (master.flame.danmaku.ui.widget; not served by any registry). A View, inflatable from XML, that
// shows text items scrolling from right to left in lanes. API: addDanmaku(text[, color]),
// show(), hide(), pause(), resume(), isPaused(), clear(), release(), getItemCount().
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {

    /** Time an item takes to cross the view, in ms. */
    private static final long CROSS_DURATION = 6000;

    private static class Item {
        final CharSequence text;
        final int color;
        final float width;
        final int lane;
        float x;

        Item(CharSequence text, int color, float width, int lane, float x) {
            this.text = text;
            this.color = color;
            this.width = width;
            this.lane = lane;
            this.x = x;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;
    private boolean released;
    private long lastFrame;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void addDanmaku(CharSequence text) {
        addDanmaku(text, Color.WHITE);
    }

    /** Adds an item at the right edge, in the first lane whose last item has fully entered. */
    public void addDanmaku(CharSequence text, int color) {
        if (released || text == null) {
            return;
        }
        float width = paint.measureText(text, 0, text.length());
        int start = Math.max(getWidth(), 1);
        items.add(new Item(text, color, width, pickLane(start), start));
        lastFrame = 0;
        invalidate();
    }

    private int pickLane(int start) {
        int lanes = Math.max(1, (int) (getHeight() / laneHeight()));
        float[] tail = new float[lanes];
        for (Item item : items) {
            if (item.lane < lanes) {
                tail[item.lane] = Math.max(tail[item.lane], item.x + item.width);
            }
        }
        int best = 0;
        for (int lane = 0; lane < lanes; lane++) {
            if (tail[lane] < start) {
                return lane;
            }
            if (tail[lane] < tail[best]) {
                best = lane;
            }
        }
        return best;
    }

    private float laneHeight() {
        return Math.max(paint.getFontSpacing(), paint.getTextSize()) * 1.3f;
    }

    public int getItemCount() {
        return items.size();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        lastFrame = 0;
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    public void clear() {
        items.clear();
        invalidate();
    }

    /** Drops all items; the view takes no more. */
    public void release() {
        released = true;
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float step = 0;
        if (!paused && lastFrame != 0) {
            step = (now - lastFrame) * (getWidth() + 200f) / CROSS_DURATION;
        }
        lastFrame = now;
        float lane = laneHeight();
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            item.x -= step;
            if (item.x + item.width < 0) {
                iterator.remove();
                continue;
            }
            paint.setColor(item.color);
            canvas.drawText(item.text, 0, item.text.length(), item.x, lane * item.lane - paint.ascent(), paint);
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        } else {
            lastFrame = 0;
        }
    }
}
