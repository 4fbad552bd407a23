package com.midatia.android.beautyeditor;

import androidx.appcompat.app.AppCompatActivity;

/** The home screen: camera or gallery. */
public class CategoryActivity extends AppCompatActivity {
}
