/*
 * StickerImageView is a StickerView whose main view is a lazily created ImageView. Its image
 * setters and getter act on that view, and it also stores an owner id string.
 */
package com.midatia.android.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView
{
	private ImageView iv_main;
	private String owner_id;
	
	public StickerImageView(Context context, int left, int top, Bitmap img, int gid)
	{
		super(context, left, top, img, gid);
	}

	public StickerImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public StickerImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public View getMainView()
	{
		// Created on first call and reused after; the image methods use iv_main directly, so they
		// throw NullPointerException until this has run.
		if(iv_main == null)
			iv_main = new ImageView(getContext());
		return iv_main;
	}
	
	public Bitmap getImageBitmap()
	{
		// Works only when the current drawable is a BitmapDrawable; another drawable type throws
		// ClassCastException.
		return ((BitmapDrawable) iv_main.getDrawable()).getBitmap();	
	}
	
	public void setImageBitmap(Bitmap bm)
	{
		iv_main.setImageBitmap(bm);
	}
	
	public void setImageDrawable(Drawable drawable)
	{
		iv_main.setImageDrawable(drawable);
	}
	
	public void setImageResource(int resId)
	{
		iv_main.setImageResource(resId);
	}
	
	public void setOwnerId(String uid)
	{
		this.owner_id = uid;
	}

	public String getOwnerId()
	{
		return owner_id;
	}
}
