/*
 * Fetches user profiles over HTTP and downloads their 200x200 avatars, reporting to a Handler.
 * getUserInfo posts the local credentials and the wanted uid, stores the returned data object in
 * mapUserInfo, then calls downLoadUserImage. That method answers from the ImageLoader disk cache
 * when it can and downloads otherwise. Handler messages carry SATET_GET_USER_HEAD_SUC with an
 * Object[] of user id and file path, or SATET_GET_USER_HEAD_FAILD with the user id alone. Token,
 * reg_mac and local user id should be set before getUserInfo; otherwise "" and 0 are sent.
 */
package cn.solteto.fish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//查询用户信息类
public class UserInfos {
	
	/**
	 * Keyed by user id and filled only after a response that has a data object.
	 */
	public HashMap<Long, JSONObject> mapUserInfo = new HashMap<Long, JSONObject>();
	private static final String url = "https://api.fishapp.example/userinfo/getinfo.html";
	/**
	 * Held weakly so this object does not keep the Handler alive; each send checks it first and
	 * drops the message if it is gone.
	 */
	private WeakReference<Handler> handler; //此handler指向 图像下载完成后 UI线程要显持的内容
	
	private String token = "";
	private String reg_mac = "";
	private long nLocalUserId = 0;
	
    public static final int SATET_GET_USER_HEAD_SUC = 2;
    public static final int SATET_GET_USER_HEAD_FAILD = 4;
    
    public static final String URL_IMAGE = "http://img.fishapp.example/pic/avatar/";	
    
    public UserInfos(Handler hander) {
    	handler = new WeakReference<Handler>(hander);    	
	}
    
    /**
     * Returns null both for ids never fetched and for ones whose response failed or had no data.
     */
    public JSONObject getUserJson(long nLuid) {
        if (mapUserInfo.containsKey(nLuid)){
        	return mapUserInfo.get(nLuid);
        }else {
			return null;
		}
    }
    
    
    public void getUserInfo(final long luid)
    {
    	
    	
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", "" + nLocalUserId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("reg_mac", reg_mac);
        params.addBodyParameter("uid", "" + luid);
                
        HttpUtils http = new HttpUtils();
        // The current millisecond time is appended as a query string, so each request URL differs.
        http.send(HttpRequest.HttpMethod.POST, url + "?" + System.currentTimeMillis(), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
						// A network failure is only logged; no Handler message is sent for this
						// stage.
						Log.i("cocos", "get UserImage path:" + luid + " failed");
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        JSONObject data;
						try {
							// getJSONObject throws when data is missing, so the map update and
							// avatar download are skipped and the exception is only printed.
							data = new JSONObject(response.result).getJSONObject("data");
						    mapUserInfo.put(luid, data);
						    int nPhtoId = data .optInt("photo_num");
						    Log.i("cocos", "get UserImage path:" + luid + "suc:" + nPhtoId);
						    downLoadUserImage(luid, nPhtoId);
						} catch (JSONException e) {
	                        e.printStackTrace();
						}
                        
                    }
        });
    }
    
   
    public void downLoadUserImage(final long nUserid,int nPhotoId){
    	final String uri = getSmallUrl(nUserid, nPhotoId);
    	Log.i("cocos", "get UserImage path: begin");
    	// Cache hit: the path is sent at once without network access.
    	File file = ImageLoader.getInstance().getDiscCache().get(uri);
    	if (file != null && file.exists())
    	{
    		String path = file.getAbsolutePath();	    		
    		Message msg = new Message();
    		msg.what = SATET_GET_USER_HEAD_SUC;
    		// The id is autoboxed, so the handler receives {Long, String}.
    		Object[] objs = {nUserid, path};
    		msg.obj = objs;
    		Handler target = handler.get();
    		if (target != null) {
    			target.sendMessage(msg);
    		}
    	}
    	else 
    	{
    		// Decodes at 200x200 to match the URL; completion still reports the disk file path,
    		// not the bitmap.
    		ImageSize imageSize = new ImageSize(200,200);
    		ImageLoader.getInstance().loadImage(uri,imageSize,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					
				}
					
				@Override
				public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
					if(handler.get()!= null){
						Message msg = new Message();
						msg.what = SATET_GET_USER_HEAD_FAILD;
						// Failure carries only the Long id, not an array, so handlers must check
						// what before casting obj.
						msg.obj = nUserid;
						handler.get().sendMessage(msg);
					}
				}
				
				@Override
				public void onLoadingComplete(String url, View arg1, Bitmap arg2) {
					Log.i("cocos", "get UserImage path: uri" + url);
					 // Reads the file the loader just stored, which relies on the default options
					 // keeping images on disk.
					 final String path = ImageLoader.getInstance().getDiscCache().get(url).getAbsolutePath();
					 Log.i("cocos", path);
					 
					 Message msg = new Message();
			    		msg.what = SATET_GET_USER_HEAD_SUC;
			    		Object[] objs = {nUserid, path};
			    		msg.obj = objs;
			    		Handler target = handler.get();
			    		if (target != null) {
			    			target.sendMessage(msg);
			    		}
					
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

					
				}
			});
    	}
    }


	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}


	public String getReg_mac() {
		return reg_mac;
	}


	public void setReg_mac(String reg_mac) {
		this.reg_mac = reg_mac;
	}


	public long getnLocalUserId() {
		return nLocalUserId;
	}


	public void setnLocalUserId(long nLocalUserId) {
		this.nLocalUserId = nLocalUserId;
	}
	
    /**
     * For example, 42 and 3 give URL_IMAGE + "42_3_200*200.jpg".
     */
    public String getSmallUrl(long nUserId,int photo) {
        return URL_IMAGE + nUserId 
        		+ "_" + photo + "_200*200.jpg";
    }
}
