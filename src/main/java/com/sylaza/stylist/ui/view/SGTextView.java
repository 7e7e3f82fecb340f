/*
 * Draws its text twice with two private paints: first an outline in a stroke colour, then the
 * glyphs filled with a vertical two-colour gradient, both in the Baloo font. init applies a white
 * outline over a purple gradient, 1.5 times larger on tablets, plus a soft drop shadow on the
 * outline. setStyle can replace the colours, and the paints copy the text size current when
 * setStyle runs.
 */
package com.sylaza.stylist.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.sylaza.stylist.R;
import com.sylaza.stylist.utils.CustomUtils;

public class SGTextView extends AppCompatTextView {


    public SGTextView(Context context) {
        this(context, null);
    }


    public SGTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Adds 0.5 before truncating, so positive values round to nearest: 6 dp at density 1.75 gives
     * 10.5 + 0.5, truncated to 11.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private Paint strokePaint = new Paint();
    private Paint gradientPaint = new Paint();

    private void init() {
        float strokeWidth;
        float textSize;
        // Values are in dp. The 40 or 60 dp height sets only the gradient's end point, not the
        // text size, and the 6 or 9 dp value becomes the outline width.
        boolean isPad = CustomUtils.INSTANCE.isPad();
        if (isPad) {
            textSize = (float) (40 * 1.5);
            strokeWidth = (float) (6 * 1.5);
        }else{
            textSize = (float) 40;
            strokeWidth = 6;
        }
        setStyle("#ffffff", "#9D46FF", "#9D46FF", strokeWidth, (int) textSize);
        // The y offset is converted to px, while the radius 3 is passed as px.
        setShadowLayer(3, 0, SizeUtils.dp2px(3), "#1a000000");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text appears only through the two drawText calls
        // below.
        String text = getText().toString();
        int textHeight = (int) getBaseline(); // 获取基线y坐标，这样就不用手动计算居中后的y坐标

        int textWidth = getMeasuredWidth();

        if (textWidth == 0) {
            // 等于0说明在onDraw之前没有触发onMeasure方法，所以手动调一次
            measure(0, 0);
            // 获取控件宽度，并为两侧描边留出空间
            textWidth = (int) (getMeasuredWidth() + strokePaint.getStrokeWidth()*2);
            // Fixes the width to include the stroke on both sides, e.g. 120 px measured plus 2 *
            // 16 px stroke gives 152.
            setWidth(textWidth);
        }
        // Centres the outline's measured text width in the view; the baseline comes from
        // getBaseline, so vertical placement follows the TextView's own layout.
        float x = (textWidth - strokePaint.measureText(text)) / 2;
        canvas.drawText(text, x, textHeight, strokePaint); // 先画描边
        canvas.drawText(text, x, textHeight, gradientPaint); // 再画渐变，完成图层叠加
    }


    /**
     * 设置外描边的阴影
     */
    public void setShadowLayer(float radius, float dx, float dy, String colorString) {
        // Only the outline paint gets the shadow, so it sits beneath the gradient fill drawn
        // afterwards.
        strokePaint.setShadowLayer(radius, dx, dy, Color.parseColor(colorString));
    }

    /**
     * The text size is copied from getTextSize at call time, so a later setTextSize leaves both
     * paints at the old size until setStyle runs again.
     */
    public void setStyle(int strokeColor, float strokeWidth, Shader gradientShader) {
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.baloo_regular);
        strokePaint.setTypeface(typeface);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeJoin(Paint.Join.ROUND); // 描边转角圆滑
        strokePaint.setStrokeCap(Paint.Cap.ROUND); // 描边两端圆角
        strokePaint.setStyle(Paint.Style.STROKE); // 设置描边模式

        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setFilterBitmap(true);
        gradientPaint.setShader(gradientShader);
        gradientPaint.setTypeface(typeface);
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        float textSize = getTextSize();
        strokePaint.setTextSize(textSize);
        gradientPaint.setTextSize(textSize);
    }

    /**
     * Colour strings go through Color.parseColor and widths through dip2px. The gradient runs top
     * to bottom from startColor at y 0 to endColor at dip2px(textHeight), and CLAMP keeps endColor
     * below that point.
     */
    public void setStyle(String strokeColor, String startColor, String endColor, float strokeWidth, int textHeight) {
        setStyle(Color.parseColor(strokeColor), dip2px(getContext(), strokeWidth), new LinearGradient(0, 0, 0, dip2px(getContext(), textHeight), new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}, null, Shader.TileMode.CLAMP));
    }

}
