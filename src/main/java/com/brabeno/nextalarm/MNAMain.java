/*
 * Main screen of the app. onCreate inflates the layout, passes the activity and an empty callback
 * to m.w, and stores the ad view in a static field. Each onResume sets a fixed version label and
 * shows a one-time message until the "promessage" preference is set. It then hides the ad view
 * when "proorno" is true, or else loads a fresh request into it. The click handlers open other
 * activities of the app or store pages.
 */
package com.brabeno.nextalarm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import b.b.c.i;
import b.b.c.l;
import b.r.m;

import c.c.b.a.a.e;

import com.google.android.gms.ads.AdView;

public class MNAMain extends l {

    public void gotoSelPic(View view) {
        Intent intent = new Intent(getBaseContext(), SelPicActivity.class);
        startActivity(intent);
    }

    public void gotoPref(View view) {
        Intent intent = new Intent(getBaseContext(), MNAPref.class);
        startActivity(intent);
    }

    public void getmoreClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Example Apps"));
        startActivity(intent);
    }

    public void rateusClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.brabeno.nextalarm"));
        startActivity(intent);
    }

    public void gotoDiag(View view) {
        Intent intent = new Intent(getBaseContext(), DiagnosticActivity.class);
        startActivity(intent);
    }

    /**
     * Static and overwritten from preferences on every onResume, so it only mirrors the stored
     * flag.
     */
    public static boolean proMessageSeen;

    @Override
    public void onResume() {
        super.onResume();
        TextView versionText = findViewById(R.id.tvAppVersion);
        versionText.setText("v3.1.1");

        proMessageSeen = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("promessage", false);
        if (!proMessageSeen) {
            i.a_2 builder = new i.a_2(this);
            // Message text and button label are written into builder.a before builder.a() is
            // called, so they must be set first.
            AlertController.b_2 params = builder.a;
            params.f = "Upgrade to Pro version which enables custom background selection!";
            params.k = "OK";
            params.l = null;
            i dialog = builder.a();

            // Display the alert dialog on interface
            dialog.show();
            // Stored right after the message is shown, so later resumes skip it even if the user
            // never pressed the button.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("promessage",true).apply();
        }
        boolean proorno = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("proorno", false);

        if (proorno) {
            // Relies on adView having been set in onCreate, which Android runs before onResume.
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            // A new request is built and loaded on every resume while "proorno" is false.
            adRequest = new e(new e.a_2());
            adView.a(adRequest);
        }
    }
    public static AdView adView;
    public static e adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnamain);

        m.w(this, new c.c.b.a.a.u.c_2() {
            @Override
            public void a(c.c.b.a.a.u.b_2 initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
    }
}
