/*
 * Shows one order whose JSON arrives in the "orderdetails" intent extra. Gson parses it into a
 * ResultsBean, whose values fill the bound text views; the two dates are reformatted with
 * ISO8601.toTime and fall back to the raw string if parsing fails. The pay button is enabled only
 * for the state "待支付". For that state it opens ActivityOrderPay with the order id, creation time
 * and price. The toolbar's up arrow closes the screen.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranenia.hugong.entry.GetOrderEntry;
import com.dranenia.hugong.utils.ISO8601;

import java.text.ParseException;

public class OrderDetailsActivity extends AppCompatActivity {

    /**
     * These fields are package-private so the generated ViewBinder can assign them during
     * ButterKnife.bind.
     */
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.order_details_orderid)
    TextView orderDetailsOrderid;
    @Bind(R.id.order_details_createAt)
    TextView orderDetailsCreateAt;
    @Bind(R.id.order_details_order_contactname)
    TextView orderDetailsOrderContactname;
    @Bind(R.id.order_details_contact_phone)
    TextView orderDetailsContactPhone;
    @Bind(R.id.order_details_services_start_days)
    TextView orderDetailsServicesStartDays;
    @Bind(R.id.order_details_services_days)
    TextView orderDetailsServicesDays;
    @Bind(R.id.order_details_service_address)
    TextView orderDetailsServiceAddress;
    @Bind(R.id.order_details_sex)
    TextView orderDetailsSex;
    @Bind(R.id.order_details_age)
    TextView orderDetailsAge;
    @Bind(R.id.order_details_scop)
    TextView orderDetailsScop;
    @Bind(R.id.order_details_star)
    TextView orderDetailsStar;
    @Bind(R.id.order_details_type)
    TextView orderDetailsType;
    @Bind(R.id.order_details_note)
    TextView orderDetailsNote;
    @Bind(R.id.order_details_price)
    TextView orderDetailsPrice;
    @Bind(R.id.order_details_btn_pay)
    Button orderDetailsBtnPay;
    /**
     * Replaced in onCreate by the intent extra; getStringExtra gives null when the extra is
     * absent.
     */
    private String json = "";
    private Gson gson;
    /**
     * Stays null when no JSON arrives. The pay button is then disabled, so onClick never runs
     * without an order.
     */
    private GetOrderEntry.ResultsBean bean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Has to follow setContentView, because the binder looks the views up in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            // Clears the built-in title so that only the centred title TextView shows the screen
            // name.
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("订单详情");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        json = getIntent().getStringExtra("orderdetails");

        // TextUtils.isEmpty treats both null and "" as empty, so either case skips parsing and
        // leaves bean null.
        if (!TextUtils.isEmpty(json)) {
            gson = new Gson();
            bean = gson.fromJson(json, GetOrderEntry.ResultsBean.class);
            orderDetailsAge.setText(bean.getServiceRosterAge());
            orderDetailsContactPhone.setText(bean.getServiceContactPhone());
            // The raw value is set first and then replaced by the formatted one when parsing
            // succeeds; the catch sets the raw value again.
            orderDetailsCreateAt.setText(bean.getOrderCreateAt());
            try {
                // Shows date and time to the second; the start date below keeps only year, month
                // and day.
                orderDetailsCreateAt.setText(ISO8601.toTime(bean.getOrderCreateAt(), "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                orderDetailsCreateAt.setText(bean.getOrderCreateAt());
            }
            orderDetailsNote.setText(bean.getNote());
            orderDetailsOrderContactname.setText(bean.getServiceContact());
            orderDetailsOrderid.setText(bean.getOrderid());
            orderDetailsScop.setText(bean.getServiceTypesTitle());
            orderDetailsType.setText(bean.getServiceWorkTimeTitle());
            orderDetailsServiceAddress.setText(bean.getServiceAddress());
            orderDetailsSex.setText(bean.getServiceRosterSex());
            orderDetailsServicesDays.setText(bean.getServiceDays());
            try {
                orderDetailsServicesStartDays.setText(ISO8601.toTime(bean.getServiceStartDate(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                orderDetailsServicesStartDays.setText(bean.getServiceStartDate());
            }
            orderDetailsStar.setText(bean.getServiceStarLevelTitle());
            orderDetailsPrice.setText(bean.getOrderPrice());
        }

        // For any state other than "待支付", the state text becomes the button label and the button
        // is greyed out and disabled. Without an order there is nothing to pay.
        if (bean == null) {
            orderDetailsBtnPay.setEnabled(false);
        } else if (bean.getOrderState().equals("待支付")) {
            orderDetailsBtnPay.setEnabled(true);
        } else {
            orderDetailsBtnPay.setEnabled(false);
            // Uses the state text as the label so the user can see why paying is not offered.
            orderDetailsBtnPay.setText(bean.getOrderState());
            orderDetailsBtnPay.setBackgroundColor(Color.parseColor("#8c8c8c"));
        }

    }


    /**
     * The binder wires this method through its debouncing listener; the annotation alone does not
     * register anything.
     */
    @OnClick({R.id.order_details_btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_details_btn_pay:  // 支付
                Intent intent = new Intent(OrderDetailsActivity.this, ActivityOrderPay.class);
                // These three extras are all the payment screen receives; their keys have to match
                // what ActivityOrderPay reads.
                intent.putExtra("orderid", bean.getOrderid());
                intent.putExtra("orderCreateAt", bean.getOrderCreateAt());
                intent.putExtra("orderPrice", bean.getOrderPrice());
                startActivity(intent);

                break;

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on in onCreate; finishing returns to the
        // previous screen, and super is not called for it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
