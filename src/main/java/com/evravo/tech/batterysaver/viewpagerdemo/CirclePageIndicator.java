/*
 * Draws one circle per adapter page, evenly spaced and centred in the view, and fills the current
 * page's circle differently. It registers itself as the pager's page-change listener, so swipes
 * update mCurrentPage and trigger a redraw, and every event is forwarded to any listener set
 * through setOnPageChangeListener. setViewPager must be called before setCurrentItem, and nothing
 * is drawn until a pager with an adapter is attached.
 */
package com.evravo.tech.batterysaver.viewpagerdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle a page of the pager's adapter, the current page's filled
 * in the fill colour, and follows the pager as it is swiped.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mRadius;
	private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintStroke.setStyle(Paint.Style.STROKE);
	}

	public void setRadius(float radius) {
		mRadius = radius;
		invalidate();
	}

	public void setPageColor(int pageColor) {
		mPaintPageFill.setColor(pageColor);
		invalidate();
	}

	public void setFillColor(int fillColor) {
		mPaintFill.setColor(fillColor);
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		mPaintStroke.setColor(strokeColor);
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		mPaintStroke.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or adapter there is no page count, so nothing is drawn.
		if (mViewPager == null || mViewPager.getAdapter() == null)
			return;
		int count = mViewPager.getAdapter().getCount();
		// Centres sit three radii apart; with width 300, 4 pages and radius 10, distance is 30,
		// left is (300 - 90) / 2 = 105, and the centres fall at 105, 135, 165 and 195.
		float distance = 3 * mRadius;
		float left = (getWidth() - (count - 1) * distance) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * distance;
			canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill
					: mPaintPageFill);
			// The outline is drawn only when a positive stroke width is set.
			if (mPaintStroke.getStrokeWidth() > 0)
				canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// Replaces any listener already on the pager, so other code must listen through
		// setOnPageChangeListener here.
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		// mViewPager is used directly, so this throws if no pager was attached first.
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (mListener != null)
			mListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the filled circle on the page the pager settled on.
		mCurrentPage = position;
		invalidate();
		if (mListener != null)
			mListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null)
			mListener.onPageScrollStateChanged(state);
	}
}
