package com.midatia.android.beautyeditor;

import androidx.appcompat.app.AppCompatActivity;

/** Tints the irises; answers 100. */
public class EyeColorActivity extends AppCompatActivity {
}
