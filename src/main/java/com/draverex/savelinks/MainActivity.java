package com.draverex.savelinks;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;

import app.tabs.TabSwitchListener;
import app.common.AppPreferences;
import app.common.FlexibleUpdateListener;
import app.search.HomeFragment;
import b.b.k.j;
import b.k.d.c0;
import b.k.d.k0;
import b.k.d.m;
import b.t.t;

import c.c.b.b.a.n;
import c.c.b.b.e.a.av;
import c.c.b.b.e.a.cu;
import c.c.b.b.e.a.g82;
import c.c.b.b.e.a.l50;
import c.c.b.b.e.a.ot;
import c.c.b.b.e.a.p50;
import c.c.b.b.e.a.pt;
import c.c.b.b.e.a.ru;
import c.c.b.b.e.a.xq;
import c.c.b.c.g0.g;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends j {

    public FrameLayout navHost;
    public BottomAppBar bottomAppBar;
    public static TabLayout tabLayout;

    public c0 fragmentManager;

    public MainActivity activity;

    public String[] tabs = {"home", "settings", "search"};
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        // Initialize Mobile Ads SDK
        pt settingManager = pt.a();
        // Runs only while d and e are both false. d is set before any call, so it stays true even
        // if a call below throws.
        synchronized (settingManager.b_4) {
            if (!settingManager.d && !settingManager.e) {
                settingManager.d = true;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (l50.b == null) {
                        l50.b = new l50();
                    }
                    l50.b.a(this, null);
                    settingManager.c(this);
                    settingManager.c_4.D4(new p50());
                    settingManager.c_4.b();
                    settingManager.c_4.N2(null, new c.c.b.b.c.b_2<>(null));
                    // Sent only when f.a or f.b differs from -1; a failure here is logged and
                    // setup continues.
                    if (settingManager.f.a != -1 || settingManager.f.b != -1) {
                        n requestConfiguration = settingManager.f;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            settingManager.c_4.T2(new cu(requestConfiguration));
                        } catch (RemoteException e) {
                            t.U1("Unable to set request configuration parcel.", e);
                        }
                    }
                    av.a(this);
                    ru<Boolean> initFlag = av.j3;
                    if (!xq.d.c.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        t.T1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new ot(settingManager);
                    }
                } catch (RemoteException e) {
                    // A RemoteException skips every later step in this block, and d stays true.
                    t.b2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        fragmentManager = s.a.n;

        // layouts
        navHost = findViewById(R.id.navHost);

        bottomAppBar = findViewById(R.id.bottomAppBar);
        tabLayout = findViewById(R.id.tabLayout);

        String localFile = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A shared link arrives as EXTRA_TEXT and is handed to HomeFragment as "sharedLink". It is
        // added under tag "zero", the tag showTab and onDestroy use for tab 0, so both find it.
        if (localFile != null) {
            Bundle sharedLink = new Bundle();
            sharedLink.putString("sharedLink", localFile);

            HomeFragment homeFragment = new HomeFragment();
            homeFragment.v0(sharedLink);

            k0 transaction = new b.k.d.a_2(fragmentManager);
            transaction.e(R.id.navHost, homeFragment, "zero", 2);
            transaction.c();
        } else {
            showTab(new HomeFragment(), "zero");
        }

        // The cast assumes the bar's background is a g; any other drawable throws
        // ClassCastException.
        g drawable = (g) bottomAppBar.getBackground();
        c.c.b.c.g0.j currentShapes = drawable.k.a;
        c.c.b.c.g0.j.b_2 shapesBuilder = new c.c.b.c.g0.j.b_2(currentShapes);
        float firstCornerSize = c.c.b.c.g0.j.b_2.b(shapesBuilder.b = g82.k(0));
        // -1.0F from b() means no size is applied.
        if (firstCornerSize != -1.0F) {
            shapesBuilder.f(firstCornerSize);
        }
        shapesBuilder.f = new c.c.b.c.g0.a_2(36.0F);
        float secondCornerSize = c.c.b.c.g0.j.b_2.b(shapesBuilder.a = g82.k(0));
        if (secondCornerSize != -1.0F) {
            shapesBuilder.e(secondCornerSize);
        }
        shapesBuilder.e = new c.c.b.c.g0.a_2(36.0F);
        c.c.b.c.g0.j shapes = shapesBuilder.a();
        // invalidateSelf makes the drawable redraw with the new shapes.
        drawable.k.a = shapes;
        drawable.invalidateSelf();

        TabSwitchListener tabSwitchListener = new TabSwitchListener(this, tabLayout);
        // Added only if O holds no equal listener, so a repeated call doesn't register it twice.
        if (!tabLayout.O.contains(tabSwitchListener)) {
            tabLayout.O.add(tabSwitchListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each of the three tab fragments is removed only if a fragment with its tag exists.
        if (fragmentManager.I("zero") != null) {
            k0 transaction = new b.k.d.a_2(fragmentManager);
            transaction.f(fragmentManager.I("zero"));
            transaction.c();
        }

        if (fragmentManager.I("one") != null) {
            k0 transaction = new b.k.d.a_2(fragmentManager);
            transaction.f(fragmentManager.I("one"));
            transaction.c();
        }

        if (fragmentManager.I("two") != null) {
            k0 transaction = new b.k.d.a_2(fragmentManager);
            transaction.f(fragmentManager.I("two"));
            transaction.c();
        }

    }

    @Override
    public void onResume() {
        // A new preferences object and listener are made on every resume; super.onResume runs
        // after the listener is registered.
        AppPreferences preferences = new AppPreferences(this);

        c.c.b.d.a.a.b_2 consentInformation = g82.h(this);

        consentInformation.a().b(c.c.b.d.a.i.e_2.a, new FlexibleUpdateListener(
                preferences,
                consentInformation,
                this
        ));
        super.onResume();
    }

    /**
     * Tags "zero", "one", "two" belong to currentTab 0, 1, 2; any other currentTab hides nothing.
     * currentTab is read but not changed here.
     */
    public final void showTab(m fragment, String tag) {
        // hide the fragment of the current tab
        switch (currentTab) {
            case 0:
                if (fragmentManager.I("zero") != null) {
                    k0 transaction = new b.k.d.a_2(fragmentManager);
                    transaction.d(fragmentManager.I("zero"));
                    transaction.f_3 = 8194;
                    transaction.c();
                }
                break;
            case 1:
                if (fragmentManager.I("one") != null) {
                    k0 transaction = new b.k.d.a_2(fragmentManager);
                    transaction.d(fragmentManager.I("one"));
                    transaction.f_3 = 8194;
                    transaction.c();
                }
                break;
            case 2:
                if (fragmentManager.I("two") != null) {
                    k0 transaction = new b.k.d.a_2(fragmentManager);
                    transaction.d(fragmentManager.I("two"));
                    transaction.f_3 = 8194;
                    transaction.c();
                }
        }

        // show the existing fragment for the tag, or add the new one
        if (fragmentManager.I(tag) != null) {
            k0 transaction = new b.k.d.a_2(fragmentManager);
            transaction.b(new k0.a_2(7, fragmentManager.I(tag)));
            transaction.f_3 = 4097;
            transaction.c();
        } else {
            k0 transaction = new b.k.d.a_2(fragmentManager);
            transaction.e(R.id.navHost, fragment, tag, 1);
            transaction.f_3 = 4097;
            transaction.c();
        }
    }

}
