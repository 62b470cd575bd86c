/* Stand-in for AChartEngine (see org.achartengine.GraphicalView): how one series is drawn; only its colour is used. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int color = 0xFF0000FF;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setFillBelowLine(boolean fill) {
    }

    public void setFillBelowLineColor(int color) {
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setPointStrokeWidth(float width) {
    }

    public void setFillPoints(boolean fill) {
    }
}
