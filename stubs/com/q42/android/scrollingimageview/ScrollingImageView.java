// Stand-in for Q42 ScrollingImageView (not served; a small working replacement): draws its source
// bitmap(s) side by side, scaled to the view's height and repeated across its width, and scrolls
// them left by `speed` pixels each frame while started. Reads the attrs source (a drawable or an
// array of drawables), speed (a dimension) and initialState (0 = started, 1 = stopped).
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ScrollingImageView extends View {
    private static final int STATE_STOPPED = 1;

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();
    private final RectF target = new RectF();
    private float speed = 10f;
    private float offset;
    private boolean started = true;

    public ScrollingImageView(Context context) {
        super(context);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollingImageView, defStyleAttr, 0);
        try {
            speed = a.getDimension(R.styleable.ScrollingImageView_speed, speed);
            started = a.getInt(R.styleable.ScrollingImageView_initialState, 0) != STATE_STOPPED;
            loadSource(a.getResourceId(R.styleable.ScrollingImageView_source, 0));
        } finally {
            a.recycle();
        }
    }

    /** Starts scrolling. */
    public void start() {
        if (!started) {
            started = true;
            postInvalidateOnAnimation();
        }
    }

    /** Stops scrolling where it is. */
    public void stop() {
        started = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tallest = 0;
        for (Bitmap bitmap : bitmaps) {
            tallest = Math.max(tallest, bitmap.getHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            resolveSize(tallest, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sceneWidth = 0;
        for (Bitmap bitmap : bitmaps) {
            sceneWidth += scaledWidth(bitmap);
        }
        if (sceneWidth <= 0) {
            return;
        }
        offset = ((offset % sceneWidth) + sceneWidth) % sceneWidth;
        float x = -offset;
        for (int i = 0; x < getWidth(); i = (i + 1) % bitmaps.size()) {
            Bitmap bitmap = bitmaps.get(i);
            float width = scaledWidth(bitmap);
            source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            target.set(x, 0, x + width, getHeight());
            canvas.drawBitmap(bitmap, source, target, paint);
            x += width;
        }
        if (started && speed != 0) {
            offset += speed;
            postInvalidateOnAnimation();
        }
    }

    private float scaledWidth(Bitmap bitmap) {
        if (bitmap.getHeight() == 0) {
            return 0;
        }
        return bitmap.getWidth() * (getHeight() / (float) bitmap.getHeight());
    }

    private void loadSource(int resId) {
        if (resId == 0) {
            return;
        }
        if ("array".equals(getResources().getResourceTypeName(resId))) {
            TypedArray array = getResources().obtainTypedArray(resId);
            try {
                for (int i = 0; i < array.length(); i++) {
                    addBitmap(array.getResourceId(i, 0));
                }
            } finally {
                array.recycle();
            }
        } else {
            addBitmap(resId);
        }
    }

    private void addBitmap(int drawableId) {
        Drawable drawable = drawableId == 0 ? null : getContext().getDrawable(drawableId);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmaps.add(((BitmapDrawable) drawable).getBitmap());
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            bitmaps.add(bitmap);
        }
    }
}
