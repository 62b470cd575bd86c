/*
 * Draws a radar chart from the float array given to getdata. onDraw lays out one axis per value,
 * starting at the top and going clockwise. It strokes four concentric polygon rings and the
 * spokes, then fills the polygon of values scaled against the largest value. angle and point give
 * each vertex for both the rings and the values.
 */
package com.melvebex.cailifang.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图 (产品评价): one axis per value given to getdata, a web of four rings, and the values'
 * polygon, each value drawn as its share of the largest one.
 */
public class RadarView extends View {
	private static final int RINGS = 4;
	private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Null until getdata is called; fewer than three values draw nothing.
	 */
	private float[] data;

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webPaint.setStyle(Paint.Style.STROKE);
		webPaint.setColor(0xFFB4B4B4);
		valuePaint.setColor(0x80E84313);
	}

	/** 设置各项的值并重画 */
	public void getdata(float[] data) {
		this.data = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A closed polygon needs at least three vertices.
		if (data == null || data.length < 3) {
			return;
		}
		int n = data.length;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Radius is 90% of the smaller half-size, so the web fits both ways; for a 400×300 view,
		// 0.9 × 150 = 135.
		float radius = Math.min(cx, cy) * 0.9f;
		// max starts at 0, so only positive values raise it.
		float max = 0;
		for (float value : data) {
			max = Math.max(max, value);
		}
		for (int ring = 1; ring <= RINGS; ring++) {
			// Rings sit at 1/4, 2/4, 3/4 and the full radius.
			float r = radius * ring / RINGS;
			Path path = new Path();
			for (int i = 0; i < n; i++) {
				point(path, i, n, cx, cy, r);
			}
			path.close();
			canvas.drawPath(path, webPaint);
		}
		Path values = new Path();
		for (int i = 0; i < n; i++) {
			double angle = angle(i, n);
			canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)),
					cy + (float) (radius * Math.sin(angle)), webPaint);
			// Each value is drawn as its share of the largest, with negatives drawn as 0. For {2,
			// 4, 1} the vertices sit at 0.5, 1 and 0.25 of the radius. When no value is positive,
			// every vertex is the centre.
			point(values, i, n, cx, cy, max <= 0 ? 0 : radius * Math.max(0, data[i]) / max);
		}
		values.close();
		canvas.drawPath(values, valuePaint);
	}

	/** 第一条轴朝上, 其余按顺时针均分 */
	private static double angle(int i, int n) {
		// Screen y grows downward, so −π/2 points up and rising angles turn clockwise; with n = 4
		// the axes point up, right, down and left.
		return -Math.PI / 2 + 2 * Math.PI * i / n;
	}

	private static void point(Path path, int i, int n, float cx, float cy, float r) {
		double angle = angle(i, n);
		float x = cx + (float) (r * Math.cos(angle));
		float y = cy + (float) (r * Math.sin(angle));
		// The first vertex starts the outline and the others join it; close() then draws the last
		// edge back.
		if (i == 0) {
			path.moveTo(x, y);
		} else {
			path.lineTo(x, y);
		}
	}
}
