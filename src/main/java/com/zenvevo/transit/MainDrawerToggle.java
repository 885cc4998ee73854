package com.zenvevo.transit;

import android.app.Activity;
import android.support.v4.app.a;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle for MainActivity. activity is kept for this class, while hostActivity goes to the
 * superclass with the drawer and the resource ids.
 */
class MainDrawerToggle extends a {

    final MainActivity activity;

    MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }


    /**
     * Neither override calls super.
     */
    @Override
    public void a(View drawerView) {

    }

    @Override
    public void b(View drawerView) {

    }
}
