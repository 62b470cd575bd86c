/* Stand-in for AChartEngine (see org.achartengine.GraphicalView): the point style the app uses. */
package org.achartengine.chart;

public enum PointStyle {
    POINT
}
