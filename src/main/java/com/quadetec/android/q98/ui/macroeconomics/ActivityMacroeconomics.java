/*
 * Picks which fragment fills this screen's single container, based on region and product checks
 * from Quadetec, and hands it its arguments. US premium or trend builds get the macroeconomics
 * index fragment fixed to the USA country string. Q98L builds get an index list driven by the
 * launching intent's title and index. All other builds get the index fragment with the country
 * passed in the intent.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 *
 * 總經指標主 Activity
 *
 *
 */

public class ActivityMacroeconomics extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fragment_q98);
        
        // Branch order matters: a trend build always takes this branch, even if it is also Q98L,
        // so the intent extras are ignored.
        if((Quadetec.isUsRegion() && Quadetec.isPremiumMenu()) || Quadetec.isTrend()){//有權限 and 美區進入
        	Bundle arguments = new Bundle();

            arguments.putString("country", getString(ResourceIds2.macroeconomics_usa));

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();

            Fragment fragment = new MacroeconomicsIndexFragment2();
            fragment.setArguments(arguments);

            ft.replace(ViewIds.fragment_space, fragment).commit();
            // Runs the commit at once so the fragment is attached before onCreate returns.
            fm.executePendingTransactions();
		}
        else if(Quadetec.isQ98L()){
        	Intent intent=  getIntent();
        	String market = intent.getStringExtra("title");
        	// A missing index extra becomes 0.
        	int index =intent.getIntExtra("index", 0);

            Bundle arguments = new Bundle();

            arguments.putString("title", market);
            arguments.putInt("index", index);
            

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();

            Fragment fragment = new IndexListFragment();
            fragment.setArguments(arguments);

            ft.replace(ViewIds.fragment_space, fragment).commit();
            fm.executePendingTransactions();
        }
        else{//正常流程
        Bundle arguments = new Bundle();
        
        
        // This path requires the launching intent to carry extras, and the country value is copied
        // as is, including null.
        arguments.putString("country", getIntent().getExtras().getString("country"));

        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = new MacroeconomicsIndexFragment2();
        fragment.setArguments(arguments);

        ft.replace(ViewIds.fragment_space, fragment).commit();
        fm.executePendingTransactions();
        }
    }
}
