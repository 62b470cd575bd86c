/*
 * Stand-in for AChartEngine (see org.achartengine.GraphicalView): a line chart drawn plainly: the
 * plot area inside the margins, horizontal grid lines with value labels, the x text labels, and
 * each series as a line in its renderer's colour (filled below when asked, with dots for POINT).
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class LineChart {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    /** Plot area and value ranges of the last draw. */
    private float left, top, right, bottom;
    private double minX, maxX, minY, maxY;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] m = renderer.getMargins();
        left = x + m[1];
        top = y + m[0];
        right = x + width - m[3];
        bottom = y + height - m[2];
        computeRanges();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setColor(renderer.getBackgroundColor());
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setStrokeWidth(1);
        int yLabels = Math.max(1, renderer.getYLabels());
        for (int i = 0; i <= yLabels; i++) {
            double value = minY + (maxY - minY) * i / yLabels;
            float sy = toScreenPoint(new double[] { minX, value })[1];
            if (renderer.isShowGridY()) {
                paint.setColor(0x40888888);
                canvas.drawLine(left, sy, right, sy, paint);
            }
            paint.setColor(renderer.getYLabelsColor());
            String text = String.format("%.2f", value);
            canvas.drawText(text, left - paint.measureText(text) - 2, sy, paint);
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float sx = toScreenPoint(new double[] { label.getKey(), minY })[0];
            if (renderer.isShowGridX()) {
                paint.setColor(0x40888888);
                canvas.drawLine(sx, top, sx, bottom, paint);
            }
            paint.setColor(renderer.getXLabelsColor());
            canvas.drawText(label.getValue(), sx - paint.measureText(label.getValue()) / 2,
                    bottom + renderer.getLabelsTextSize() + 2, paint);
        }
        paint.setColor(renderer.getLabelsColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            drawSeries(canvas, dataset.getSeriesAt(s), renderer.getSeriesRendererAt(s), paint);
        }
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer r, Paint paint) {
        if (series.getItemCount() == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < series.getItemCount(); i++) {
            float[] p = toScreenPoint(new double[] { series.getX(i), series.getY(i) });
            if (i == 0) {
                line.moveTo(p[0], p[1]);
            } else {
                line.lineTo(p[0], p[1]);
            }
        }
        if (r.isFillBelowLine()) {
            Path fill = new Path(line);
            fill.lineTo(toScreenPoint(new double[] { series.getX(series.getItemCount() - 1), minY })[0], bottom);
            fill.lineTo(toScreenPoint(new double[] { series.getX(0), minY })[0], bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(r.getFillBelowLineColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(r.getColor());
        paint.setStrokeWidth(r.getLineWidth());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        if (r.getPointStyle() == PointStyle.POINT) {
            for (int i = 0; i < series.getItemCount(); i++) {
                float[] p = toScreenPoint(new double[] { series.getX(i), series.getY(i) });
                canvas.drawCircle(p[0], p[1], r.getPointStrokeWidth() / 2, paint);
            }
        }
        paint.setStrokeWidth(1);
    }

    private void computeRanges() {
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
    }

    /** Screen coordinates of a chart point {x, y}, as of the last draw. */
    public float[] toScreenPoint(double[] point) {
        float sx = (float) (left + (point[0] - minX) / (maxX - minX) * (right - left));
        float sy = (float) (bottom - (point[1] - minY) / (maxY - minY) * (bottom - top));
        return new float[] { sx, sy };
    }

    /** The chart point nearest (x, y) on screen, within the renderer's selectable buffer; else null. */
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        SeriesSelection nearest = null;
        double best = renderer.getSelectableBuffer();
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                float[] p = toScreenPoint(new double[] { series.getX(i), series.getY(i) });
                double d = Math.hypot(p[0] - x, p[1] - y);
                if (d <= best) {
                    best = d;
                    nearest = new SeriesSelection(series.getX(i), series.getY(i));
                }
            }
        }
        return nearest;
    }
}
