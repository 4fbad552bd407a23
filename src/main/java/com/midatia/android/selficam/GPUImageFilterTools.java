package com.midatia.android.selficam;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** The camera's named filters, one GPUImageFilter each. */
public class GPUImageFilterTools {

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    public void Applyeffects(int index, Context context, OnGpuImageFilterChosenListener listener) {
    }
}
