/*
 * Shows a modal loading dialog with a spinning icon, and can cancel a pending request when it
 * closes. The constructor inflates the layout and builds an endless rotation. show() starts the
 * rotation on the icon, and dismiss() stops it, then cancels any handle given to setHandle, before
 * closing. The back key and a tap on the content close it only after setCancelable(true).
 */
package com.solrevo.hunpopo.custom;

import android.app.Dialog;
import android.content.Context;
import android.net.http.RequestHandle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solrevo.hunpopo.R;

public class LoadingDialog extends Dialog {
	private ImageView iv_route;
	private RotateAnimation mAnim;
	
	private boolean cancelable=false;
	/**
	 * Set by setHandle and cancelled in dismiss(); null means there is nothing to cancel.
	 */
	private RequestHandle mHandle = null;
	
	
    public void setHandle(RequestHandle h){
        this.mHandle=h;
    }
    
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        init();
    }
    
    private void init() {
        View v = View.inflate(getContext(), R.layout.activity_custom_loding_dialog_layout, null);
        setContentView(v);
        // Goes through the override below, so both the tap-to-close flag and the platform back-key
        // setting start off false.
        setCancelable(false);
        v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 判断一下要不要关闭对话框
				if(cancelable){
					dismiss();
				}
			}
		});
        
        iv_route = (ImageView) findViewById(R.id.iv_route);
        initAnim();
    }
    
    private void initAnim() {
        // Turns from 360 to 0 degrees around the icon's center, so it spins counterclockwise, one
        // turn every 2000 ms.
        mAnim = new RotateAnimation(360f, 0f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(2000);
        mAnim.setRepeatCount(RotateAnimation.INFINITE);// 无限重复
        mAnim.setRepeatMode(RotateAnimation.RESTART);// 重新开始
        // The spin begins when the view is first drawn after show().
        mAnim.setStartTime(RotateAnimation.START_ON_FIRST_FRAME);
    }
    
    @Override
    public void show() {
    	iv_route.startAnimation(mAnim);
        super.show();
    }
    
    @Override
    public void dismiss() {
        // Stops the spin and cancels the request before the window goes away.
        mAnim.cancel();
        // 取消请求
        if (mHandle != null) {
            mHandle.cancel();
        }
        super.dismiss();
    }
    
    @Override
    public void setCancelable(boolean flag) {
        // Keeps the flag for the content-view tap listener and also passes it on for the back key.
        this.cancelable = flag;
        super.setCancelable(cancelable);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and hands it to the CharSequence overload.
        setTitle(getContext().getString(titleId));
    }
    
}
