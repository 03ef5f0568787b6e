/*
 * Shows a screen for buying SVIP: it works out the SVIP title and price, runs a countdown to about
 * the end of the day, lets the user pick a payment type, and starts payment. onCreate must first
 * bind the price view, then load prices, then bind the other views, then wire the clock and
 * listeners. getPrice fills price and price_SVIP_name, the payment dialog sets payForType, and the
 * buy button hands all three, with buy_type, to a PayRunnable on a background thread.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tx.aus.activity.widget.CustomDigitalClock;
import cn.com.tx.aus.activity.widget.dialog.ChoseItemDialog;
import cn.com.tx.aus.activity.widget.dialog.IChoseItem;
import cn.com.tx.aus.dao.domain.SellPriceDo;
import cn.com.tx.aus.dao.domain.SellWrap;
import cn.com.tx.aus.dao.enums.PayType;
import cn.com.tx.aus.dao.enums.PayTypeEnum;
import cn.com.tx.aus.dao.enums.SellEnum;
import cn.com.tx.aus.handler.PayHandler;
import cn.com.tx.aus.runnable.PayRunnable;
import cn.com.tx.aus.util.JsonUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.zlr.aus.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BuySvipActivity extends BaseActivity implements View.OnClickListener {

    TextView h0, h1, m0, m1, s0, s1, title,morezhifu,SVIP_price;
    Button sv_buy;
    ImageView back;
    /**
     * Alipay is the default payment type; only a single-item choice in the payment dialog changes
     * it.
     */
    PayType payForType = PayType.ALIPAY;
    private int buy_type = SellEnum.SVIP.id;
    boolean buyTab = false;
    View titleBar;
    /**
     * Item ids picked in the payment dialog; it starts with 1 (added in initData) and is passed to
     * ChoseItemDialog.
     */
    List<Integer> selected;
    private List<SellPriceDo> sellPriceDos = new ArrayList<>();
    private String price_SVIP_name;
    private int price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aus_buy_svip);
        // SVIP_price must be bound before getPrice runs, because getPrice writes the price text
        // into it.
        initPriceLayout();
        getPrice();
        initView();
        initData();

        // buyTab is read from the intent in initView, so this check has to come after it.
        if (!buyTab)
            titleBar.setVisibility(View.GONE);

    }

    private void getPrice() {

        // Reads the price list saved as JSON under NewPrice. When it yields null, each SellEnum
        // constant becomes a SellPriceDo instead.
        SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.NewPrice, ""), SellWrap.class);

        if (sellWrap != null) {
            sellPriceDos.addAll(sellWrap.getSells());
        } else {
            SellEnum[] sells = SellEnum.values();

            for (SellEnum sell : sells) {
                SellPriceDo sellPriceDo = new SellPriceDo();
                sellPriceDo.setSellId(sell.id);
                sellPriceDo.setPrice(sell.price);
                sellPriceDo.setTime(sell.time);
                sellPriceDo.setTitle(sell.title);
                sellPriceDo.setCoin(sell.coin);
                sellPriceDos.add(sellPriceDo);
            }
        }


        for (int i = 0; i < sellPriceDos.size(); i++) {

            // If several entries have the sell id buy_type (300), the last one wins.
            if (sellPriceDos.get(i).getSellId() == buy_type) {
                price_SVIP_name = sellPriceDos.get(i).getTitle();
                price = sellPriceDos.get(i).getPrice();
            }
        }

        // Falls back to the built-in entry for buy_type when no stored entry matched or its price is 0.
        price_SVIP_name = price_SVIP_name == null ? SellEnum.getSellById(buy_type).title : price_SVIP_name;
        price = price == 0 ? SellEnum.getSellById(buy_type).price : price;

        // The price is divided by 100 with integer division, so 19800 shows as 198 and 19850 also
        // shows as 198. If the fallback price is also 0, the fixed text is shown instead.
        SVIP_price.setText(price == 0 ? "现价：198元/年" : "现价：" + price / 100 + "元/年");

    }

    private void initPriceLayout() {

        SVIP_price = (TextView) findViewById(R.id.SVIP_price);
    }

    private void initView() {
        titleBar = findViewById(R.id.title);
        buyTab = getIntent().getBooleanExtra("buytab", false);
        h0 = (TextView) findViewById(R.id.h0);
        h1 = (TextView) findViewById(R.id.h1);
        m0 = (TextView) findViewById(R.id.m0);
        m1 = (TextView) findViewById(R.id.m1);
        s0 = (TextView) findViewById(R.id.s0);
        s1 = (TextView) findViewById(R.id.s1);
        title = (TextView) findViewById(R.id.title_name);
        title.setText("购买SVIP");
        morezhifu = (TextView) findViewById(R.id.morezhifu);
        back = (ImageView) findViewById(R.id.back);
        sv_buy = (Button) findViewById(R.id.sv_buy);
        // Created here so that initData, which runs later, can add the first item to it.
        selected = new ArrayList<Integer>();
    }

    private void initData() {
        CustomDigitalClock remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);

        // The clock writes the countdown into the six digit views, which initView must already
        // have bound.
        remainTime.setTimer(h0, h1, m0, m1, s0, s1);
        remainTime.setEndTime(getEndOfDayTime());
        remainTime.setClockListener(new CustomDigitalClock.ClockListener() {

            @Override
            public void timeEnd() {

            }

            @Override
            public void remainFiveMinutes() {

            }
        });
        morezhifu.setOnClickListener(this);
        sv_buy.setOnClickListener(this);
        back.setOnClickListener(this);
        selected.add(1);
    }

    /**
     * 倒计时结束时间：大约为当天结束时的时间戳。
     *
     * @return
     */
    public long getEndOfDayTime() {
        long curTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        // Each unit is counted up to its rollover and the results are added. For example, at
        // 22:30:15 this adds 1 h, 30 min and 45 s, giving 00:01:00. When the minute or second is
        // 0, a full 60 is added.
        long hour = (23 - c.get(Calendar.HOUR_OF_DAY)) * 60 * 60 * 1000;
        long minute = (60 - c.get(Calendar.MINUTE)) * 60 * 1000;
        long second = (60 - c.get(Calendar.SECOND)) * 1000;
        return curTime + hour + minute + second;
    }

    @Override
    public void receiveMessage(Object msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sv_buy:
                // The loading dialog opens before the payment work starts. The PayHandler is built
                // on this thread's looper, so the PayRunnable's results come back to the thread
                // that handled the click.
                showLoadingDialog("请求中...");
                ThreadUtil.execute(new PayRunnable(price_SVIP_name, price, buy_type, payForType, new PayHandler(Looper.myLooper(), this), this));
                break;
            case R.id.morezhifu:
                new ChoseItemDialog(this, false, "选择支付方式", PayTypeEnum.DEFAULT, selected, new IChoseItem() {
                    @Override
                    public void chose(List<Integer> items) {
                        // Only an exact single choice updates the label and payForType; an empty
                        // result or several items leave the current payment type unchanged.
                        if (items.size() == 1) {
                            morezhifu.setText("支付方式：" + PayTypeEnum.getPayTypeEnumById(items.get(0)).name);
                            payForType = PayTypeEnum.getPayTypeEnumById(items.get(0)).type;
                        }
                    }
                }).showTips();
                break;
        }
    }

}
