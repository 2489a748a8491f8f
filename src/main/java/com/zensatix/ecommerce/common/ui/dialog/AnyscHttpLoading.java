package com.zensatix.ecommerce.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zensatix.ecommerce.common.ui.R;

/**
 * Keeps at most one loading dialog in a static field; every show call closes the previous one
 * before creating a new one.
 */
public class AnyscHttpLoading {

	private static Dialog mDialog; 
	private static boolean canDismiss = true;

	public static void showLoadingDialog(Activity mActivity,String infroTip){
		showLoadingDialog(mActivity, infroTip,true);
	}

	public static void showLoadingDialog(Activity mActivity, String infroTip, boolean dismissOnTouch){

		// Closing the old dialog first keeps two from stacking, since the field would otherwise
		// lose its only reference to the first one.
		dismissLoadingDialog();
		LayoutInflater inflater = LayoutInflater.from(mActivity);  
		View view = inflater.inflate(R.layout.anysc_http_loading, null);// 得到加载view  

		TextView tipTextView = view.findViewById(R.id.text_show);// 提示文字  
		tipTextView.setText(infroTip);// 设置加载信息  

		mDialog = new Dialog(mActivity, R.style.CustomProgressDialog); 

		mDialog.setContentView(view);// 设置布局  
		mDialog.show();
		// When dismissOnTouch is true, Back and outside taps are ignored, but any touch on the
		// content closes it. The listener returns false, so the touch still reaches the view.
		if(dismissOnTouch){
			mDialog.setCancelable(false);// 按返回键和点击遮罩层防止消失

			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dismissLoadingDialog();
					return false;
				}
			});
		}

	}  

	/**
	 * This variant is always cancelable, reports Back and outside taps to mCancelListener, and
	 * does not read dismissOnTouch.
	 */
	public static void showLoadingDialog(Activity mActivity, String infroTip, boolean dismissOnTouch, DialogInterface.OnCancelListener mCancelListener){

		dismissLoadingDialog();
		LayoutInflater inflater = LayoutInflater.from(mActivity);  
		View view = inflater.inflate(R.layout.anysc_http_loading, null);// 得到加载view  

		TextView tipTextView = view.findViewById(R.id.text_show);// 提示文字  
		tipTextView.setText(infroTip);// 设置加载信息  

		mDialog = new Dialog(mActivity, R.style.CustomProgressDialog); 
		mDialog.setContentView(view);// 设置布局	
		mDialog.show();
		mDialog.setOnCancelListener(mCancelListener);
		mDialog.setCancelable(true);
	}  

	public static void showLoadingDialog(Context mContext, String infroTip) {
		dismissLoadingDialog();
		LayoutInflater inflater = LayoutInflater.from(mContext); 
		View view = inflater.inflate(R.layout.anysc_http_loading, null);// 得到加载view  

		TextView tipTextView = view.findViewById(R.id.text_show);// 提示文字  
		tipTextView.setText(infroTip);// 设置加载信息  

		mDialog = new Dialog(mContext, R.style.CustomProgressDialog);
		mDialog.setCancelable(false);// 按返回键和点击遮罩层防止消失
		mDialog.setContentView(view);// 设置布局
		mDialog.show();
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissLoadingDialog();
				return false;
			}
		});
	}  

	public static void dismissLoadingDialog(){
		try {
			// Only a dialog that is still showing is closed and cleared. Errors from dismiss are
			// logged, not thrown, so callers can call this freely.
			if(mDialog!=null&&mDialog.isShowing()){
				mDialog.dismiss();
				mDialog = null;
			}	
		} catch (Exception e) {
			Log.e("dismissLoadingDialog","",e);
		}
	}  
}
