/*
 * Drives a scrolling hellocharts line chart that plots one reading per addPoint call. setupChart
 * must run first, since it creates the point and line lists and shared axes. Each added point
 * rebuilds a single white cubic line from every point so far, then sets a 500-wide visible window
 * that follows the newest x and a maximum viewport covering all points. Both viewport builders
 * share maxValue, so the y range only ever widens.
 */
package tai.mengzhu.circle.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChartController {
    private List<Line> lines;
    private Axis axisX;
    private Axis axisY;
    private LineChartData lineData;
    private List<PointValue> points;
    private int pointCount = 0;
    /**
     * maxValue only ever grows. Both viewport builders raise it to any larger y, so top is the
     * highest y seen plus 150, and never below 300.
     */
    float maxValue = 150f;

    /**
     * Every data object built here shares the same two axis objects created in setupChart.
     */
    protected LineChartData createLineData(List<Line> lines) {
        LineChartData data = new LineChartData(lines);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        return data;
    }

    /**
     * Same top rule as createViewport, but left is pinned at 0 and right runs 500 past x.
     */
    protected Viewport createMaxViewport(float x, float y) {
        Viewport r = new Viewport();
        if (maxValue > y) {
            r.top = maxValue + 150;
        } else {
            maxValue = y;
            r.top = y + 150;
        }
        r.bottom = 0;
        r.left = 0f;
        r.right = x + 500;
        return r;
    }

    public void setupChart(LineChartView chart) {

        points = new ArrayList<>();
        lines = new ArrayList<>();
        axisX = new Axis();
        axisY = new Axis();
        // Starts with empty chart data; the first line appears only on addPoint.
        lineData = createLineData(null);
        chart.setLineChartData(lineData);
        chart.setCurrentViewportWithAnimation(createViewport(0f, 50f, 150f));
        chart.setInteractive(false);
        chart.setScrollEnabled(true);
        chart.setValueTouchEnabled(true);
        chart.setFocusableInTouchMode(true);
        // Automatic viewport fitting is off so the viewports set in addPoint are kept as given.
        chart.setViewportCalculationEnabled(false);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        chart.startDataAnimation();
    }

    protected Viewport createViewport(float left, float right, float top) {

        Viewport r = new Viewport();
        // Example: readings 80, 200, 90 give a top of 300, 350, 350, because the 200 stays in
        // maxValue.
        if (maxValue > top) {
            r.top = maxValue + 150;
        } else {
            maxValue = top;
            r.top = top + 150;
        }
        r.bottom = 0;
        r.left = left;
        r.right = right;
        return r;
    }

    public void addPoint(LineChartView chart, float data) {
        // Points are spaced 5 apart on x, so the window first scrolls after 100 points.
        PointValue pointValue = new PointValue(pointCount * 5, data);
        pointValue.setLabel("00:00");
        points.add(pointValue);
        final float x = pointValue.getX();
        Line line = new Line(points);
        line.setColor(Color.WHITE);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setFilled(false);
        lines.clear();
        lines.add(line);
        lineData = createLineData(lines);
        chart.setLineChartData(lineData);
        // Example: pointCount 100 gives x 500, not above 500, so the window is 0 to 500;
        // pointCount 101 gives x 505 and a window of 5 to 505.
        chart.setCurrentViewport(x > 500 ? createViewport(x - 500, x, data) : createViewport(0, 500, data));
        // Runs after createViewport, so maxValue already holds this reading and both viewports get
        // the same top.
        chart.setMaximumViewport(createMaxViewport(x, data));

        pointCount++;
    }
}
