/*
 * Robolectric checks of the adapters, the bundled data, asset reading and the live chart. laidOut
 * lays out a RecyclerView at a fixed 1080 by 1920 so the adapter binds real rows, which the tests
 * then read by child index through text().
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qahji.ineut.snc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import tai.mengzhu.circle.adapter.ExchangeRateAdapter;
import tai.mengzhu.circle.adapter.Tab4Aapter;
import tai.mengzhu.circle.entity.DataModel;
import tai.mengzhu.circle.util.AssetReader;
import tai.mengzhu.circle.util.DataModelStore;
import tai.mengzhu.circle.util.LineChartController;

@RunWith(RobolectricTestRunner.class)
public class ListsDataAndChartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private RecyclerView laidOut(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Without an exact measure and layout, no rows are created and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeRowsConvertTheAmount() {
        ExchangeRateAdapter adapter = new ExchangeRateAdapter();
        // Row 0 gets a numeric amount and row 1 a non-numeric one; row 3 keeps the amount it
        // starts with.
        adapter.getData().get(0).setJine("100");
        adapter.getData().get(1).setJine("abc");
        RecyclerView list = laidOut(adapter);
        View dollar = list.getChildAt(0);
        assertEquals("美元", text(dollar, R.id.tv_item1));
        assertEquals("1CNY = 0.1568 USD 汇率 = 0.1382", text(dollar, R.id.tv_item3));
        // At the shown rate of 0.1382, 100 becomes 100 × 0.1382 = 13.82, printed with three
        // decimals.
        assertEquals("13.820", text(dollar, R.id.tv_item2));
        assertEquals(R.mipmap.ic_er_item1, shadowOf(((ImageView) dollar.findViewById(R.id.iv_item)).getDrawable()).getCreatedFromResId());
        // The unparsable "abc" and the untouched row both end as 0.000 rather than an error.
        assertEquals("0.000", text(list.getChildAt(1), R.id.tv_item2));
        assertEquals("0.000", text(list.getChildAt(3), R.id.tv_item2));
    }

    @Test
    public void tab4RowsShowTheirDrawable() {
        Tab4Aapter adapter = new Tab4Aapter();
        // The items are resource ids; the second row's background must be built from its id.
        adapter.setList(Arrays.asList(R.drawable.ic_back, R.mipmap.ic_er_item2));
        View second = laidOut(adapter).getChildAt(1).findViewById(R.id.view);
        assertEquals(R.mipmap.ic_er_item2, shadowOf(second.getBackground()).getCreatedFromResId());
    }

    @Test
    public void bundledDataModelsAreCopiedOnceAndRead() {
        // Called twice: the second call must read the same three rows, not fail or duplicate them
        // after the first copy.
        List<DataModel> first = DataModelStore.loadDataModels();
        List<DataModel> again = DataModelStore.loadDataModels();
        assertEquals(3, first.size());
        assertEquals(3, again.size());
        assertEquals("分贝", again.get(0).title);
        assertEquals("decibels", again.get(0).img);
        assertEquals("声音强弱的单位。", again.get(0).content);
        assertEquals("安静的图书馆约三十分贝。", again.get(0).des);
    }

    @Test
    public void assetTextIsReadWithItsLinesJoined() throws Exception {
        // The lines are joined with no separator, so the expected text drops every line break. The
        // relative path assumes the tests run from the module directory.
        String page = String.join("", Files.readAllLines(Paths.get("src/main/assets/dist/index.html")));
        assertEquals(page, AssetReader.readAssetFile("dist/index.html"));
    }

    @Test
    public void chartKeepsTheHighestReadingInView() {
        LineChartView chart = new LineChartView(context);
        LineChartController controller = new LineChartController();
        controller.setupChart(chart);
        // With readings 80, 200 and 90, the top of both viewports must stay at 350 after the lower
        // 90 arrives, and all three points must be kept.
        controller.addPoint(chart, 80);
        controller.addPoint(chart, 200);
        controller.addPoint(chart, 90);
        assertEquals(350f, chart.getCurrentViewport().top, 0f);
        assertEquals(350f, chart.getMaximumViewport().top, 0f);
        assertEquals(510f, chart.getMaximumViewport().right, 0f);
        assertEquals(3, chart.getLineChartData().getLines().get(0).getValues().size());
    }
}
