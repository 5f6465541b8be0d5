package tai.mengzhu.circle.util;

import android.graphics.Color;

import g.a.a.f.j;
import g.a.a.f.k;
import g.a.a.f.m;
import g.a.a.f.q;
import g.a.a.f.r;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public class LineChartController {
    private List<j> lines;
    private g.a.a.f.b axisX;
    private g.a.a.f.b axisY;
    private k lineData;
    private List<m> points;
    private int pointCount = 0;
    /**
     * maxValue only ever grows. Both viewport builders raise it to any larger y, so r.b is the
     * highest y seen plus 150, and never below 300.
     */
    float maxValue = 150f;

    protected k createLineData(List<j> lines) {
        k data = new k(lines);
        data.m(axisX);
        data.l(axisY);
        return data;
    }

    /**
     * Same r.b rule as createViewport, but r.a is pinned at 0 and r.c runs 500 past x.
     */
    protected r createMaxViewport(float x, float y) {
        r r = new r();
        if (maxValue > y) {
            r.b = maxValue + 150;
        } else {
            maxValue = y;
            r.b = y + 150;
        }
        r.d = 0;
        r.a = 0f;
        r.c = x + 500;
        return r;
    }

    public void setupChart(LineChartView chart) {

        points = new ArrayList<>();
        lines = new ArrayList<>();
        axisX = new g.a.a.f.b();
        axisY = new g.a.a.f.b();
        lineData = createLineData(null);
        chart.setLineChartData(lineData);
        chart.setCurrentViewportWithAnimation(createViewport(0f, 50f, 150f));
        chart.setInteractive(false);
        chart.setScrollEnabled(true);
        chart.setValueTouchEnabled(true);
        chart.setFocusableInTouchMode(true);
        chart.setViewportCalculationEnabled(false);
        chart.f(true, g.a.a.d.d_2.HORIZONTAL);

        chart.g();
        List<m> mPointValues = new ArrayList<>();
    }

    protected r createViewport(float left, float right, float top) {

        r r = new r();
        // Example: readings 80, 200, 90 give r.b of 300, 350, 350, because the 200 stays in
        // maxValue.
        if (maxValue > top) {
            r.b = maxValue + 150;
        } else {
            maxValue = top;
            r.b = top + 150;
        }
        r.d = 0;
        r.a = left;
        r.c = right;
        return r;
    }

    public void addPoint(LineChartView chart, float data) {
        // Points are spaced 5 apart on x. At pointCount 120, x is 600 and the window spans
        // 100..600; it starts sliding once x passes 500.
        m pointValue = new m(pointCount * 5, data);
        pointValue.f("00:00");
        points.add(pointValue);
        final float x = pointValue.c();
        j line = new j(points);
        line.s(Color.WHITE);
        line.v(q.CIRCLE);
        line.t(true);
        line.u(false);
        // Each call rebuilds one line from the whole point list, so lines never holds more than
        // one entry.
        lines.clear();
        lines.add(line);
        lineData = createLineData(lines);
        chart.setLineChartData(lineData);
        chart.setCurrentViewport(x > 500 ? createViewport(x - 500, x, data) : createViewport(0, 500, data));
        chart.setMaximumViewport(createMaxViewport(x, data));

        pointCount++;
    }
}
