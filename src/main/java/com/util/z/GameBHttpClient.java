/*
 * Wraps a single Apache HttpClient, with 30-second connect and read timeouts, behind a lazily
 * created singleton that posts URL-encoded forms to SERVER_ADDRESS. Both public methods build
 * their form list with RequestBGenerator.getgamedata and pass it to communicate. communicate fills
 * device details into CommonBParameter, appends app fields, and posts under a static lock. It
 * returns the status code and decoded body in a KeyValuePair.
 */
package com.util.z;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * http请求封装，请求服务器数据，并处理返回值
 * 
 */
public class GameBHttpClient{
	
		/**
		 * The host comes from the game.server system property when the class loads, with a fixed
		 * fallback.
		 */
		public static final String __HOME_ADDRESS = "https://" + System.getProperty("game.server", "server.example");
		public static final String SERVER_ADDRESS=__HOME_ADDRESS + "/game/paopao_new.php";
		
	    private static GameBHttpClient mClient=null;
		/**
		 * Static lock, so only one request runs at a time across all callers.
		 */
		private static Object mCookieLock = new Object();
	    private Context mContext=null;
	    /**
	     * http请求器
	     */
	    private HttpClient httpClient;
	    

	    /**
	     * 私有化构造函数，创建httpClinet实例
	     */
	    private GameBHttpClient(Context context) {
	        HttpParams params = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(params, 30000);
	        HttpConnectionParams.setSoTimeout(params, 30000);
	        httpClient = new DefaultHttpClient(params);
	        mContext=context;
	    }
	    
	    /**
	     * 获得GameBHttpClient实例
	     */
	    public static GameBHttpClient getInstance(Context context) {
	        // Creation is not synchronized, and only the first caller's Context is kept.
	        if (mClient == null) {
	        	mClient = new GameBHttpClient(context);
	        }
	        return mClient;
	    }
	    
	    /**
	     * first holds the Integer status code, or 0 when the request threw. second holds the body
	     * String only after a 200 status and is null otherwise.
	     */
	    public class KeyValuePair {
	        public Object first;
	        public Object second;
	        public KeyValuePair() {
	        	
	        }
	        public KeyValuePair(Object first, Object second) {
	            this.first = first;
	            this.second = second;
	        }
	    }

	    /**
	     * 与服务收发数据，并处理返回值，连接超时、读取超时、及服务器数据的格式处理
	     */
	    @SuppressWarnings("rawtypes")
		private KeyValuePair communicate(String url, List formparams){
	    	// The network mode is refreshed on every call; the other device fields are read only
	    	// while imei still equals "00000".
	    	CommonBParameter.PHONEINFO.access = CommonBHelper.getNetworkMode(mContext);
	    	if(CommonBParameter.PHONEINFO.imei.equals("00000")){
	    		CommonBParameter.PHONEINFO.imei = CommonBHelper.getIMEI(mContext);
	    		CommonBParameter.PHONEINFO.imsi = CommonBHelper.getIMSI(mContext);
	    		CommonBParameter.PHONEINFO.release = CommonBHelper.getSDKName();
	    		CommonBParameter.PHONEINFO.version = CommonBHelper.getVersionName(mContext);
	    		WindowManager wm=(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	    		Display display=wm.getDefaultDisplay();
	    		CommonBParameter.ScreenWidth=display.getWidth();
	    		CommonBParameter.ScreenHeight=display.getHeight();
	    		CommonBParameter.PHONEINFO.resolution = CommonBParameter.ScreenWidth+"*"+CommonBParameter.ScreenHeight ; 
	    	}
	        synchronized (mCookieLock) {
	        	KeyValuePair value = new KeyValuePair();
	            
	            boolean isHeaderHaveCookie = false;
	            try {

	            	HttpPost httpPost = new HttpPost(SERVER_ADDRESS);
	            	// formparams is changed in place: phone info and the app, appid and verify
	            	// fields are appended to the caller's list.
	            	RequestBGenerator.addPhoneInfo(formparams);
	            	
	            	formparams.add(new BasicNameValuePair("app",mContext.getPackageName()));
	            	formparams.add(new BasicNameValuePair("appid","YOUR_APP_ID"));
	            	formparams.add(new BasicNameValuePair("verify","YOUR_VERIFY_KEY"));
	                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
	                httpPost.setEntity(entity);
	                if(isHeaderHaveCookie) {
	                	httpPost.addHeader("Pragma", "no-cache");
	                	httpPost.addHeader("Cache-Control", "no-cache");
	                }
	                HttpResponse response = httpClient.execute(httpPost);
					int statusCode = response.getStatusLine().getStatusCode();
					value.first = statusCode;
				    // The body is decoded with the charset the response declares, falling back to
				    // GBK. On other statuses the entity is consumed so the connection can be
				    // reused.
				    if (statusCode == HttpStatus.SC_OK) {
	                    String charset = EntityUtils.getContentCharSet(response.getEntity());
	                    byte[] bResultXml = EntityUtils.toByteArray(response.getEntity());
	                    if(charset != null && charset.length() > 0) {
	                    	value.second= new String(bResultXml, charset);
	                    } else {
	                    	value.second= new String(bResultXml, "GBK");
	                    }
	                } else if (response.getEntity() != null) {
	                	response.getEntity().consumeContent();
	                }
	            } catch (Exception e) {
	            	// Any failure, including a timeout, reports status 0 with no body;
	            	// DataBCollect then requeues the record.
	            	value.first= 0;
	                e.printStackTrace();
	            }
	            return value;
	        }
	    }
	    
	    public KeyValuePair pushdata(String json){
	    	// Sends one record string, which may be several "|"-joined records, as the game data
	    	// form value.
	    	return communicate(null, RequestBGenerator.getgamedata(json));
	    }
	    
		public KeyValuePair pushStartData(String startdata,String point){
			// Like pushdata, but also passes the point id to the form builder.
			return communicate(null, RequestBGenerator.getgamedata(startdata, point));
	    }
}
