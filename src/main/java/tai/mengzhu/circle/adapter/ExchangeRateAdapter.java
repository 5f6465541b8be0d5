/*
 * Binds each currency row from ExchangeRateModel.getui() to an icon, a name, a description and a
 * converted amount. The amount is the parsed jine text times a fixed rate chosen by the row title,
 * shown with three decimals.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qahji.ineut.snc.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.ExchangeRateModel;

public class ExchangeRateAdapter extends BaseQuickAdapter<ExchangeRateModel, BaseViewHolder> {
    public ExchangeRateAdapter() {
        super(R.layout.item_exchange_rate, ExchangeRateModel.getui());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExchangeRateModel exchangeRateModel) {
        double amount = 0.0d;
        baseViewHolder.setImageResource(R.id.iv_item, exchangeRateModel.getImg().intValue());
        baseViewHolder.setText(R.id.tv_item1, exchangeRateModel.getTitle());
        baseViewHolder.setText(R.id.tv_item3, exchangeRateModel.getMiaoshu());
        try {
            // If jine can't be parsed, amount stays 0.0 and the row shows 0.000.
            amount = Double.parseDouble(exchangeRateModel.getJine());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String title = exchangeRateModel.title;
        double rate = 1.0d;
        // A title that isn't listed keeps rate 1.0, so the amount is shown unchanged. Example:
        // jine "100" with the US dollar title gives 100 × 0.1382 = 13.820.
        switch (title) {
            case "欧元":
                rate = 0.1276d;
                break;
            case "港币":
                rate = 1.0793d;
                break;
            case "美元":
                rate = 0.1382d;
                break;
            case "澳门币":
                rate = 1.1123d;
                break;
            default:
                break;
        }
        // Locale.CHINA gives a dot as the decimal separator and exactly three decimal places.
        baseViewHolder.setText(R.id.tv_item2, String.format(Locale.CHINA, "%.3f", Double.valueOf(amount * rate)));
    }
}
