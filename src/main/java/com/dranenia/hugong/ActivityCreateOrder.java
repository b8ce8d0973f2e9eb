/*
 * Lets a signed-in user fill in and submit a booking for a service, pricing it as choices change.
 * onCreate binds the views and, when a network is present, fetches the lists of time slots,
 * service scopes and star levels; the answer seeds defaults from the first entry of each and is
 * kept in starScopTimeEntry for the pickers. onResume sets the start date and pulls name, phone
 * and customer id from the cached login JSON. Picker choices and day-count taps update shared
 * selection fields and call caculatePrice. Submit validates those fields in a fixed order, then
 * createOrder sends them and opens the payment screen with the server's answer.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.CreateOrderEntry;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.entry.StarScopTimeEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.net.interf.StarScopTimeInterf;
import com.dranenia.hugong.utils.DialogWaiting;
import com.dranenia.hugong.utils.HYUtils;
import com.dranenia.hugong.utils.NetUtils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件描述：预约
 */
public class ActivityCreateOrder extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.layout_comm_toolbar)
    Toolbar             layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView            layoutCommToolbarTitle;
    @Bind(R.id.create_order_services_name)
    EditText            createOrderServicesName;
    @Bind(R.id.create_order_services_phone)
    EditText            createOrderServicesPhone;
    @Bind(R.id.create_order_services_address)
    EditText            createOrderServicesAddress;
    @Bind(R.id.create_order_services_start_days)
    TextView            createOrderServicesStartDays;
    @Bind(R.id.create_order_services_days)
    TextView            createOrderServicesDays;
    @Bind(R.id.create_order_services_daysreduce)
    ImageView           createOrderServicesDaysreduce;
    @Bind(R.id.create_order_services_daysadd)
    ImageView           createOrderServicesDaysadd;
    @Bind(R.id.create_order_services_type)
    TextView            createOrderServicesType;
    @Bind(R.id.create_order_services_scop)
    TextView            createOrderServicesScop;
    @Bind(R.id.create_order_services_star)
    TextView            createOrderServicesStar;
    @Bind(R.id.create_order_services_age)
    TextView            createOrderServicesAge;
    @Bind(R.id.create_order_services_sex)
    TextView            createOrderServicesSex;
    @Bind(R.id.create_order_services_price)
    TextView            createOrderServicesPrice;
    @Bind(R.id.create_order_services_note)
    EditText            createOrderServicesNote;
    @Bind(R.id.create_order_services_btn_submit)
    Button              createOrderServicesBtnSubmit;
    /**
     * Parsed login record, replaced on each onResume that finds cached JSON.
     */
    private LoginResultEntry  entry;
    private Gson              gson;
    /**
     * Null until the option request answers. Pickers read entries from it by the index the user
     * chose, so those indices match the lists that supplied the dialog titles.
     */
    private StarScopTimeEntry starScopTimeEntry;

    /**
     * Stays empty until onResume reads a cached user. While it is empty, submit sends the user to
     * the login tip screen instead of ordering.
     */
    private String customerid = ""; //客户id
    private String contact   = ""; //联系人
    private String phone     = ""; //联系电话
    private String address   = ""; //服务地址
    /**
     * Overwritten with timenow on every onResume, and with the picked date in onDateSet.
     */
    private String startdate = ""; //服务开始日期：yyyy-MM-dd
    /**
     * Never drops below 1 through the buttons, because reduce only steps down while the result
     * stays positive.
     */
    private int    days      = 1; //服务天数
    private String servicetimeid    = ""; //服务时间段id
    private String servicetimetitle = ""; //服务时间段名称
    private String scopid           = ""; //服务范围id
    private String scoptitle        = ""; //服务范围名字
    private String starlevelid      = ""; //服务星级id
    private String starleveltitle   = ""; //服务星级名字

    /**
     * Age and sex are sent as the chosen display text, not as ids, and both start on the first
     * item of their fixed picker lists.
     */
    private String age  = "不限"; //护工年龄限制
    private String sex  = "不限"; //护工性别限制：不限；男；女
    private String note = "";   //备注：
    /**
     * Whole-number prices of the selected scope and star level. caculatePrice treats zero as not
     * loaded, so no price is shown until both are set.
     */
    private int scopPrice = 0; //服务范围的价格
    private int starPrice = 0; //星级价格

    /**
     * Multiplier taken from the chosen time slot; it starts at 1 and is replaced from the first
     * slot when options load.
     */
    private double caculateXishu = 1; //根据服务时间段来计算价格的系数

    /**
     * Taken once in onCreate and not refreshed afterwards.
     */
    private String timenow = ""; //设置时间的一个标准，当前时间
    private DialogWaiting dialogWaiting; //提示
    
    
    /**
     * Views are bound before anything touches them. getStarScopTime is called only from here, so
     * with no network at creation the pickers keep refusing until the activity is created again.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        
        // Blanks the action bar's own title and shows 预约 in the separate title view; the up arrow
        // enabled here is handled in onOptionsItemSelected.
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            layoutCommToolbarTitle.setText("预约");
        }

        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            getStarScopTime();
        }


        //设置当前时间
        Calendar calendar = Calendar.getInstance();

        // Calendar months count from 0, hence the +1, and %02d pads to two digits: a Calendar
        // month of 2 and day 5 become the parts 03 and 05.
        timenow = calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Runs after onCreate and on every return to this screen, so each return puts the start date
     * back to timenow and drops a date picked before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //初始化界面数据
        startdate = timenow;
        createOrderServicesStartDays.setText(timenow);

        //获取用户名和联系电话
        String json = CacheUtils.getInstance(this).getUser();
        // Name and phone are filled from the login only when their boxes are empty, so text the
        // user typed survives a return to this screen.
        if (!TextUtils.isEmpty(json)) {
            gson = new Gson();
            entry = gson.fromJson(json, LoginResultEntry.class);

            //获取联系人信息
            if (TextUtils.isEmpty(createOrderServicesName.getText())) {
                createOrderServicesName .setText(entry.getResults().getUsername());
            }
            if (TextUtils.isEmpty(createOrderServicesPhone.getText())) {
                createOrderServicesPhone .setText(entry.getResults().getPhoneNum());
            }
            customerid = entry.getResults().get_id();
        }else {
            // Only a toast here; the redirect to login happens on submit through the empty
            // customerid check.
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }


    //获取时间段服务范围星级
    private void getStarScopTime() {

        // On Android, Retrofit runs the request off the main thread and calls onResponse and
        // onFailure back on it, so the callbacks can update views directly.
        Call<StarScopTimeEntry> call = DefaultRetrofit.getInstance().create(StarScopTimeInterf.class).getStarScopTime();
        call.enqueue(new Callback<StarScopTimeEntry>() {
            @Override
            public void onResponse(Call<StarScopTimeEntry> call, Response<StarScopTimeEntry> response) {
                // body() is null for a non-2xx reply, and code 1 marks success. The field is
                // replaced either way, and popupChoose checks the same two conditions before using
                // it.
                starScopTimeEntry = response.body();
                if (starScopTimeEntry != null && starScopTimeEntry.getCode() == 1) {
                    Log.e("TAG", "获取时间段服务范围星级成功");
                    //设置默认值
                    StarScopTimeEntry.ResultsBean.ScopBean scopBean = starScopTimeEntry.getResults().getScop().get(0);
                    StarScopTimeEntry.ResultsBean.StarBean starBean = starScopTimeEntry.getResults().getStar().get(0);
                    StarScopTimeEntry.ResultsBean.TimesBean timesBean = starScopTimeEntry.getResults().getTimes().get(0);

                    createOrderServicesScop.setText(scopBean.getTitle());
                    createOrderServicesType.setText(timesBean.getTitle());
                    createOrderServicesStar.setText(starBean.getTitle());
                    starPrice = starBean.getPrice();
                    scopPrice = scopBean.getPrice();

                    //第一个设置为默认值，提交时候做检查
                    starlevelid = starBean.get_id();
                    servicetimeid = timesBean.get_id();
                    scopid = scopBean.get_id();
                    scoptitle = scopBean.getTitle();
                    starleveltitle = starBean.getTitle();
                    servicetimetitle = timesBean.getTitle();
                    caculateXishu = timesBean.getPricefactor();

                    // Both prices, the slot id and the factor are all set above, so this first
                    // call passes caculatePrice's guard and shows a price as soon as the options
                    // arrive.
                    caculatePrice(); //计算价格
                } else {
                    //失败获取
                    Log.e("TAG", "获取时间段服务范围星级失败");
                }
            }

            // A transport or parsing error only logs, and starScopTimeEntry stays as it was.
            @Override
            public void onFailure(Call<StarScopTimeEntry> call, Throwable t) {
                //错误
                Log.e("TAG", "onFailure : 获取时间段服务范围星级失败");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns false; other items go to the default
        // handling.
        boolean flag = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    //choose 的类型
    public enum SELECT {
        /**
         * TIME, SCOP and STAR come from the fetched options and affect the price; AGE and SEX are
         * fixed lists kept only as text.
         */
        STAR, SCOP, TIME, AGE, SEX
    }

    /**
     * One handler for the nine clickable views. The view binder forwards each debounced click
     * here, and the switch picks the action by view id.
     */
    @OnClick({R.id.create_order_services_start_days, R.id.create_order_services_daysreduce, R.id.create_order_services_daysadd, R.id.create_order_services_type, R.id.create_order_services_scop, R.id.create_order_services_star, R.id.create_order_services_age, R.id.create_order_services_sex, R.id.create_order_services_btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_order_services_start_days:
                //选择开始时间
                showDate();
                break;
            case R.id.create_order_services_daysreduce:
                //天数减少
                if (days -1 > 0) {
                    days -=1;
                    createOrderServicesDays.setText( "" + days);
                }
                caculatePrice();
                break;
            case R.id.create_order_services_daysadd:
                //天数增加
                days +=1;
                createOrderServicesDays.setText("" + days);
                caculatePrice();

                break;
            case R.id.create_order_services_type:
                //选择类型
                popupChoose(SELECT.TIME);
                break;
            case R.id.create_order_services_scop:
                //服务范围
                popupChoose(SELECT.SCOP);
                break;
            case R.id.create_order_services_star:
                //选择星级
                popupChoose(SELECT.STAR);
                break;
            case R.id.create_order_services_age:
                //选择年龄
                popupChoose(SELECT.AGE);
                break;
            case R.id.create_order_services_sex:
                //性别
                popupChoose(SELECT.SEX);
                break;
            case R.id.create_order_services_btn_submit:

                if (!NetUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                createOrderServicesBtnSubmit.setEnabled(true);
                
                //提交
                if (TextUtils.isEmpty(customerid)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, ActivityTipLogin.class));
                    return;
                }
                //提示如果没有填写的检查

                phone = createOrderServicesPhone.getText().toString();
                contact = createOrderServicesName.getText().toString();
                address = createOrderServicesAddress.getText().toString();

                // Checks run in this order and stop at the first failure. Chosen options are
                // checked by their titles, which stay empty until options load, and the last check
                // compares the shown price text with 0.00元.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!HYUtils.checkMobile(phone)) {
                    Toast.makeText(this, "请填写11位的正确电话号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(contact)) {
                    Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    Toast.makeText(this, "服务地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(startdate)) {
                    Toast.makeText(this, "服务开始日期不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (days == 0) {
                    Toast.makeText(this, "服务天数不能为0", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(starleveltitle)) {
                    Toast.makeText(this, "服务星级不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(scoptitle)) {
                    Toast.makeText(this, "服务范围不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(servicetimetitle)) {
                    Toast.makeText(this, "服务时间段不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (createOrderServicesPrice.getText().equals("0.00元")) {
                    //订单无效
                    new MaterialDialog.Builder(this)
                            .theme(Theme.LIGHT)
                            .title("提示")
                            .content("订单价格为0,无效订单")
                            .positiveText("确定")
                            .show();
                    return;
                }

                // Each submit sends what the note box holds, empty when it is empty.
                note = createOrderServicesNote.getText().toString();

                // Reached only when every check above has passed.
                createOrder();

                break;
        }
    }

    //创建订单
    private void createOrder() {
        // The createOrder arguments are positional, so this order has to match that method's
        // parameter list; days goes as text, and age, sex and note are the displayed strings.
        dialogWaiting =  DialogWaiting.getInstance(this, "提示", "正在下单,请稍后");
        Call<CreateOrderEntry> call = DefaultRetrofit.getInstance().create(OrderInterface.class).createOrder(
                contact,
                phone,
                address,
                startdate,
                days + "",
                servicetimeid,
                servicetimetitle,
                scopid,
                scoptitle,
                starlevelid,
                starleveltitle,
                age,
                sex,
                customerid,
                note);

        call.enqueue(new Callback<CreateOrderEntry>() {
            @Override
            public void onResponse(Call<CreateOrderEntry> call, Response<CreateOrderEntry> response) {
                if (dialogWaiting != null) {
                    dialogWaiting.dismiss();
                }
                CreateOrderEntry createOrderEntry = response.body();

                // Success needs a body with code 1. The order id, creation time and price then go
                // to ActivityOrderPay as extras, and this screen stays open behind it because
                // nothing finishes it.
                if (createOrderEntry != null && createOrderEntry.getCode() == 1){
                    //下单成功
                    Intent intent = new Intent(ActivityCreateOrder.this, ActivityOrderPay.class);
                    intent.putExtra("orderid", createOrderEntry.getResults().getOrderid());
                    intent.putExtra("orderCreateAt", createOrderEntry.getResults().getOrderCreateAt());
                    intent.putExtra("orderPrice", createOrderEntry.getResults().getOrderPrice());
                    startActivity(intent);
                }else {
                    //下单失败
                    if (createOrderEntry != null) {
                        Toast.makeText(ActivityCreateOrder.this, createOrderEntry.getMsg(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ActivityCreateOrder.this, "下单失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateOrderEntry> call, Throwable t) {
                //下单错误

                if (dialogWaiting != null) {
                    // The waiting dialog is dismissed here as well as in onResponse, so it closes
                    // whichever way the call ends.
                    dialogWaiting.dismiss();
                }
                Toast.makeText(ActivityCreateOrder.this, "创建失败,请重新提交", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //组织选择
    private void popupChoose(SELECT index) {
        // starScopTimeEntry stays null until the option request answers, and holds options only
        // with code 1, so this guard covers a tap made before then or after a refusal.
        if (starScopTimeEntry == null || starScopTimeEntry.getCode() != 1) {
            Toast.makeText(this, "正在获取相关选择条件,请稍等", Toast.LENGTH_SHORT).show();
            return;
        }
        // TIME, SCOP and STAR build their item titles in list order, so the dialog's which index
        // picks the matching entry from the same list.
        switch (index) {
            case TIME: //时间选择
                int timeSize = starScopTimeEntry.getResults().getTimes().size();
                String[] itemsTime = new String[timeSize];
                for (int i = 0; i < timeSize; i++) {
                    itemsTime[i] = starScopTimeEntry.getResults().getTimes().get(i).getTitle();
                }
                new MaterialDialog.Builder(this)
                        .title("服务时间段选择")
                        .items(itemsTime)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Choosing a slot replaces its id, title and price factor together
                                // before repricing, so the sent slot and the shown price stay in
                                // step.
                                createOrderServicesType.setText(text);
                                servicetimeid = starScopTimeEntry.getResults().getTimes().get(which).get_id();
                                servicetimetitle = text.toString();
                                caculateXishu = starScopTimeEntry.getResults().getTimes().get(which).getPricefactor();

                                caculatePrice(); //计算价格
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();

                break;
            case SCOP: //服务范围
                int scopSize = starScopTimeEntry.getResults().getScop().size();
                String[] itemsScop = new String[scopSize];
                for (int i = 0; i < scopSize; i++) {
                    itemsScop[i] = starScopTimeEntry.getResults().getScop().get(i).getTitle();
                }
                new MaterialDialog.Builder(this)
                        .title("服务范围选择")
                        .items(itemsScop)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                createOrderServicesScop.setText(text);
                                // Scope id, price and title are replaced as one unit, the same way
                                // as for slots and star levels.
                                scopid = starScopTimeEntry.getResults().getScop().get(which).get_id();
                                scopPrice = starScopTimeEntry.getResults().getScop().get(which).getPrice();
                                scoptitle = text.toString();

                                caculatePrice(); //计算价格
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();

                break;
            case STAR: //星级
                int starSize = starScopTimeEntry.getResults().getStar().size();
                String[] itemsStar = new String[starSize];
                for (int i = 0; i < starSize; i++) {
                    itemsStar[i] = starScopTimeEntry.getResults().getStar().get(i).getTitle();
                }
                new MaterialDialog.Builder(this)
                        .title("星级选择")
                        .items(itemsStar)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                createOrderServicesStar.setText(text);
                                starlevelid = starScopTimeEntry.getResults().getStar().get(which).get_id();
                                starPrice = starScopTimeEntry.getResults().getStar().get(which).getPrice();
                                starleveltitle = text.toString();

                                caculatePrice(); //计算价格
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();

                break;
            case AGE: //年龄
                // Age and sex choices are fixed here in the client and change only the text that
                // is sent, not the price.
                String[] itemsAge = new String[] {"不限", "20-29", "30-39", "40-50", "50以上"};
                new MaterialDialog.Builder(this)
                        .title("护工年龄段选择")
                        .items(itemsAge)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                createOrderServicesAge.setText(text);
                                age = text.toString();
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();
                break;
            case SEX:
                String[] itemSex = new String[] {"不限", "男", "女"};
                new MaterialDialog.Builder(this)
                        .title("护工性别选择")
                        .items(itemSex)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                createOrderServicesSex.setText(text);
                                sex = text.toString();
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();
                break;
            default:
                break;
        }
    }

    //显示日期
    private void showDate() {
        // Opens on today's date and limits the selectable years to this year and the next.
        Calendar calendarShow = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ActivityCreateOrder.this, calendarShow.get(Calendar.YEAR), calendarShow.get(Calendar.MONTH), calendarShow.get(Calendar.DAY_OF_MONTH), false);
        datePickerDialog.setYearRange(calendarShow.get(Calendar.YEAR), calendarShow.get(Calendar.YEAR) + 1);

        datePickerDialog.show(getSupportFragmentManager(), "datepicker");
    }

    /**
     * month arrives zero-based like Calendar.MONTH, so it is compared directly. A past date shows
     * a toast and reopens the picker, and this repeats until a date from today onward is chosen.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        if (year < calendar.get(Calendar.YEAR)) {
            Toast.makeText(ActivityCreateOrder.this, "不能选择小于当前的年份", Toast.LENGTH_SHORT).show();
            //日期选择
            showDate();
        } else if (year == calendar.get(Calendar.YEAR) && month < calendar.get(Calendar.MONTH)) {
            Toast.makeText(ActivityCreateOrder.this, "不能选择小于当前的月份", Toast.LENGTH_SHORT).show();
            //日期选择
            showDate();
        } else if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day < calendar.get(Calendar.DAY_OF_MONTH)) {
            Toast.makeText(ActivityCreateOrder.this, "不能小于今天的日期", Toast.LENGTH_SHORT).show();
            //日期选择
            showDate();
        } else {
            // Same padded format as timenow: a picked month of 0 and day 9 become 01 and 09.
            startdate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
            //回显
            createOrderServicesStartDays.setText(startdate);
        }
    }

    //计算价格 = (服务范围价格 + 服务星级价格) * 服务天数 * 服务时间段系数
    private void caculatePrice() {
        // A zero price or no slot id means the options have not loaded, so the shown price is left
        // unchanged.
        if (scopPrice == 0 || TextUtils.isEmpty(servicetimeid) || starPrice == 0){
            return;
        }

        Log.e("TAG", "starPrice = " + starPrice);
        Log.e("TAG", "scopPrice = " + scopPrice);
        Log.e("TAG", "days = " + days);
        Log.e("TAG", "caculateXishu = " + caculateXishu);
        Log.e("TAG", "价格 = " + (starPrice + scopPrice) * days * caculateXishu );

        // The sum and days multiply as ints before the double factor applies: scope 100, star 50,
        // 3 days and factor 1.5 give 150 * 3 * 1.5 = 675.0.
        String price = (starPrice + scopPrice) * days * caculateXishu + "";

        if (price.contains(".")) {
            // More than two decimals are rounded to the cent: 4.329 becomes "4.33", and
            // 114.99999999999999 (100 * 1.15) becomes "115.00".
            if (price.length() > price.indexOf(".") + 3) {
                price = String.format("%.02f", Double.parseDouble(price));
            } else {
                // Two or fewer decimals are padded: 675.0 becomes 675.00, shown as 675.00元.
                price = String.format("%.02f", Float.parseFloat(price));
            }
        }


        createOrderServicesPrice.setText(price + "元");
    }
}
