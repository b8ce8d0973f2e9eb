/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and sets up the toolbar,
 * then initViews fills the fields from the cached login JSON. onClick keeps the chosen sex in the
 * sex field and shows it by swapping radio drawables, and it opens a date picker whose result
 * onDateSet writes back as text. On submit it validates the input and sends the profile with the
 * cached phone number; a successful reply is cached again and the screen closes. The sex and entry
 * fields carry state between these steps.
 */
package com.dranenia.hugong;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.UserInterface;
import com.dranenia.hugong.utils.DialogTip;
import com.dranenia.hugong.utils.DialogWaiting;
import com.dranenia.hugong.utils.HYUtils;
import com.dranenia.hugong.utils.NetUtils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户信息设置页面
 */
public class UserDetailsActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;

    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;

    @Bind(R.id.user_name)
    EditText userName;

    @Bind(R.id.user_email)
    EditText userEmail;

    @Bind(R.id.user_birthday)
    TextView userBirthday;

    @Bind(R.id.user_address)
    EditText userAddress;

    @Bind(R.id.user_center_btn_submit)
    Button userCenterBtnSubmit;

    @Bind(R.id.user_sex_boy)
    TextView userSexBoy;

    @Bind(R.id.user_sex_girl)
    TextView userSexGirl;

    /**
     * Profile parsed from the cached login JSON in initViews. It stays null when nothing is
     * cached, and then submitting asks to log in; else it reads the phone number from it.
     */
    private LoginResultEntry entry;
    private DialogWaiting dialogWaiting;
    /**
     * username is refreshed from the name box on each submit. sex starts empty and is only set
     * from the cache or by tapping a sex option, so a choice that is neither cached nor tapped is
     * sent as an empty string.
     */
    private String username = "", sex = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Must come after setContentView so the ids are found in the layout just inflated.
        ButterKnife.bind(this);

        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            // Blank title so only layoutCommToolbarTitle shows text; the up arrow is handled in
            // onOptionsItemSelected.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (layoutCommToolbarTitle != null) {
            layoutCommToolbarTitle.setText("用户中心");
        }
        initViews();
    }

    /**
     * Reads the cached JSON; when it is empty, the fields keep their layout defaults and entry is
     * left as it was. Otherwise each text field gets its cached value, or "" when that value is
     * empty. The sex radios are redrawn only when sex is exactly "男" or "女"; any other value
     * leaves both drawables untouched.
     */
    private void initViews() {
        String json = CacheUtils.getInstance(this).getUser();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            entry = gson.fromJson(json, LoginResultEntry.class);

            userAddress.setText(TextUtils.isEmpty(entry.getResults().getAddress()) ? "" : entry.getResults().getAddress());
            userBirthday.setText(TextUtils.isEmpty(entry.getResults().getBirthday()) ? "" : entry.getResults().getBirthday());
            userEmail.setText(TextUtils.isEmpty(entry.getResults().getEmail()) ? "" : entry.getResults().getEmail());
            userName.setText(TextUtils.isEmpty(entry.getResults().getUsername()) ? "" : entry.getResults().getUsername());

            // Also seeds the sex field, so resubmitting without tapping a sex option sends the
            // cached value unchanged.
            sex = entry.getResults().getSex();
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("男")) {
                    userSexBoy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_checked), null, null, null);
                    userSexGirl.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_none_check), null, null, null);
                } else if (sex.equals("女")) {
                    userSexGirl.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_checked), null, null, null);
                    userSexBoy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_none_check), null, null, null);
                }
            }


        }

    }


    @OnClick({R.id.user_center_btn_submit, R.id.user_sex_boy, R.id.user_sex_girl, R.id.user_birthday})
    @Override
    public void onClick(View view) {
        // Submit checks run in order: network, non-empty name, email format (checked only when an
        // email is typed, so an empty email passes), then a cached profile. The first failing
        // check shows a message and stops.
        if (view.getId() == R.id.user_center_btn_submit) {
            if (!NetUtils.isNetworkAvailable(this)) {
                DialogTip.getInstance(this, "提示", "网络不可用").show();
            } else {
                username = userName.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else {
                    String email = userEmail.getText().toString();
                    if (!TextUtils.isEmpty(email) && !HYUtils.emailValidation(email)) {
                        Toast.makeText(this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                    } else if (entry == null) {
                        // Nothing cached: there is no phone number to save the profile under.
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    } else {
                        // The birthday is sent as the displayed text, for example "1990-01-05"
                        // from onDateSet or whatever initViews loaded.
                        dialogWaiting = DialogWaiting.getInstance(this, "提示", "正在提交");
                        Call<LoginResultEntry> call = DefaultRetrofit.getInstance().create(UserInterface.class).setUserInfo(entry.getResults().getPhoneNum(), username,
                                sex, userEmail.getText().toString(), userAddress.getText().toString(), userBirthday.getText().toString());

                        // Runs asynchronously; both callbacks dismiss the waiting dialog first, so
                        // it closes whichever way the call ends.
                        call.enqueue(new retrofit2.Callback<LoginResultEntry>() {
                            @Override
                            public void onResponse(Call<LoginResultEntry> call, Response<LoginResultEntry> response) {
                                if (dialogWaiting != null) {
                                    dialogWaiting.dismiss();
                                }

                                LoginResultEntry bean = response.body();
                                // Only code 1 counts as success. The whole reply is re-serialised
                                // and cached as the new login JSON, which initViews then reloads.
                                // If saveUser returns false, nothing is shown and the screen stays
                                // open.
                                if (bean != null && bean.getCode() == 1) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(bean);
                                    if (CacheUtils.getInstance(UserDetailsActivity.this).saveUser(json)) {
                                        Log.e("TAG", "返回信息:" + json);
                                        initViews();
                                        Toast.makeText(UserDetailsActivity.this, "用户信息修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    // A reply with another code shows the server's message. A null
                                    // body, as Retrofit gives for a non-2xx status, shows the
                                    // generic failure text.
                                    if (bean != null) {
                                        Toast.makeText(UserDetailsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(UserDetailsActivity.this, "用户信息修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResultEntry> call, Throwable t) {
                                if (dialogWaiting != null) {
                                    dialogWaiting.dismiss();
                                }
                                Toast.makeText(UserDetailsActivity.this, "用户信息修改失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        } else if (view.getId() == R.id.user_sex_boy) {
            // Choosing a sex only updates the field and the drawables; nothing is sent until
            // submit.
            sex = "男";
            userSexBoy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_checked), null, null, null);
            userSexGirl.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_none_check), null, null, null);
        } else if (view.getId() == R.id.user_sex_girl) {
            sex = "女";
            userSexGirl.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_checked), null, null, null);
            userSexBoy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.radio_none_check), null, null, null);
        } else if (view.getId() == R.id.user_birthday) {
            showDate();
        }
    }

    private void showDate() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        // The picker opens on today, and only years from 1902 up to the current year can be
        // chosen, so a future year cannot be picked.
        datePickerDialog.setYearRange(1902, calendar.get(Calendar.YEAR));
        datePickerDialog.show(getSupportFragmentManager(), "datepicker");


    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month arrives zero-based, as Calendar.MONTH is when the picker opens, hence the +1;
        // %02d pads, so year 1990, month 0, day 5 gives "1990-01-05".
        userBirthday.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home; it closes the screen like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
