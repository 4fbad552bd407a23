package com.midatia.android.beautyeditor;

import androidx.appcompat.app.AppCompatActivity;

/** Lip colour, blush or foundation; answers 200. */
public class LipColorActivity extends AppCompatActivity {
}
