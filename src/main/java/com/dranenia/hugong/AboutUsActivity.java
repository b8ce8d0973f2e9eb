/*
 * Activity that only passes creation to AppCompatActivity and sets no layout, so its window stays
 * empty.
 */
package com.dranenia.hugong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
