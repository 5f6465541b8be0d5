/*
 * Shows one saved monitoring session per row from a DBmodel: its time span, its max, min and
 * average levels with a "db" suffix, and its description. The adapter is created without data.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qahji.ineut.snc.R;

import tai.mengzhu.circle.entity.DBmodel;

public class RecordAdapter extends BaseQuickAdapter<DBmodel, BaseViewHolder> {
    public RecordAdapter() {
        super(R.layout.record_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DBmodel dBmodel) {
        int i = R.id.time;
        // Adding the char to the String joins the two times, so "10:00:00" and "10:05:00" show as
        // "10:00:00-10:05:00".
        baseViewHolder.setText(i, dBmodel.getStartTime() + '-' + dBmodel.getEndTime());
        baseViewHolder.setText(R.id.max, "max:" + dBmodel.getMaxVoice() + "db");
        baseViewHolder.setText(R.id.min, "min:" + dBmodel.getMinVoice() + "db");
        baseViewHolder.setText(R.id.avg, "avg:" + dBmodel.getAverageVoice() + "db");
        baseViewHolder.setText(R.id.describe, dBmodel.getDescribe());
    }
}
