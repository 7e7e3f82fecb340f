/*
 * Draws small glinting star bitmaps over an image, each lit by a light source that circles
 * overhead. initStarInfos scatters candidate stars over the image's non-zero pixels.
 * refreshShowStar and reduceShowStar add or remove stars from the visible subset using a mask for
 * one frame. onDraw shades each visible star by how closely its random normal faces the light. A
 * Handler message loop redraws every timeInterval ms so the light keeps moving; it is started by
 * initStarInfos and onAttachedToWindow and stopped on detach. All three lists share the same
 * GlitterStarInfo objects, so a flag set through one list shows in the others.
 */
package com.sylaza.stylist.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sylaza.stylist.utils.AssetsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GlitterStarView extends View {
	public static final int REFRESH_TIMIES_PER_SECOND = 5;
	private static final int STAR_SIZE = 10; //星光的长宽
	private static final int HIGHLIGHT_STAR_SIZE = 100;//高亮星光的长宽
	private static final int MAX_HIGHLIGHT_COUNT = 20; //最大高亮星光个数
	/**
	 * Number of random sampling attempts, not the final star count: points landing on zero pixels
	 * are discarded.
	 */
	private static final int STAR_COUNT = 30000;
	private static final float LIGHT_SOURCE_SPEED = 0.262f; //灯光移动速度,映射到单位圆上的弧度
	/**
	 * Horizontal radius of the light's circle against its fixed height of 1, so the light stays
	 * tilted from the z axis by the angle whose tangent is 0.577.
	 */
	private static final float ALPHA_ANGLE_TAN_VALUE = 0.577f;
	private float highlightStarImageSize;
	private float starImageSize;
	private int imageWidth;
	private int imageHeight;
	private float scale;
	private Paint paint;
	private List<GlitterStarInfo> highlightStarInfos;
	private List<GlitterStarInfo> starInfos;
	private List<GlitterStarInfo> showStarInfos;
	private Bitmap highlightStarImg;
	private Bitmap[] starImgs;
	private float lightSourceAngle;
	/**
	 * Delay between redraw messages; 200 ms gives five redraws per second.
	 */
	private long timeInterval = 200;
	private float highlightScale;
	private RectF starRect = new RectF();
	private RectF highlightRect = new RectF();


	/**
	 * Each message redraws and queues the next one, forming a loop that runs until
	 * removeCallbacksAndMessages(null) clears the queue.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			postInvalidate();
			handler.sendEmptyMessageDelayed(0, timeInterval);
		}
	};

	public GlitterStarView(Context context) {
		super(context);
		init();
	}

	public GlitterStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GlitterStarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GlitterStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * 添加高亮星光信息,超出上限时移除最早的一个
	 */
	private void addHighLightStarInfos(GlitterStarInfo starInfo){
		// Duplicates are ignored; otherwise the list is a FIFO capped at MAX_HIGHLIGHT_COUNT.
		// Adding a 21st star drops the oldest at index 0 and clears its isHighLight flag, so it
		// draws as a small star again.
		if (highlightStarInfos.contains(starInfo)) return;
		if (highlightStarInfos.size() >= MAX_HIGHLIGHT_COUNT){
			GlitterStarInfo removeInfo = highlightStarInfos.get(0);
			removeInfo.isHighLight = false;
			highlightStarInfos.remove(removeInfo);
		}
		starInfo.isHighLight = true;
		highlightStarInfos.add(starInfo);
	}

	/**
	 * Loads the three small star bitmaps and the highlight bitmap, and sizes them from the default
	 * 0.3 scales; nothing draws until stars are created and shown.
	 */
	private void init() {
		scale = 0.3f;
		highlightScale = 0.3f;
		starImgs = new Bitmap[3];
		starImgs[0] = AssetsUtils.INSTANCE.getBitmap("glitterStar0.png");
		starImgs[1] = AssetsUtils.INSTANCE.getBitmap("glitterStar1.png");
		starImgs[2] = AssetsUtils.INSTANCE.getBitmap("glitterStar2.png");
		highlightStarImg = AssetsUtils.INSTANCE.getBitmap("highlight.png");
		resetImages();
		highlightStarInfos = new ArrayList<>();
		starInfos = new ArrayList<>();
		showStarInfos = new ArrayList<>();
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	//计算所有的星光随机出现的坐标位置
	private void initStarInfos(int imgWidth, int imgHeight, int[] imgOneRoutePixels, int starCount) {
		// imgOneRoutePixels is read row-major with imgWidth entries per row and must hold at least
		// imgWidth * imgHeight entries; a null array leaves every list and the loop untouched. All
		// three lists are reset, so nothing draws until refreshShowStar fills showStarInfos again.
		if (imgOneRoutePixels == null) return;
		starInfos.clear();
		showStarInfos.clear();
		highlightStarInfos.clear();
		imageWidth = imgWidth;
		imageHeight = imgHeight;
		for (int i = 0; i < starCount; i++) { //尝试生成starCount个随机星光
			float xCoordinate = (float) Math.floor(imgWidth * Math.random());
			float yCoordinate = (float) Math.floor(imgHeight * Math.random());
			// Row-major index: with imgWidth 100, the point (5, 2) reads entry 205. Math.floor
			// keeps x below imgWidth and y below imgHeight.
			int colorIndex = (int) (imgWidth * yCoordinate + xCoordinate);
			if (imgOneRoutePixels[colorIndex] != 0) { //只显示不透明区域的星光
				GlitterStarInfo starInfo = new GlitterStarInfo();
				starInfo.xCoordinate = xCoordinate;
				starInfo.yCoordinate = yCoordinate;
				// Math.random() lies in [0, 1), so each component falls in [-1, 1.001); the three
				// form an unnormalised normal that onDraw compares with the light direction.
				float directionX = (float) Math.random() * 2001 / 1000 - 1;
				float directionY = (float) Math.random() * 2001 / 1000 - 1;
				float directionZ = (float) Math.random() * 2001 / 1000 - 1;
				starInfo.directionX = directionX;
				starInfo.directionY = directionY;
				starInfo.directionZ = directionZ;
				// (int)(random * 100) lies in 0..99, so the remainder picks index 0, 1 or 2 of
				// starImgs.
				starInfo.starIndex = ((int) (Math.random() * 100)) % 3; //随机选择三种星光图片之一
				starInfos.add(starInfo);
			}
		}
		// Clearing first keeps a single redraw chain even if this runs again while the loop is
		// active.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(0);
	}

	private void resetImages(){
		// With the default scales, 0.3 * 100 gives 30 px for highlights and 0.3 * 10 gives 3 px
		// for ordinary stars, rounded to whole pixels.
		highlightStarImageSize = Math.round(highlightScale * HIGHLIGHT_STAR_SIZE);
		starImageSize = Math.round(scale * STAR_SIZE);
	}

	public void initStarInfos(int imgWidth, int imgHeight, int[] imgOneRoutePixels) {
		initStarInfos(imgWidth, imgHeight, imgOneRoutePixels, STAR_COUNT);
	}

	/**
	 * Restarts the redraw loop when the view joins a window, clearing first so only one chain
	 * runs; onDetachedFromWindow stops it so no messages stay queued for a detached view.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Advances the light one step per drawn frame. Then it draws every shown star whose brightness
	 * reaches 0.7, using the large highlight bitmap for stars flagged isHighLight.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returning here also leaves lightSourceAngle unchanged, so the light moves only while
		// stars are drawn.
		if (scale <= 0) return;
		if (showStarInfos.isEmpty()) return;
		// 0.262 rad per frame completes a circle in about 24 frames, roughly 4.8 s at the 200 ms
		// loop.
		lightSourceAngle += LIGHT_SOURCE_SPEED;
		float lightSourceX = (float) (Math.cos(lightSourceAngle) * ALPHA_ANGLE_TAN_VALUE);
		float lightSourceY = (float) (Math.sin(lightSourceAngle) * ALPHA_ANGLE_TAN_VALUE);
		float lightSourceZ = 1f;
		// The light vector is (0.577cos, 0.577sin, 1), so its length is the same sqrt(1.333) ≈
		// 1.155 every frame.
		float lightD = (float) Math.sqrt(lightSourceX * lightSourceX + lightSourceY * lightSourceY + lightSourceZ * lightSourceZ);
		for (int index = 0; index < showStarInfos.size(); ++index) {
			GlitterStarInfo starInfo = showStarInfos.get(index);
			float starD = (float) Math.sqrt(
					(starInfo.directionX * starInfo.directionX +
							starInfo.directionY * starInfo.directionY +
							starInfo.directionZ * starInfo.directionZ));
			float inner = (float) (starInfo.directionX * lightSourceX +
					starInfo.directionY * lightSourceY +
					starInfo.directionZ * lightSourceZ);
			// Absolute cosine of the angle between the star normal and the light, in 0..1: a
			// normal facing the light directly gives 1, a perpendicular one 0.
			float alpha = Math.abs(inner / (starD * lightD));
			// Stars more than about 45 degrees from the light, on either side, stay hidden this
			// frame.
			if (alpha < 0.7f) {
				continue;
			}
			// Near-perfect alignment gives a 5% chance per frame of promoting the star; it stays
			// highlighted until 20 newer highlights evict it.
			if (alpha > 0.98f && Math.random() * 100 < 5){
				addHighLightStarInfos(starInfo);
			}
			starInfo.hasShowOnce = true;
			// Maps image pixel coordinates to view coordinates: x 50 in a 100-px-wide image on a
			// 300-px-wide view draws at 150.
			float xPos = (float) (starInfo.xCoordinate * getWidth() / imageWidth);
			float yPos = (float) (starInfo.yCoordinate * getHeight() / imageHeight);
			// Brightness becomes paint opacity, e.g. 0.8 gives 204.
			paint.setAlpha((int) (alpha * 255));
			if (starInfo.isHighLight){
				// Both rectangles are reused for every star and centred on the mapped point, with
				// the scaled size as side length.
				highlightRect.left =  xPos - highlightStarImageSize / 2;
				highlightRect.top =  yPos - highlightStarImageSize / 2;
				highlightRect.right =  xPos + highlightStarImageSize / 2;
				highlightRect.bottom =  yPos + highlightStarImageSize / 2;
				canvas.drawBitmap(highlightStarImg, null, highlightRect, paint);
			}else{
				starRect.left =  xPos - starImageSize / 2;
				starRect.top =  yPos - starImageSize / 2;
				starRect.right =  xPos + starImageSize / 2;
				starRect.bottom =  yPos + starImageSize / 2;
				canvas.drawBitmap(starImgs[starInfo.starIndex], null, starRect, paint);
			}
		}
	}

	/**
	 * 减少显示的星光
	 * */
	public void reduceShowStar(int[] pixelValues, RectF frame){
		// pixelValues is a mask for frame only, read row-major with frame.width() entries per row.
		// A shown star inside the half-open frame is removed when its mask entry is non-zero.
		// Example: frame left 10, top 20, width 50 maps star (15, 22) to entry 5 + 2 * 50 = 105.
		pixelValues = pixelValues.clone();
		for (Iterator<GlitterStarInfo> iterator = showStarInfos.iterator(); iterator.hasNext();) {
			GlitterStarInfo starInfo = iterator.next();
			if (starInfo.xCoordinate < frame.left) {
				continue;
			}
			if (starInfo.xCoordinate >= frame.right) {
				continue;
			}
			if (starInfo.yCoordinate < frame.top) {
				continue;
			}
			if (starInfo.yCoordinate >= frame.bottom) {
				continue;
			}
			int x = (int) (starInfo.xCoordinate - frame.left);
			int y = (int) (starInfo.yCoordinate - frame.top);
			int width = (int) frame.width();
			int alpha = pixelValues[width * y + x];
			if (alpha == 0) {
				continue;
			}
			// Removing through the iterator lets the loop delete while walking showStarInfos.
			iterator.remove();
		}
	}

	/**
	 * 刷新显示的星光
	 * */
	public void refreshShowStar(int[] pixelValues, RectF frame){
		// Inverse of reduceShowStar with the same frame-relative indexing: stars from starInfos
		// inside the frame with a non-zero mask entry are appended to showStarInfos.
		pixelValues = pixelValues.clone();
		for (GlitterStarInfo starInfo : starInfos) {
			// GlitterStarInfo does not override equals, so contains matches the same object and
			// keeps a star from being added twice.
			if (showStarInfos.contains(starInfo)) {
				continue;
			}
			if (starInfo.xCoordinate < frame.left) {
				continue;
			}
			if (starInfo.xCoordinate >= frame.right) {
				continue;
			}
			if (starInfo.yCoordinate < frame.top) {
				continue;
			}
			if (starInfo.yCoordinate >= frame.bottom) {
				continue;
			}
			int x = (int) (starInfo.xCoordinate - frame.left);
			int y = (int) (starInfo.yCoordinate - frame.top);
			int width = (int) frame.width();
			int alpha = pixelValues[width * y + x];
			if (alpha == 0) {
				continue;
			}
			showStarInfos.add(starInfo);
		}
	}

	/**
	 * Sizes are recomputed only when scale changes; a new highlightScale passed with an unchanged
	 * scale is ignored. invalidate redraws at once instead of waiting for the next loop message.
	 */
	public void refreshStarsWithScale(float scale, float highlightScale) {
		if (this.scale != scale){
			this.scale = scale;
			this.highlightScale = highlightScale;
			resetImages();
		}

		invalidate();
	}
}
