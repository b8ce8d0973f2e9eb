/*
 * Lists the logged-in customer's orders page by page in a pull-to-refresh list. onCreate gets the
 * customer id from the cached login JSON and loads page 1. onRefresh resets to page 1 and
 * onLoadMore asks for the next page. loadata's callback clears or appends orderEntryList, which
 * the adapter reads. currentPage and totalPage are shared between these listener methods and the
 * callback, and after a successful response the server's values replace them. Tapping a row opens
 * its details, and the pay button opens payment for unpaid orders.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.GetOrderEntry;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.utils.ISO8601;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderActivity extends AppCompatActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.orderRecyclerView)
    XRecyclerView orderRecyclerView;

    private OrderAdapter adapter;
    /**
     * The one list the adapter and holders read. A page-1 response replaces its contents and later
     * pages are appended.
     */
    private ArrayList<GetOrderEntry.ResultsBean> orderEntryList = new ArrayList<>();
    /**
     * Stays empty when no login is cached; in that case no request is made.
     */
    private String customerid = "";
    /**
     * Comes from the last successful response and is 0 before any arrives.
     */
    private int totalPage = 0;
    /**
     * Page of the newest request. The callback reads it to choose between clearing the list (1)
     * and appending (greater than 1).
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("订单列表");
            //显示返回按键
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //设置退返回按钮
        }

        orderRecyclerView.setLoadingMoreEnabled(true);
        orderRecyclerView.setPullRefreshEnabled(true);
        orderRecyclerView.setLoadingMoreProgressStyle(4);
        orderRecyclerView.setRefreshProgressStyle(4);
        orderRecyclerView.setArrowImageView(R.drawable.arrow_refresh);
        // Pull-to-refresh calls onRefresh and scrolling to the end calls onLoadMore on this
        // activity.
        orderRecyclerView.setLoadingListener(this);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter();
        orderRecyclerView.setAdapter(adapter);

        //获取本地用户信息
        String json = CacheUtils.getInstance(this).getUser();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            LoginResultEntry entry = gson.fromJson(json, LoginResultEntry.class);
            // The id comes from the login result JSON that LoginActivity saved after a successful
            // login.
            customerid = entry.getResults().get_id();
            // Shows the refresh indicator for the first load, because that load is not started by
            // a pull. refreshComplete in the callback hides it.
            orderRecyclerView.setRefreshing(true);
            loadata(currentPage);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadata(int page) {
        // The page number is sent as a string.
        Call<GetOrderEntry> call = DefaultRetrofit.getInstance().create(OrderInterface.class).getOrders(customerid, page + "");
        call.enqueue(new Callback<GetOrderEntry>() {
            @Override
            public void onResponse(Call<GetOrderEntry> call, Response<GetOrderEntry> response) {
                GetOrderEntry entry = response.body();
                if (entry != null && entry.getCode() == 1) {
                    // Chooses by currentPage as it stands when the response arrives, not by the
                    // page argument.
                    if (currentPage == 1) {
                        orderEntryList.clear();
                        orderRecyclerView.refreshComplete();
                        // Only a first page with no results shows the no-orders message.
                        if (entry.getResults().isEmpty()) {
                            Toast.makeText(OrderActivity.this, "您还未创建订单", Toast.LENGTH_SHORT).show();
                        }
                    } else if (currentPage > 1) {
                        orderRecyclerView.loadMoreComplete();
                    }
                    // Example: page 2 returns totalpage 3 and currentpage 2. The next onLoadMore
                    // asks for page 3, and the one after sees 3 == 3 and stops.
                    totalPage = entry.getTotalpage();
                    currentPage = entry.getCurrentpage();
                    // For page 1 this fills the list just cleared; for later pages it appends
                    // after the rows already shown.
                    orderEntryList.addAll(entry.getResults());
                    adapter.notifyDataSetChanged();
                } else {
                    // Stops both indicators because the failed request may have been a refresh or
                    // a load-more; a failed load-more gives back its page.
                    orderRecyclerView.setRefreshing(false);
                    orderRecyclerView.loadMoreComplete();
                    if (page > 1) currentPage = page - 1;
                    Toast.makeText(OrderActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetOrderEntry> call, Throwable t) {
                // Handled like an error response: both indicators stop and a failed load-more
                // gives back its page.
                orderRecyclerView.setRefreshing(false);
                orderRecyclerView.loadMoreComplete();
                if (page > 1) currentPage = page - 1;
                Toast.makeText(OrderActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and clears the no-more state that onLoadMore may have set, so paging
        // works again after a refresh.
        currentPage = 1;
        orderRecyclerView.setNoMore(false);
        loadata(currentPage);
    }

    @Override
    public void onLoadMore() {
        // Uses exact equality. Before any successful response totalPage is 0, so this branch is
        // not taken then.
        if (currentPage == totalPage) {
            orderRecyclerView.setNoMore(true);
            if (adapter != null) {
                // Redraws the list so the footer shows its no-more state.
                adapter.notifyDataSetChanged();
            }
        } else {
            // Increments before the request; on success the server's currentpage overwrites it,
            // and on failure it goes back, so the same page is asked for again.
            currentPage++;
            loadata(currentPage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }


    public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but attachToRoot false, because
            // RecyclerView attaches the row itself.
            View viewitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_item, parent, false);
            return new OrderViewHolder(viewitem);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            // The holder reads the order at this position from orderEntryList.
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Because the count is the list size, notifyDataSetChanged after addAll or clear shows
            // the new rows.
            return orderEntryList.size();
        }
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_item_orderid)
        TextView orderItemOrderid;
        @Bind(R.id.order_item_createtime)
        TextView orderItemCreatetime;
        @Bind(R.id.order_item_totalprice)
        TextView orderItemTotalprice;
        @Bind(R.id.order_item_btn_pay)
        Button orderItemBtnPay;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Declared final so the listeners below capture this row's order.
            final GetOrderEntry.ResultsBean bean = orderEntryList.get(position);
            orderItemOrderid.setText("订单编号:" + bean.getOrderid());
            try {
                // ISO8601.toTime formats the creation time with this pattern. If it throws
                // ParseException, the raw value is shown and the error is logged.
                orderItemCreatetime.setText("创建时间:" + ISO8601.toTime(bean.getOrderCreateAt(), "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                orderItemCreatetime.setText("创建时间:" + bean.getOrderCreateAt());
                Log.e("TAG", e.toString());
            }
            orderItemTotalprice.setText("订单价格:" + bean.getOrderPrice());
            orderItemBtnPay.setText(bean.getOrderState());
            // Only the exact state text "待支付" enables the pay button. Every other state disables
            // it and gives it a fixed grey background.
            if (bean.getOrderState().equals("待支付")) {
                orderItemBtnPay.setEnabled(true);
                orderItemBtnPay.setBackgroundResource(R.drawable.pay_btn_item_bg);
            } else {
                orderItemBtnPay.setEnabled(false);
                orderItemBtnPay.setBackgroundColor(Color.parseColor("#8c8c8c"));
            }

            // Holders are reused across positions, so both listeners are set again on every bind
            // and capture the current order.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    Intent intent = new Intent(OrderActivity.this, OrderDetailsActivity.class);
                    // The whole order is passed as JSON under the "orderdetails" key.
                    intent.putExtra("orderdetails", json);
                    startActivity(intent);
                }
            });

            orderItemBtnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts payment only when bind left the button enabled for this row.
                    if (orderItemBtnPay.isEnabled()) {
                        startPay(bean);
                    }
                }
            });

        }
    }

    /**
     * Passes the order id, creation time and price as separate extras rather than the whole order.
     */
    private void startPay(GetOrderEntry.ResultsBean bean) {
        Intent intent = new Intent(OrderActivity.this, ActivityOrderPay.class);
        intent.putExtra("orderid", bean.getOrderid());
        intent.putExtra("orderCreateAt", bean.getOrderCreateAt());
        intent.putExtra("orderPrice", bean.getOrderPrice());
        startActivity(intent);
    }
}
