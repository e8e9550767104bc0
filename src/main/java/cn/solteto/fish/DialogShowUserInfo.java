/*
 * A full-width dialog anchored to the bottom of the screen shows one user's avatar, nickname, id,
 * intro and sex icon, taken from a JSON object. show() sets position, animation and width before
 * super.show(). On the first show, onCreate fills the views and then sizes the window height to
 * the measured content.
 */
package cn.solteto.fish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinashow.fish.R;

import org.json.JSONObject;

public class DialogShowUserInfo extends Dialog
{

	private JSONObject mJsonObj;
	private long nUserId = 0;
	
	public DialogShowUserInfo(Context context,long uid,JSONObject object) {
		super(context, R.style.PhotoDialog);
		nUserId = uid;
		mJsonObj = object;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_anchor_dialog_new);
		// initData must run before the measure below, so the height includes the filled text and
		// icons.
		initData();
		
		// 对话框高度按内容测量
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		final View popupWindow_view = findViewById(R.id.pop_content);
		// UNSPECIFIED on both axes measures the content at its natural size, so the window is as
		// tall as the content rather than the screen.
		popupWindow_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		lp.height = popupWindow_view.getMeasuredHeight();
		window.setAttributes(lp);
	}
	
	@Override
	public void show() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle);// 添加动画

		setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		
		DisplayMetrics d = getContext().getResources().getDisplayMetrics();// 获取屏幕尺寸
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = d.widthPixels; // 宽度为屏幕宽度
		window.setAttributes(lp);
		// Attributes are set before super.show(), which runs onCreate the first time.
		super.show();
	}
	
	public void initData() {
		// optInt gives 0 when photo_num is missing, so the URL then uses photo 0.
		int nPhtoId = mJsonObj.optInt("photo_num");
		ImageLoader.getInstance().displayImage(getSmallUrl(nUserId, nPhtoId),
				(ImageView)findViewById(R.id.ImageView_top_head));
		setText(R.id.tv_nickname,mJsonObj.optString("nick_nm"));
		// This field shows the numeric user id.
		setText(R.id.geren_location,"" + nUserId);
		setText(R.id.tv_qianming_dia, mJsonObj.optString("user_intro"));
		// Only the string "1" picks the women icon; anything else, including a missing field
		// (optString gives ""), picks the men icon.
		setImageRes(R.id.zhibo_sex,mJsonObj.optString("user_sex").compareTo("1") == 0 ?
				R.drawable.zhibo_women : R.drawable.zhibo_men);

		// Each of these four labels only has its text colour set to gray.
		setTextEnable(R.id.tv_attention);
		setTextEnable(R.id.tv_liwu);
		setTextEnable(R.id.tv_talktohe);
		setTextEnable(R.id.tv_more);
	}

	public void setText(int nResId, String strText) {
		TextView textView = findViewById(nResId);
		textView.setText(strText);
	}
	
	public void setTextEnable(int nResId) {
		TextView textView = findViewById(nResId);
		textView.setTextColor(Color.parseColor("#666666"));
	}

	public void setImageRes(int nResId,int nResImage) {
		ImageView imageView = findViewById(nResId);
		imageView.setImageResource(nResImage);
	}

    /**
     * For user 42 with photo 3 this gives URL_IMAGE + "42_3_200*200.jpg", the same URL
     * UserInfos.getSmallUrl builds.
     */
    public String getSmallUrl(long nUserId, int photo) {
        return UserInfos.URL_IMAGE + nUserId 
        		+ "_" + photo + "_200*200.jpg";
    }
}
