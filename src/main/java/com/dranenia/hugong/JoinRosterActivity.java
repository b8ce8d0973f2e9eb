/*
 * Form screen where an applicant enters name, phone, sex, address and ID number and sends them to
 * the server. onClick copies every input into the string fields and checks the required ones plus
 * the phone and ID formats. join then checks sex and address, shows a waiting dialog and sends the
 * data asynchronously through Retrofit. A result code of 1 closes the screen; any other outcome
 * shows the server's message or a generic failure toast.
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

import com.dranenia.hugong.entry.CommResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.JoinInterface;
import com.dranenia.hugong.utils.DialogWaiting;
import com.dranenia.hugong.utils.HYUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加入我们（护工）
 */
public class JoinRosterActivity extends AppCompatActivity {
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.join_us_name)
    EditText joinUsName;
    @Bind(R.id.join_us_address)
    EditText joinUsAddress;
    @Bind(R.id.join_us_center_btn_submit)
    Button joinUsCenterBtnSubmit;
    @Bind(R.id.join_us_phone)
    EditText joinUsPhone;
    @Bind(R.id.join_us_sex)
    EditText joinUsSex;
    @Bind(R.id.join_us_pid)
    EditText joinUsPid;
    /**
     * Snapshot of the inputs taken in onClick. join reads these strings rather than the EditTexts,
     * so it relies on onClick having filled them just before.
     */
    private String username = "";
    private String phone = "";
    private String pid = "";
    private String address = "";
    private String sex = "";
    /**
     * Kept in a field so that both Retrofit callbacks can dismiss it.
     */
    private DialogWaiting dialogWaiting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinus);
        ButterKnife.bind(this);
        if (layoutCommToolbar != null) {//初始化ToolBar
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("加入我们");
            // Shows the Up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    //返回事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClick(View v) {
        // Only the submit button's id is handled; clicks from other views do nothing.
        if (v.getId() == R.id.join_us_center_btn_submit) {
            phone = joinUsPhone.getText().toString();
            username = joinUsName.getText().toString();
            sex = joinUsSex.getText().toString();
            address = joinUsAddress.getText().toString();
            pid = joinUsPid.getText().toString();
            // Checks run in order (empty name, phone or ID, then phone format, then ID format via
            // HYUtils), and only the first failure is reported.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(username) || TextUtils.isEmpty(pid)) {
                Toast.makeText(this, "用户名、手机号、身份证号必须填写", Toast.LENGTH_SHORT).show();
            } else if (!HYUtils.checkMobile(phone)) {
                Toast.makeText(this, "手机号填写可能有误", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(pid) && !HYUtils.is18ByteIdCardComplex(pid)) {
                Toast.makeText(this, "身份证填写可能有误", Toast.LENGTH_SHORT).show();
            } else {
                join();
            }
        }

    }

    private void join() {

        // Sex must equal one of the two accepted strings exactly; the text is not trimmed, so
        // surrounding spaces cause rejection.
        if (TextUtils.isEmpty(sex)) {
            Toast.makeText(JoinRosterActivity.this, "请填写您的性别", Toast.LENGTH_SHORT).show();
        } else if (!sex.equals("男") && !sex.equals("女")) {
            Toast.makeText(JoinRosterActivity.this, "您的性别有误,请填写男或女", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(JoinRosterActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
        } else {//提交入驻信息
            dialogWaiting = DialogWaiting.getInstance(this, "提示", "正在加入,请稍后.");

            // The arguments go in the order phone, username, sex, address, pid, which must match
            // JoinInterface.joinus.
            Call<CommResultEntry> call = DefaultRetrofit.getInstance().create(JoinInterface.class).joinus(phone, username, sex, address, pid);
            // enqueue runs the request off the main thread. On Android, Retrofit delivers the
            // callbacks on the main thread, which is why toasts and finish can be called in them.
            call.enqueue(new Callback<CommResultEntry>() {
                @Override
                public void onResponse(Call<CommResultEntry> call, Response<CommResultEntry> response) {

                    if (dialogWaiting != null) {
                        dialogWaiting.dismiss();
                    }
                    // body() is null for a non-2xx HTTP response, which falls through to the
                    // generic failure toast.
                    CommResultEntry results = response.body();
                    // Code 1 is the only success value; any other code shows the server's msg text
                    // and leaves the form open.
                    if (results != null && results.getCode() == 1) {
                        Log.e("TAG", "OnFailure");
                        Toast.makeText(JoinRosterActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (results != null) {
                        Log.e("TAG", results.toString());
                        Toast.makeText(JoinRosterActivity.this, results.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(JoinRosterActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommResultEntry> call, Throwable t) {
                    Log.e("TAG", "OnFailure");
                    if (dialogWaiting != null) {
                        dialogWaiting.dismiss();
                    }
                    Toast.makeText(JoinRosterActivity.this, "提交失败,请重新提交", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
