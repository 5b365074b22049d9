package com.brabeno.nextalarm;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import b.b.c.l;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SelPicActivity extends l {

    public static final int pickRequestCode = 0x1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation the picker asked for before is still open.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, pickRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the picture as it was.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The widget looks the picture up by name in the external files folder.
            File copy = new File(getExternalFilesDir(null), "mnapic");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("mnapic", copy.getPath()).apply();
                Intent intentUpdate = new Intent(this, MyNextAlarm.class);
                intentUpdate.setAction("com.brabeno.nextalarm.SETTINGUPDATED");
                sendBroadcast(intentUpdate);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
