/*
 * Holds display data for one row split into a left side and a right side. Each side has a name, a
 * text and an image reference as strings. The row also holds two guid strings and up to three
 * bitmaps. All fields are package-private with public getters and setters, so classes in this
 * package can also read them directly. The string image fields and the Bitmap fields are
 * independent: setting one never fills the other, so decoded images must be stored through the
 * bitmap setters.
 */
package com.taldario.net.gzchis.android.bean;

import android.graphics.Bitmap;

/**
 * 文件名：HeartZhenshiRecycleInfo
 */
public class HeartZhenshiRecycleInfo {

    String textView_left_name;

    String textView_left_text;

    String textView_right_name;

    String textView_right_text;

    String imageView_left_tx_img;

    String imageView_right_tx_img;

    /**
     * Both guids are stored as given; nothing here links one to the other.
     */
    String heartpatguid;

    String heartpatblguid;

    /**
     * Bitmaps are held by reference, so this object keeps its images in memory as long as the
     * object is reachable. Setting a field to null releases that reference.
     */
    Bitmap bitmap_left;

    Bitmap bitmap_right;

    Bitmap bitmap_big;


    public String getTextView_left_name() {
        return textView_left_name;
    }

    public void setTextView_left_name(String textView_left_name) {
        this.textView_left_name = textView_left_name;
    }

    public String getTextView_left_text() {
        return textView_left_text;
    }

    public void setTextView_left_text(String textView_left_text) {
        this.textView_left_text = textView_left_text;
    }

    public String getTextView_right_name() {
        return textView_right_name;
    }

    public void setTextView_right_name(String textView_right_name) {
        this.textView_right_name = textView_right_name;
    }

    public String getTextView_right_text() {
        return textView_right_text;
    }

    public void setTextView_right_text(String textView_right_text) {
        this.textView_right_text = textView_right_text;
    }


    public String getImageView_left_tx_img() {
        return imageView_left_tx_img;
    }

    public void setImageView_left_tx_img(String imageView_left_tx_img) {
        this.imageView_left_tx_img = imageView_left_tx_img;
    }

    public String getImageView_right_tx_img() {
        return imageView_right_tx_img;
    }

    public void setImageView_right_tx_img(String imageView_right_tx_img) {
        this.imageView_right_tx_img = imageView_right_tx_img;
    }

    public String getHeartpatguid() {
        return heartpatguid;
    }

    public void setHeartpatguid(String heartpatguid) {
        this.heartpatguid = heartpatguid;
    }

    public String getHeartpatblguid() {
        return heartpatblguid;
    }

    public void setHeartpatblguid(String heartpatblguid) {
        this.heartpatblguid = heartpatblguid;
    }

    public Bitmap getBitmap_left() {
        return bitmap_left;
    }

    public void setBitmap_left(Bitmap bitmap_left) {
        this.bitmap_left = bitmap_left;
    }

    public Bitmap getBitmap_right() {
        return bitmap_right;
    }

    public void setBitmap_right(Bitmap bitmap_right) {
        this.bitmap_right = bitmap_right;
    }

    public Bitmap getBitmap_big() {
        return bitmap_big;
    }

    public void setBitmap_big(Bitmap bitmap_big) {
        this.bitmap_big = bitmap_big;
    }
}
