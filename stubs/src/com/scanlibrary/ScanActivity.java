/*
 * Stand-in for ScanLibrary's com.scanlibrary.ScanActivity (the document-scan screen, which no
 * package registry serves). It takes the picture's path (extra "path"; "IS_EDIT" when a page is
 * edited again), shows the picture upright and lets the user keep it or take it again:
 * "keep" writes the upright image as a JPEG into Utils.getDirectory and returns its path as
 * "scannedResult" with RESULT_OK; "retake" returns result code 2; back returns RESULT_CANCELED.
 * It does no edge detection or cropping.
 */
package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scanlibrary.utils.BitmapUtils;
import com.scanlibrary.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScanActivity extends Activity {
    /** The result code ScanDocumentsActivity reads as "take the picture again". */
    private static final int RESULT_RETAKE = 2;
    private static final String LOG_TAG = "ScanActivity";

    private Bitmap mPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        mPicture = path == null ? null : BitmapUtils.getCorrectBitmap(BitmapFactory.decodeFile(path), path);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        picture.setId(android.R.id.icon);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setImageBitmap(mPicture);
        root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        Button retake = new Button(this);
        retake.setId(android.R.id.button2);
        retake.setText("Retake");
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_RETAKE);
                finish();
            }
        });
        Button keep = new Button(this);
        keep.setId(android.R.id.button1);
        keep.setText("Keep");
        keep.setEnabled(mPicture != null);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keep();
            }
        });
        buttons.addView(retake, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(keep, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void keep() {
        File result = new File(Utils.getDirectory(this), System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(result);
            mPicture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("scannedResult", result.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
