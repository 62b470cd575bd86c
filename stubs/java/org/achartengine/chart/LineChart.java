/*
 * Stand-in for AChartEngine (see org.achartengine.GraphicalView): a line chart drawn plainly, each series
 * as a line across the whole view in its renderer's colour.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class LineChart {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    /** The view's size and the value ranges of the last draw. */
    private float width, height;
    private double minX, maxX, minY, maxY;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void draw(Canvas canvas, int width, int height, Paint paint) {
        this.width = width;
        this.height = height;
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            for (int i = 1; i < series.getItemCount(); i++) {
                float[] a = toScreenPoint(new double[] { series.getX(i - 1), series.getY(i - 1) });
                float[] b = toScreenPoint(new double[] { series.getX(i), series.getY(i) });
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
    }

    /** Screen coordinates of a chart point {x, y}, as of the last draw. */
    public float[] toScreenPoint(double[] point) {
        return new float[] { (float) (width * (point[0] - minX) / Math.max(maxX - minX, 1e-9)),
                (float) (height - height * (point[1] - minY) / Math.max(maxY - minY, 1e-9)) };
    }
}
