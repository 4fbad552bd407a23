package com.midatia.android.beautyeditor;

import androidx.appcompat.app.AppCompatActivity;

/** Whitens the teeth; answers 500. */
public class WhittenTeethActivity extends AppCompatActivity {
}
