package com.gl.bw.telecom;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.wrapper.LogoListener;

import java.util.Timer;

/**
 * 显示短暂的Logo界面
 */
public class S_4_0_4_0_logo extends Activity {
	/**
	 * Static so FinishLogoTask can reach it. A newer setCompleteCallback call replaces the older
	 * listener.
	 */
	static LogoListener completeCallback = null;

	public static void setCompleteCallback(LogoListener callback) {
		completeCallback = callback;
	}

	/** Cancelled when the screen is destroyed, so a stale close never fires. */
	private Timer timer = null;

	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setImageDrawable(getResources().getDrawable(
				CommonTools.getResID(this, "chd_telecom_logo", "drawable")));

		this.setContentView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// The logo closes after 3000 ms, i.e. 3 seconds. The Timer thread only posts the close.
		timer = new Timer();
		timer.schedule(new LogoTimerTask(this), 3000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the logo cannot be skipped before the timer fires.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;// 不处理
		}
		return super.onKeyDown(keyCode, event);
	}

}
