/*
 * initView builds the record screen. A top bar's back button finishes the activity, and a vertical
 * list is filled by RecordAdapter with every stored DBmodel row read through LitePal.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qahji.ineut.snc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.RecordAdapter;
import tai.mengzhu.circle.entity.DBmodel;

/**
 * Lists the saved monitoring sessions.
 */
public final class VolumeRecordActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volume_record;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("分贝记录");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecordAdapter adapter = new RecordAdapter();
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Reads every saved row at once, on the main thread, each time the screen is created. With
        // no sessions saved, the list stays empty.
        adapter.setList(LitePal.findAll(DBmodel.class));
    }
}
