/*
 * Stand-in for the China Mobile (Jiangsu) game billing SDK's opening screen,
 * cn.cmgame.billing.api.GameOpenActivity, which is not in this tree. It shows nothing and closes.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
