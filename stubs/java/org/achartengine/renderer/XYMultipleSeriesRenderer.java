/*
 * Stand-in for AChartEngine (see org.achartengine.GraphicalView): the chart's settings. It keeps the
 * series renderers; the other settings the app passes are accepted and ignored.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /**
     * Every setter from here to the end is empty, so labels, margins, colours, grid, click, zoom,
     * pan and legend settings change nothing, unlike AChartEngine, where they shape how the chart
     * is drawn.
     */
    public void addXTextLabel(double x, String text) {
    }

    public void setMargins(int[] margins) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setLabelsColor(int color) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setYLabels(int count) {
    }

    public void setShowGrid(boolean show) {
    }

    public void setShowGridY(boolean show) {
    }

    public void setSelectableBuffer(int buffer) {
    }

    public void setXLabels(int count) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setZoomLimits(double[] limits) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setPanLimits(double[] limits) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setLegendTextSize(float size) {
    }
}
