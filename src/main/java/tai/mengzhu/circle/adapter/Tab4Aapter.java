/*
 * Each list item is a drawable resource id, which is set as the background of the row's single
 * view.
 */
package tai.mengzhu.circle.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qahji.ineut.snc.R;

public class Tab4Aapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Tab4Aapter() {
        super(R.layout.item_tab4);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Integer resId) {
        baseViewHolder.setBackgroundResource(R.id.view, resId.intValue());
    }
}
