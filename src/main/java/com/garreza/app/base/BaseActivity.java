/*
 * Keeps ActivityStack in step with the lifecycle of every activity built on this class.
 */
package com.garreza.app.base;

import android.os.Bundle;

import com.garreza.app.context.ActivityStack;

import net.tsz.afinal.FinalActivity;

/**
 * 
 * <p> Description: Activity 基类，创建时入栈，销毁时出栈 </p>
 */
public class BaseActivity extends FinalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses that override onCreate or onDestroy must call super, or ActivityStack misses
		// the add or the remove.
		ActivityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.remove(this);
		super.onDestroy();
	}
}
