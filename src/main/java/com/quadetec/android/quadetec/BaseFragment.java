/*
 * Base Fragment subclass whose onCreate only calls the framework Fragment's onCreate.
 */
package com.quadetec.android.quadetec;

import android.app.Fragment;
import android.os.Bundle;

public class BaseFragment extends Fragment{
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
}
