/*
 * In onCreate, passes a new c.b.a.a_2 instance and the android.R.id.content container id to ft.f,
 * then calls ft.d.
 */
package com.brabeno.nextalarm;

import android.os.Bundle;

import b.b.c.l;
import b.l.b.c0;
import b.l.b.k0;

public class MNAPref extends l {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c0 fm = m();
        k0 ft = new b.l.b.a_2(fm);
        ft.f(android.R.id.content, new c.b.a.a_2());
        ft.d();
    }
}
