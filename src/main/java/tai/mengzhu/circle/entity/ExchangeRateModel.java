/*
 * Describes one currency row: an icon resource id, the amount text jine, the currency name in
 * title and a description line. getui builds a new list of four rows each time it is called, each
 * with amount "0.0", and ExchangeRateAdapter uses that list as its data.
 */
package tai.mengzhu.circle.entity;

import com.qahji.ineut.snc.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRateModel {
    /**
     * The fields are public, and ExchangeRateAdapter reads title directly.
     */
    public Integer img;
    public String jine;
    public String miaoshu;
    public String title;

    public ExchangeRateModel(Integer img, String jine, String title, String miaoshu) {
        this.img = img;
        this.jine = jine;
        this.title = title;
        this.miaoshu = miaoshu;
    }

    /**
     * ExchangeRateAdapter picks its rate by matching these exact title strings, so a title changed
     * here falls back to rate 1.0 there.
     */
    public static List<ExchangeRateModel> getui() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ExchangeRateModel(Integer.valueOf(R.mipmap.ic_er_item1), "0.0", "美元", "1CNY = 0.1568 USD 汇率 = 0.1382"));
        arrayList.add(new ExchangeRateModel(Integer.valueOf(R.mipmap.ic_er_item2), "0.0", "欧元", "1CNY = 0.1385 EUR 汇率 = 0.1276"));
        arrayList.add(new ExchangeRateModel(Integer.valueOf(R.mipmap.ic_er_item3), "0.0", "港币", "1CNY = 1.2211 HKD 汇率 = 1.0793"));
        arrayList.add(new ExchangeRateModel(Integer.valueOf(R.mipmap.ic_er_item4), "0.0", "澳门币", "1CNY = 1.257 MOP 汇率 = 1.1123"));
        return arrayList;
    }

    public Integer getImg() {
        return this.img;
    }

    public String getJine() {
        return this.jine;
    }

    public String getMiaoshu() {
        return this.miaoshu;
    }

    public String getTitle() {
        return this.title;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
