/*
 * Stand-in for AChartEngine (no registry serves it; a chart renderer, not rebuilt): the members this
 * app calls, written from its callers. A real View that holds the chart it was given and draws its
 * series plainly as lines (see LineChart).
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.LineChart;
import org.achartengine.model.SeriesSelection;

public class GraphicalView extends View {
    private final LineChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, LineChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, getWidth(), getHeight(), paint);
    }

    /** No point is picked in this stand-in (no hit-testing): null. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        return null;
    }
}
