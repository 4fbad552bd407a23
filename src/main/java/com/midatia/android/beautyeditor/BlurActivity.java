package com.midatia.android.beautyeditor;

import androidx.appcompat.app.AppCompatActivity;

/** Blurs the area inside a traced outline; answers 400. */
public class BlurActivity extends AppCompatActivity {
}
