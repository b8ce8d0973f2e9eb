/*
 * Prompt screen with a register button and a login button. Each button starts its activity and
 * finishes this one, so back from the new screen does not return here. Toolbar Up also finishes,
 * and other menu items go to the superclass.
 */
package com.dranenia.hugong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ActivityTipLogin extends AppCompatActivity {

    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.goto_register)
    Button gotoRegister;
    @Bind(R.id.goto_login)
    Button gotoLogin;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_login);
        ButterKnife.bind(this);
        // The Toolbar's own title is blanked so that only the separate title TextView shows text.
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("提示");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            result = false;
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Each case calls finish() after startActivity, so this prompt leaves the back stack; an
     * unmatched id does nothing.
     */
    @OnClick({R.id.goto_register, R.id.goto_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_register:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.goto_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
