/*
 * Registration screen where the user enters a phone number, a verification code and a password,
 * and must accept the user agreement. onClick copies the three inputs into fields and then
 * dispatches on the clicked id. getVCode checks the phone number and requests a code; on success
 * it enables submit and starts a 60-second countdown. The countdown runs on a background thread
 * and posts ticks to the handler, which updates the code button on the main thread. submit checks
 * the inputs and registers. On success it caches the server reply as JSON and closes the screen.
 * Besides the inputs, the shared state is the agreement flag and the countdown's runStop flag.
 */
package com.dranenia.hugong;

import android.content.Intent;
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
import android.widget.ImageView;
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
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.register_edt_phone)
    EditText registerEdtPhone;
    @Bind(R.id.register_edt_vcode)
    EditText registerEdtVcode;
    @Bind(R.id.register_btn_getvcode)
    Button registerBtnGetvcode;
    @Bind(R.id.register_edt_passwd)
    EditText registerEdtPasswd;
    @Bind(R.id.register_btn_submit)
    Button registerBtnSubmit;
    @Bind(R.id.register_xieyi_img)
    ImageView registerXieyiImg;

    private String phone = "", vcode = "", passwd = "";
    /**
     * It starts at 1, so submit is refused until the agreement row has been tapped once.
     */
    private int xieyiAgree = 1; //0 同意 1 不同意

    /**
     * Created with no explicit Looper, this handler belongs to the thread that builds the
     * activity, the main thread. That is why it may change the button text sent from the countdown
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // For example, arg1 of 45 shows "45s".
                registerBtnGetvcode.setText(msg.arg1 + "s");
            }

            // Message 1 is the countdown's last step: it unlocks the button and restores its
            // label.
            if (msg.what == 1) {
                registerBtnGetvcode.setEnabled(true);
                registerBtnGetvcode.setText("获取验证码");
            }
        }
    };
    /**
     * True while no countdown runs. startTask clears it, and onDestroy sets it so the loop stops at
     * its next check.
     */
    private boolean runStop = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            layoutCommToolbarTitle.setText("注册");
        }

        // Submit stays disabled until a code request succeeds.
        registerBtnSubmit.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.register_btn_getvcode, R.id.register_xieyi_layout, R.id.register_xieyi, R.id.register_btn_submit})
    public void onClick(View view) {
        // The inputs are read again on every click, so getVCode and submit always see the current
        // text, even for clicks that use none of it.
        phone = registerEdtPhone.getText().toString();
        vcode = registerEdtVcode.getText().toString();
        passwd = registerEdtPasswd.getText().toString();

        switch (view.getId()) {
            case R.id.register_btn_getvcode:
                getVCode();
                break;

            case R.id.register_xieyi_layout:
                // Each tap flips the flag between 0 and 1 and swaps the radio icon to match.
                if (xieyiAgree == 0) {
                    registerXieyiImg.setImageResource(R.mipmap.radio_none_check);
                    xieyiAgree = 1;
                } else if (xieyiAgree == 1) {
                    registerXieyiImg.setImageResource(R.mipmap.radio_checked);
                    xieyiAgree = 0;
                }
                break;
            case R.id.register_xieyi:
                String title = "用户协议";
                // The agreement is a bundled asset page, shown by BannerDetailsActivity using the
                // title and banner_url extras.
                String indexUrl = "file:///android_asset/dranenia_xieyi.html";
                Intent intent = new Intent(RegisterActivity.this, BannerDetailsActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("banner_url", indexUrl);
                startActivity(intent);
                break;

            case R.id.register_btn_submit:
                // The agreement check runs before any input check, so an unticked agreement hides
                // all other errors.
                if (xieyiAgree == 1) {
                    Toast.makeText(RegisterActivity.this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();
                break;
        }
    }

    private void getVCode() {
        // An empty or malformed number gets a toast and sends no request.
        if (TextUtils.isEmpty(phone) || !HYUtils.checkMobile(phone)) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        UserInterface userInterface = DefaultRetrofit.getInstance().create(UserInterface.class);
        Call<CommResultEntry> call = userInterface.getvcode(phone, "0");
        call.enqueue(new Callback<CommResultEntry>() {
            @Override
            public void onResponse(Call<CommResultEntry> call, Response<CommResultEntry> response) {
                CommResultEntry entry = response.body();
                // On success, submit is enabled from then on, and the code button is locked until
                // the countdown ends. A null body (an HTTP error) is a failure.
                if (entry != null && entry.getCode() == 1) {
                    registerBtnSubmit.setEnabled(true);
                    registerBtnGetvcode.setEnabled(false);
                    startTask();
                } else if (entry != null) {
                    // A reply with any code other than 1 shows the server's own message.
                    Toast.makeText(RegisterActivity.this, entry.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommResultEntry> call, Throwable t) {
                // Transport errors such as no network end up here and leave the button usable.
                Toast.makeText(RegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The thread sends one message per second for i from 60 down to 0, 61 in all. Values 60 to 1
     * show "60s" to "1s", and 0 sends message 1. After the last sleep, i becomes -1 and the loop
     * ends. Setting runStop stops it before the next message.
     */
    private void startTask() {
        runStop = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 60;
                while (i >= 0 && !runStop) {
                    Message msg = handler.obtainMessage();
                    if (i == 0)
                        msg.what = 1;
                    else
                        msg.what = 0;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop at once, with no final message 1.
                        break;
                    }
                    i--;
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen stops the countdown; it goes on while the agreement page is open.
        runStop = true;
    }

    /**
     * The checks run in order: all three fields non-empty, then the phone format, then the code
     * length. Only the first failure is reported.
     */
    public void submit() {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd) || TextUtils.isEmpty(vcode)) {
            Toast.makeText(this, "手机号或者验证码或者密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!HYUtils.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code must be exactly 4 characters. Any content passes, since only the length is
        // checked.
        if (vcode.length() != 4) {
            Toast.makeText(this, "请输入正确的4位验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        UserInterface userInterface = DefaultRetrofit.getInstance().create(UserInterface.class);
        Call<LoginResultEntry> call = userInterface.register(phone, passwd, vcode);
        call.enqueue(new Callback<LoginResultEntry>() {
            @Override
            public void onResponse(Call<LoginResultEntry> call, Response<LoginResultEntry> response) {
                LoginResultEntry entry = response.body();
                // On code 1 the whole reply is serialized with Gson and stored through
                // CacheUtils.saveUser before the screen closes.
                if (entry != null && entry.getCode() == 1) {
                    Gson gson = new Gson();
                    String user = gson.toJson(entry);
                    CacheUtils.getInstance(RegisterActivity.this).saveUser(user);
                    Toast.makeText(RegisterActivity.this, "恭喜您注册成功.", Toast.LENGTH_SHORT).show(); //恭喜您注册成功.
                    finish();
                } else if (entry != null) {
                    Toast.makeText(RegisterActivity.this, entry.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // A null body, such as an HTTP error status, gets the same message as a
                    // network failure.
                    Toast.makeText(RegisterActivity.this, "验证码或者手机号错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResultEntry> call, Throwable t) {
                Toast.makeText(RegisterActivity.this, "验证码或者手机号错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
