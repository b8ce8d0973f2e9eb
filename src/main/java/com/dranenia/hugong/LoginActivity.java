/*
 * Login screen. It checks the phone and password fields, sends the login request through Retrofit
 * and, on success, stores the result as JSON in CacheUtils and closes. OrderActivity later reads
 * that cached JSON to get the customer id. The isLoging flag is shared between onClick and the
 * request callbacks so a second submit is refused while a request is pending. The register and
 * forgot-password entries open their own screens and finish this one.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.os.Bundle;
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
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.UserInterface;
import com.dranenia.hugong.utils.HYUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：登录
 */
public class LoginActivity extends AppCompatActivity {
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.login_btn_register)
    Button loginBtnRegister;
    @Bind(R.id.login_edt_phone)
    EditText loginEdtPhone;
    @Bind(R.id.login_edt_passwd)
    EditText loginEdtPasswd;
    @Bind(R.id.login_forget_passwd)
    TextView loginForgetPasswd;
    @Bind(R.id.login_btn_submit)
    Button loginBtnSubmit;

    /**
     * Set just before the request is enqueued and cleared in both onResponse and onFailure. While
     * it is true, a tap on submit only shows a wait message.
     */
    private boolean isLoging = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the layout that has
        // just been inflated.
        ButterKnife.bind(this);

        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("登录");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Finishes the screen for the toolbar's up arrow instead of passing the item to the
            // superclass.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.login_btn_register, R.id.login_btn_submit, R.id.login_forget_passwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn_register:   //注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // Because this activity finishes, going back from the register screen does not
                // return to login; the forgot-password branch does the same.
                finish();
                break;

            case R.id.login_forget_passwd:  //找回密码
                startActivity(new Intent(LoginActivity.this, FindPassWordActivity.class));
                finish();
                break;

            case R.id.login_btn_submit:
                // Guards against a second submission while the previous call has not yet reported
                // back.
                if (isLoging) {
                    Toast.makeText(this, "正在登录,请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * 判断条件
     * 手机不为空
     * 手机号是否合法
     * 密码不为空
     */
    private void login() {
        //手机号不为空
        if (TextUtils.isEmpty(loginEdtPhone.getText().toString())) {
            // The checks run in order and only the first failing one shows its message; the
            // request is made only when all three pass.
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
        //手机号格式检查
        else if (!HYUtils.checkMobile(loginEdtPhone.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
        //密码不为空
        else if (TextUtils.isEmpty(loginEdtPasswd.getText().toString())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
        //执行登录操作
        else {
            // The phone and password are read from the fields again for the request itself. The
            // endpoint comes from UserInterface built on the shared DefaultRetrofit instance.
            Call<LoginResultEntry> call = DefaultRetrofit.getInstance().create(UserInterface.class)
                    .login(loginEdtPhone.getText().toString(), loginEdtPasswd.getText().toString());
            // Set before enqueue, so any tap that arrives after this point sees the request as
            // pending.
            isLoging = true;
            call.enqueue(new Callback<LoginResultEntry>() {
                @Override
                public void onResponse(Call<LoginResultEntry> call, Response<LoginResultEntry> response) {
                    isLoging = false;
                    // body() is null when the response has no parsed body, which falls to the
                    // generic failure message. A code of 1 is the only value treated as success.
                    LoginResultEntry entery = response.body();
                    if (entery != null && entery.getCode() == 1) {  //登录成功
                        Gson gson = new Gson();
                        // The whole result is serialized back to JSON. OrderActivity parses it
                        // again as a LoginResultEntry and reads results._id from it.
                        String json = gson.toJson(entery);
                        CacheUtils.getInstance(LoginActivity.this).saveUser(json);
                        Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (entery != null) {
                        // Any other code shows the server's own message and leaves the screen open
                        // for another try.
                        Toast.makeText(LoginActivity.this, entery.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginResultEntry> call, Throwable t) {
                    // Network or conversion errors clear the flag too, so the user can submit
                    // again.
                    isLoging = false;
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
