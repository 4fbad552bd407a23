package com.midatia.android.beautyeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.selficam.Preview;
import com.midatia.android.selficam.SelfiCamera;

/** The home screen: camera or gallery. */
public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
    }

    // The camera opens SelfiCamera; the gallery opens Preview with no extras, which starts its picker.
    @Override
    public void onClick(View view) {
        // Only camera and gallery get this listener, so any other id is taken as the gallery.
        startActivity(new Intent(this, view.getId() == R.id.camera ? SelfiCamera.class : Preview.class));
    }
}
