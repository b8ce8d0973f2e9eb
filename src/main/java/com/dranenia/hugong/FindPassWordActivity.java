/*
 * Runs a two-step password reset: the user first requests a verification code for a phone number,
 * then submits the phone, the code and a new password. onClick reads all three boxes into fields
 * and dispatches by button id to getVCode or submit. A successful code request enables submit,
 * disables the code button and starts a background countdown thread. That thread posts ticks to
 * the main-thread handler, which relabels the button each second and re-enables it at zero. A
 * successful submit stores the returned user as JSON through CacheUtils and closes the screen.
 */
package com.dranenia.hugong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.CommResultEntry;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.UserInterface;
import com.dranenia.hugong.utils.HYUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 找密码Activity界面
 * 通过手机号码获取验证码来更改密码
 */
public class FindPassWordActivity extends AppCompatActivity {
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.findpasswd_edt_phone)
    EditText findpasswdEdtPhone;
    @Bind(R.id.findpasswd_edt_vcode)
    EditText findpasswdEdtVcode;
    @Bind(R.id.findpasswd_btn_getvcode)
    Button findpasswdBtnGetvcode;
    @Bind(R.id.findpasswd_edt_passwd)
    EditText findpasswdEdtPasswd;
    @Bind(R.id.findpasswd_btn_submit)
    Button findpasswdBtnSubmit;

    /**
     * Refilled from the edit boxes on every tap, so getVCode and submit both work on the text as
     * it was at the last click.
     */
    private String phone = "";
    private String vcode = "";
    private String passwd = "";
    //子线程中使用的handler
    private Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so messages sent from the
        // countdown thread are handled there and may safely update the button.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is a tick with the seconds left in arg1 (arg1 45 shows "45s"); what 1 marks
            // the end of the countdown and restores the button's label and enabled state.
            if (msg.what == 0) {
                findpasswdBtnGetvcode.setText(msg.arg1 + "s");
            }
            if (msg.what == 1) {
                findpasswdBtnGetvcode.setEnabled(true);
                findpasswdBtnGetvcode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwd);
        //butterknife获取控件
        ButterKnife.bind(this);
        // The custom TextView carries the title; the action bar's own title is blanked so the two
        // are not shown together.
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("找回密码");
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

    /**
     * butterknife的点击事件
     */
    @OnClick({R.id.findpasswd_btn_getvcode, R.id.findpasswd_btn_submit})
    public void onClick(View v) {
        //获取到控件中的内容
        phone = findpasswdEdtPhone.getText().toString();
        vcode = findpasswdEdtVcode.getText().toString();
        passwd = findpasswdEdtPasswd.getText().toString();
        // Any id other than the two buttons falls through with nothing sent, although the three
        // boxes were still read.
        switch (v.getId()) {
            case R.id.findpasswd_btn_getvcode:
                getVCode();
                break;
            case R.id.findpasswd_btn_submit:
                submit();
                break;
        }
    }

    /**
     * 第一步事件
     * 如果phone不为空且格式正确的话
     * 才进行获取验证码
     */
    private void getVCode() {
        // A request is made only for a non-empty phone that passes checkMobile; otherwise only a
        // toast appears.
        if (!TextUtils.isEmpty(phone) && HYUtils.checkMobile(phone)) {
            Call<CommResultEntry> call = DefaultRetrofit.getInstance().create(UserInterface.class).getvcode(phone, "1");
            call.enqueue(new retrofit2.Callback<CommResultEntry>() {
                @Override
                public void onResponse(Call<CommResultEntry> call, Response<CommResultEntry> response) {
                    CommResultEntry entry = response.body();
                    // A null body (an HTTP error) is a failure.
                    if (entry != null && entry.getCode() == 1) {
                        // Submit is enabled only once a code was sent, and the code button stays
                        // disabled until the countdown's final message re-enables it, which blocks
                        // repeat requests.
                        findpasswdBtnSubmit.setEnabled(true);
                        findpasswdBtnGetvcode.setEnabled(false);
                        //开启倒计时
                        startTask();
                    } else if (entry != null) {
                        // A reply whose code is not 1 shows the server's own message; a null body
                        // falls to the generic toast below.
                        Toast.makeText(FindPassWordActivity.this, entry.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FindPassWordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommResultEntry> call, Throwable t) {
                    Toast.makeText(FindPassWordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    //控制子线程停止的标志
    private boolean runStop = true;

    /**
     * 开启倒计时线程
     * 每秒通过handler更新获取验证码按钮
     */
    private void startTask() {
        // Cleared before the thread starts so that its loop can run; onDestroy sets it back to
        // true to stop it.
        runStop = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts from 60 down to 0 with a one-second sleep per step, so the button reads
                // 60s down to 1s and is restored about 60 seconds after the start; i = 0 sends
                // what 1 instead of a tick.
                for (int i = 60; i >= 0; i--) {
                    // Checked once per step, so after runStop is set the thread exits within about
                    // one second.
                    if (runStop) {
                        break;
                    }
                    // obtainMessage takes a pooled Message that is already addressed to this
                    // handler.
                    Message msg = handler.obtainMessage();
                    if (i == 0) {
                        msg.what = 1;
                    } else {
                        msg.what = 0;
                    }
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt leaves the loop at once, without sending the what 1
                        // message.
                        break;
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen stops the countdown thread; it goes on while the screen is left.
        runStop = true;
    }

    /**
     * 第二步事件
     * 检测输入内容后提交
     */
    public void submit() {
        // Checks run in order: all three boxes non-empty, then the phone format, then a code of
        // exactly 4 characters. Only the first failing check's toast is shown and nothing is sent;
        // for example, code "123" passes the empty check but stops at the length check.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd) || TextUtils.isEmpty(vcode)) {
            Toast.makeText(this, "手机号或者验证码或者密码为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!HYUtils.checkMobile(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                if (vcode.length() != 4) {
                    Toast.makeText(this, "请输入正确的4位验证码", Toast.LENGTH_SHORT).show();
                } else {
                    //都没有问题之后就执行最后的请求
                    Call<LoginResultEntry> call = DefaultRetrofit.getInstance().create(UserInterface.class).register(phone, passwd, vcode);
                    call.enqueue(new retrofit2.Callback<LoginResultEntry>() {
                        @Override
                        public void onResponse(Call<LoginResultEntry> call, Response<LoginResultEntry> response) {
                            LoginResultEntry entry = response.body();
                            // On code 1 the returned entry is serialized back to JSON and saved
                            // with saveUser, whose getUser counterpart FeedBackActivity parses as
                            // a LoginResultEntry to prefill its phone box.
                            if (entry != null && entry.getCode() == 1) {
                                Gson gson = new Gson();
                                String json = gson.toJson(entry);
                                CacheUtils.getInstance(FindPassWordActivity.this).saveUser(json);
                                Toast.makeText(FindPassWordActivity.this, "修改密码成功.", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (entry != null) {
                                Toast.makeText(FindPassWordActivity.this, entry.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(FindPassWordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResultEntry> call, Throwable t) {
                            Toast.makeText(FindPassWordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }
}
