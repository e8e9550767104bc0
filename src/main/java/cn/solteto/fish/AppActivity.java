/*
 * Runs the Cocos2d-x game as its Android activity and offers static helpers that rely on the
 * static activity field set in onCreate. onCreate sets up the global ImageLoader once, and
 * UserInfos and DialogShowUserInfo later use it for avatars. The helpers return a lasting device
 * id and the app version name. They also answer a Lua callback through Cocos2dxLuaJavaBridge,
 * report update-status fields and finish the activity.
 */
package cn.solteto.fish;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity{
	/**
	 * Must be set by onCreate before jni_GameExit or getAppVersion runs; getAppVersion catches the
	 * resulting exception and returns null, jni_GameExit does not.
	 */
	public static AppActivity activity;
	private static String LOG_TAG = "android fish";
	private static void LogD(String msg){  
        Log.d(LOG_TAG, msg);  
    } 
	
	@Override  
	public int getRequestedOrientation() {  
	    Log.d("cocos","getRequestedOrientation");  
	    return super.getRequestedOrientation();  
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogD("onCreate begin");
		super.onCreate(savedInstanceState);
		// Runs before anything calls ImageLoader.getInstance() to display or load images, which
		// needs this init first.
		initImageLoader();
	    activity = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	    getWindow().setFormat(PixelFormat.TRANSLUCENT);   
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("TAg","asd");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onExit() {
		super.onExit();
	}
	
	public void ExitGame(){
		onExit();
	}
	
    @Override
    public void finish() {
    	super.finish();
    }
    
    private long exitTime = 0;
    		@Override
    		public boolean onKeyDown(int keyCode, KeyEvent event) {
    			 // Back presses are consumed by returning true, so Back never closes the activity;
    			 // every other key gets the default handling.
    			 if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
    					return true;
    				} else{
    			            return super.onKeyDown(keyCode, event);
    				}
    		}
	private final static String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";  
    private static String uniqueID = null;  
    /**
     * The first call reads the stored id, or makes a random UUID and commits it, which writes
     * synchronously. Later calls, and later launches, return the same string, and the static copy
     * avoids reading preferences again.
     */
    public static String jni_GetDeviceID() {  
        if (uniqueID == null) {  
            SharedPreferences sharedPrefs = getContext().getSharedPreferences(  
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE);  
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);  
            if (uniqueID == null) {  
                uniqueID = UUID.randomUUID().toString();  
                Editor editor = sharedPrefs.edit();  
                editor.putString(PREF_UNIQUE_ID, uniqueID);  
                editor.commit();  
            }  
        }
        Log.e("ProjectTGX Test",uniqueID);
        return uniqueID;  
    }
    /**
     * 退出游戏
     */
    public static void jni_GameExit() {
    	// Finishes the activity held in the static field.
    	Log.e(LOG_TAG, "....java.... jin_GameExit.......");
    	activity.finish();
    }
    
    public static String getAppVersion()
    {
    	String strVersion = null;
    	try {
    		// Joining with "" turns a null versionName into the text "null"; only a thrown
    		// exception, such as the package not being found, makes the result null.
    		strVersion = "" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return strVersion;
    }
    
    private static int _notifyFinishFunc = 0;
    /**
     * Answers the Lua function registered under key at once with "success", then releases it, so
     * each key can be answered only once.
     */
    public static void checkFinish(int key) {
    	Log.e(LOG_TAG, "....java.... checkFinish.......");
    	_notifyFinishFunc = key;
    	
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_notifyFinishFunc, "success");
    	Cocos2dxLuaJavaBridge.releaseLuaFunction(_notifyFinishFunc);
    }
    
    public static boolean checkUpdateFinish() {
    	return checkUpdateFinish;
    }
    
    public static boolean hasNewVersion() { 
   	    Log.d(LOG_TAG, Boolean.toString(hasNewVersion));
    	return hasNewVersion;
    }
    
    public static int getUpdateDownloadState() {
    	return downloadProgress;
    }
    
    /**
     * Read by the getters above; they start as false, false and 0, and in this class only
     * updateDownload changes one of them, downloadProgress.
     */
    private static boolean checkUpdateFinish = false;
    private static boolean hasNewVersion = false;
    private static int downloadProgress = 0;
    
    private void updateDownload(int process) {
    	downloadProgress = process;
    }
    
    
    
    public void initImageLoader()
    {
    	String strCachePath = getCacheDir().getAbsolutePath() + "/userHeadCache";
    	// Six threads at priority 3 (NORM_PRIORITY 5 minus 2), LIFO so the latest request loads
    	// first, 104,857,600 bytes of disk cache, and a downloader that allows 5000 ms to connect
    	// and 30000 ms to read.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
        .threadPoolSize(6)  
        .threadPriority(Thread.NORM_PRIORITY - 2)  
        .denyCacheImageMultipleSizesInMemory()  
        .diskCacheSize(100 * 1024 * 1024) // 100 Mb  
        .tasksProcessingOrder(QueueProcessingType.LIFO)  
        .diskCacheFileCount(400) // 可以缓存的文件数量  
        .diskCache(new UnlimitedDiskCache(new File(strCachePath)))
        .defaultDisplayImageOptions(getDisplayOptions())
        .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))  
        .build();
    	          
    	// 初始化imageLoader 參數需要的就只有一個：ImageLoaderConfiguration  
    	ImageLoader.getInstance().init(config);
    }

    private DisplayImageOptions getDisplayOptions() {    
        // Used for loads that pass no options: skip the memory cache, keep on disk, decode as
        // RGB_565 (2 bytes per pixel, not 4), scale exactly to the target size even upward, wait
        // 150 ms, then fade in over 350 ms.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)//加载时不需要加入内存缓存    
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(150)
                .resetViewBeforeLoading(false)  
                .displayer(new FadeInBitmapDisplayer(350))//图片渐显的时间   
                .build();    
    }     
}
