/*
 * Shows a feedback form with a text box and an optional phone box, and sends both to the server.
 * onCreate binds the views, sets up the toolbar and, when a cached user JSON exists, parses it
 * with Gson to prefill the phone. onClick reads both boxes and checks the network, the text and
 * the phone format. It then shows a waiting dialog and enqueues a Retrofit feedBack call, whose
 * callbacks dismiss the dialog and either close the screen on code 1 or show a failure toast. The
 * options and phone fields hold the last values read.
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

import com.google.gson.Gson;
import com.dranenia.hugong.cache.CacheUtils;
import com.dranenia.hugong.entry.CommResultEntry;
import com.dranenia.hugong.entry.LoginResultEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.FeedBackInterface;
import com.dranenia.hugong.utils.DialogWaiting;
import com.dranenia.hugong.utils.HYUtils;
import com.dranenia.hugong.utils.NetUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class FeedBackActivity extends AppCompatActivity {
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.edt_feedback)
    EditText edtFeedback;
    @Bind(R.id.edt_feedback_phone)
    EditText edtFeedbackPhone;
    @Bind(R.id.feed_back_btn_submit)
    Button feedBackBtnSubmit;
    /**
     * options is the feedback text as read on the last submit; phone first holds the cached user's
     * number and is then replaced by whatever the phone box contains.
     */
    String options = "";
    String phone = "";
    private DialogWaiting dialogWaiting;
    private String json = "";
    private Gson gson;
    private boolean isPosting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        //butterknife 获取控件
        ButterKnife.bind(this);
        // Title and up arrow are set only when the toolbar was bound; blanking the action bar
        // title leaves the custom TextView as the only visible title.
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            layoutCommToolbarTitle.setText("意见反馈");
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //获取用户电话号码
        json = CacheUtils.getInstance(this).getUser();
        // An empty cache means no stored user and leaves the phone box empty; otherwise the JSON
        // must have the LoginResultEntry shape with a results object that carries the phone
        // number.
        if (!TextUtils.isEmpty(json)) {
            gson = new Gson();
            LoginResultEntry entry = gson.fromJson(json, LoginResultEntry.class);
            phone = entry.getResults().getPhoneNum();
            edtFeedbackPhone.setText(phone);
        }
    }

    /**
     * 提交反馈的网络请求
     */
    public void onClick(View v) {
        // Only the submit button's id is acted on; any other view passed in does nothing.
        if (v.getId() == R.id.feed_back_btn_submit) {
            // Connectivity is checked before validation, so an offline tap shows only the network
            // toast and reads nothing from the form.
            if (!NetUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                /**
                 * 提交
                 */
                options = edtFeedback.getText().toString();
                phone = edtFeedbackPhone.getText().toString();
                if (isAvilid(options)) {
                    // A blank phone is allowed and sent as an empty string; only a non-empty phone
                    // must pass checkMobile, so a malformed number stops here with a toast.
                    if (!TextUtils.isEmpty(phone) && !HYUtils.checkMobile(phone)) {
                        Toast.makeText(FeedBackActivity.this, "检查电话号码是否正确", Toast.LENGTH_SHORT).show();
                    } else {
                          // Kept in a field so that both callbacks below can dismiss the same
                          // dialog.
                          dialogWaiting = DialogWaiting.getInstance(this,"提示","正在提交");
                        Log.e("TAG","正在进行提交");
                            Call<CommResultEntry> call = DefaultRetrofit.getInstance().create(FeedBackInterface.class)
                                    .feedBack(options, phone);
                            // enqueue runs the request off the main thread, and Retrofit on
                            // Android delivers these callbacks on the main thread, so they can
                            // show toasts and call finish directly.
                            call.enqueue(new retrofit2.Callback<CommResultEntry>() {
                                @Override
                                public void onResponse(Call<CommResultEntry> call, Response<CommResultEntry> response) {
                                    if (dialogWaiting!=null)
                                        dialogWaiting.dismiss();
                                    // A null body, as from an HTTP error response, and any code
                                    // other than 1 both count as failure; only code 1 closes the
                                    // screen.
                                    if (response.body()!=null&&response.body().getCode()==1){
                                        Toast.makeText(FeedBackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else {
                                        Toast.makeText(FeedBackActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommResultEntry> call, Throwable t) {
                                    Toast.makeText(FeedBackActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                    if (dialogWaiting!=null)
                                        dialogWaiting.dismiss();
                                }
                            });
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen; every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 验证输入内容是否合法
     */
    private boolean isAvilid(String options) {
        // Rejects empty text and text longer than 200 characters, each with its own toast, so the
        // caller only branches on the boolean; exactly 200 characters passes, 201 fails.
        if (TextUtils.isEmpty(options)) {
            Toast.makeText(FeedBackActivity.this, "您还没填写呢", Toast.LENGTH_SHORT).show();
            return false;
        } else if (options.length() > 200) {
            Toast.makeText(FeedBackActivity.this, "您填写的多于200字", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
