/*
 * Builds JSON event records (start, exit, level finish, purchase, cancel) by hand from call
 * arguments and counters kept in preferences, then sends them through the shared GameBHttpClient.
 * Every push first goes through getdata, which prepends any records queued under the "data"
 * preference and clears that queue. If the send fails or no network is available, setdata appends
 * the combined string back to the queue, joined with "|". pushExiteData sends on the caller's
 * thread, while the other pushes start worker threads that send one at a time under mObject. Only
 * the start push asks for its reply to be parsed into blacklist, whitelist, per-point tactics and
 * a stored VIP date.
 */
package com.util.z;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

import org.apache.http.HttpStatus;
import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBCollect {

	/**
	 * Single shared instance, built on the first getInstance call with that call's Context.
	 */
	private static DataBCollect mCollect;
	
	private Context mContext;
	/**
	 * Lock held by both worker thread types for a whole send, including any requeue or reply
	 * parsing.
	 */
	private Object mObject;
	/**
	 * Preference store holding the pending record queue under "data", the item and level counters,
	 * start_time and the VIP date fields.
	 */
	private PreferencesBWrapper mWrapper;
	private GameBHttpClient mClient;
	
	private DataBCollect(Context context){
		mContext=context;
		mWrapper=new PreferencesBWrapper(context);
		mClient=GameBHttpClient.getInstance(context);
		mObject=new Object();
	}
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static DataBCollect getInstance(Context context){
		if(mCollect==null)
			mCollect=new DataBCollect(context);
		
		return mCollect;
	}
	
	public void getTotalString(){
	}
	
	/**
	 * Runs the HTTP request on the calling thread, so the caller blocks until the client's
	 * 30-second timeouts at most.
	 */
	public void pushExiteData(){
		String data=initExiteData();
		// getdata has already moved the queued records into this string, so a failed send requeues
		// all of them together with the exit record.
		data=getdata(data);
		if(CommonBHelper.isNetworkAvailable(mContext)){
			GameBHttpClient.KeyValuePair mvValuePair=mClient.pushdata(data);
			// communicate reports 0 here when the request throws, so network errors also requeue.
			if((Integer)mvValuePair.first!=HttpStatus.SC_OK){
				Log.i("wlf", "mObjectmObjectmObjectmObjectmObject");
				setdata(data);
			}
		} else {
			setdata(data);
		}
	}
	
	
	/**
	 * initStartData stores start_time, which the exit record later uses for game_time; if no start
	 * was recorded, start_time defaults to 0 and game_time becomes the whole current epoch time in
	 * milliseconds.
	 */
	public void pushStartData(int Notifi){
		
		String data=initStartData(Notifi);
		data=getdata(data);
		// The point id is sent as a separate form value, and true makes a successful reply go to
		// GameDataParse_Save2.
		new PushThread2(data, AppActivity.getPointId(),true).start();
	}
	
	/**
	 * location is written unquoted into both "point" and "location", so it must already be a valid
	 * JSON value such as a number.
	 */
	public void pushCancledata(int time,String location,int level){
		String data=initCancledata(time,location,level);
		data=getdata(data);
		new PushThread(data, false).start();
	}
	
	public void pushLevelFinish(int gameType,int useIce,int useWave,int useMagic,int openProp){
		String data=initLevelFinishdata(gameType,useIce,useWave,useMagic,openProp);
		data=getdata(data);
		new PushThread(data,false).start();
	}
	
	/**
	 * This overload records "ok" as the error code.
	 */
	public void pushBuydata(String point,int Status,int location,int time,int level,int sdk){
		String data=initBuydata(point,Status, location,time, level, "ok",sdk);
		data= getdata(data);
		new PushThread(data, false).start();
	}
	public void pushBuydata(String point,int Status,int location,int time,int level,int sdk,String errorCode){
		String data=initBuydata(point,Status, location,time, level, errorCode,sdk);
		data= getdata(data);
		new PushThread( data,false).start();
	}
	
	/**
	 * Worker that posts one record string through pushdata; on success it parses the reply with
	 * GameDataParse_Save only when toparse is true.
	 */
	class PushThread extends Thread {
		String data;
		boolean toparse;
		
		public PushThread(String data,boolean toparse)
		{
			super();
			this.data=data;
			this.toparse=toparse;
		}
	    @Override
	    public void run() {
	    	// Holding mObject across the send and requeue keeps worker requests from overlapping
	    	// with each other.
	    	synchronized(mObject){
				if(CommonBHelper.isNetworkAvailable(mContext)){
					GameBHttpClient.KeyValuePair mvValuePair=mClient.pushdata(data);
					if((Integer)mvValuePair.first!=HttpStatus.SC_OK){
						Log.i("wlf", "mObjectmObjectmObjectmObjectmObject");
						setdata(data);
					}else{
						// The reply is parsed only after a 200 status, and only when it is
						// non-empty.
						if(toparse){
							String gamebuydata=(String)mvValuePair.second;
							if(gamebuydata!=null&&gamebuydata.length()>0){
								GameDataParse_Save(gamebuydata);
							}
						}
					}
				} else {
					setdata(data);
				}
			}
			
	    }
	}
	
	/**
	 * Start-event worker: posts data with data2 as the point value through pushStartData, and
	 * parses the reply with GameDataParse_Save2; on failure only data is requeued, not data2.
	 */
	class PushThread2 extends Thread {
		String data,data2;
		boolean toparse;
		public PushThread2(String data,String data2,boolean toparse)
		{
			super();
			this.data=data;
			this.data2=data2;
			this.toparse=toparse;
		}
	    @Override
	    public void run() {
	    	synchronized(mObject){
				if(CommonBHelper.isNetworkAvailable(mContext)){
					GameBHttpClient.KeyValuePair mvValuePair=mClient.pushStartData(data,data2);
					if((Integer)mvValuePair.first!=HttpStatus.SC_OK){
						setdata(data);
					} else {
						if(toparse){
							String gamebuydata=(String)mvValuePair.second;
							if(gamebuydata!=null&&gamebuydata.length()>0){
								GameDataParse_Save2(gamebuydata);
							}
						}
					}
				} else {
					setdata(data);
				}
			}
			
	    }
	}
	
	/**
	 * Reads isblacklist, iswhitelist and pay_phonetime in that order. A flag value other than 0 or
	 * 1 leaves both the static field and the preference unchanged. A missing key throws
	 * JSONException, which is caught, so every later step, including SaveVipTime, is skipped.
	 */
	public void GameDataParse_Save(String gamebuydata){
		try {
			JSONObject mJsonObject=new JSONObject(gamebuydata);
			
			int isBlacklist = mJsonObject.getInt("isblacklist");
		 	if( isBlacklist == 0){
		 		CommonBParameter.isBlacklist = false;
		 		mWrapper.setBooleanValueAndCommit("isBlacklist", false);
		 	} else if( isBlacklist == 1 ){
		 		CommonBParameter.isBlacklist = true;
		 		mWrapper.setBooleanValueAndCommit("isBlacklist", true);
		 	}
		 	
		 	int iswhitelist = mJsonObject.getInt("iswhitelist");
		 	if( iswhitelist == 0){
		 		CommonBParameter.iswhitelist = false;
		 		mWrapper.setBooleanValueAndCommit("iswhitelist", false);
		 	} else if( iswhitelist == 1 ){
		 		CommonBParameter.iswhitelist = true;
		 		mWrapper.setBooleanValueAndCommit("iswhitelist", true);
		 	}
		 	

			long time=mJsonObject.getLong("pay_phonetime");
			SaveVipTime(time);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as GameDataParse_Save, but also applies the required "Tactics" object before
	 * pay_phonetime. A missing "Tactics" object throws, and the exception skips the VIP date.
	 */
	public void GameDataParse_Save2(String gamebuydata){
		try {
			JSONObject mJsonObject=new JSONObject(gamebuydata);
			
			int isBlacklist = mJsonObject.getInt("isblacklist");
		 	if( isBlacklist == 0){
		 		CommonBParameter.isBlacklist = false;
		 		mWrapper.setBooleanValueAndCommit("isBlacklist", false);
		 	} else if( isBlacklist == 1 ){
		 		CommonBParameter.isBlacklist = true;
		 		mWrapper.setBooleanValueAndCommit("isBlacklist", true);
		 	}
		 	
		 	int iswhitelist = mJsonObject.getInt("iswhitelist");
		 	if( iswhitelist == 0){
		 		CommonBParameter.iswhitelist = false;
		 		mWrapper.setBooleanValueAndCommit("iswhitelist", false);
		 	} else if( iswhitelist == 1 ){
		 		CommonBParameter.iswhitelist = true;
		 		mWrapper.setBooleanValueAndCommit("iswhitelist", true);
		 	}
		 	
		 	JSONObject mTactics=mJsonObject.getJSONObject("Tactics");
		 	// Starts at index 1, so entry 0 is never updated. point and tacticsArr are read as
		 	// parallel arrays, and an entry changes only if its own point id matches the key. Each
		 	// sub-field is optional and is set only when present.
		 	for(int i=1;i<AppActivity.point.length;i++)
		 	{
		 		String p=AppActivity.point[i];
		 		if(mTactics.has(p))
		 		{
		 			JSONObject pointTactics=mTactics.getJSONObject(p);
		 			Tactics tactics=AppActivity.tacticsArr[i];
		 			if(p.equals(tactics.getPointID()))
		 			{
		 				if(pointTactics.has("status"))
		 				tactics.setStatus(pointTactics.getInt("status"));
		 				if(pointTactics.has("closebtnposi"))
		 				tactics.setCloseBtnPosi(pointTactics.getInt("closebtnposi"));
		 				if(pointTactics.has("closebtnshow"))
		 				tactics.setCloseBtnShow(pointTactics.getInt("closebtnshow"));
		 				if(pointTactics.has("closebtntime"))
		 				tactics.setCloseBtnTime(pointTactics.getInt("closebtntime"));
		 				if(pointTactics.has("moneytext"))
		 				tactics.setMoneyText(pointTactics.getInt("moneytext"));
		 				if(pointTactics.has("okbtnposi"))
		 				tactics.setOkBtnPosi(pointTactics.getInt("okbtnposi"));
		 				if(pointTactics.has("tiptext"))
		 				tactics.setTipText(pointTactics.getInt("tiptext"));
		 				if(pointTactics.has("sdk"))
		 				tactics.setSdk(pointTactics.getString("sdk"));
		 			}
		 		}
		 	}

			long time=mJsonObject.getLong("pay_phonetime");
			SaveVipTime(time);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A time of 0 clears the VIP date by storing -1 in all three fields. Otherwise the epoch
	 * milliseconds are converted in the device's default time zone. The year is stored as years
	 * since 1900, the month as 1 to 12 (Calendar.MONTH is 0-based), and the day as the day of the
	 * month.
	 */
	public void SaveVipTime(long time){
	 	Log.i("wlf", "timetime==>" + time);
		if(time==0)
		{
			mWrapper.setIntValueAndCommit("get_vip_year", -1);
			mWrapper.setIntValueAndCommit("get_vip_months", -1);
			mWrapper.setIntValueAndCommit("get_vip_day", -1);
		}
		else
		{
			
			Calendar mCalendar=Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			mWrapper.setIntValueAndCommit("get_vip_year", mCalendar.get(Calendar.YEAR)-1900);
			mWrapper.setIntValueAndCommit("get_vip_months", mCalendar.get(Calendar.MONTH)+1);
			mWrapper.setIntValueAndCommit("get_vip_day", mCalendar.get(Calendar.DATE));
		}
	}
	
	/**
	 * Flushes the queue: the stored value is reset to "NULL" before the thread starts. A failed
	 * send then requeues the records through setdata, so they are not sent twice.
	 */
	public synchronized void pushdata(){
		String data=mWrapper.getStringValue("data", "NULL");
		// "NULL" is both the empty marker and the default for a missing key; because this uses
		// endsWith, any suffix of "NULL" also counts as empty.
		if(!"NULL".endsWith(data)){
			mWrapper.setStringValueAndCommit("data", "NULL");
			new PushThread(data, false).start();
		}
		Log.i("data", "pushdata==>"+data);
	}
	
	/**
	 * Synchronized on this instance, separate from mObject, so that the read-append-write on the
	 * queue cannot interleave with getdata or pushdata. Example: queue "A", setdata("B") stores
	 * "A|B".
	 */
	private synchronized void setdata(String data){
		String data1=mWrapper.getStringValue("data", "NULL");
		if("NULL".endsWith(data1)){
			mWrapper.setStringValueAndCommit("data", data);
		} else {
			data1+="|"+data;
			mWrapper.setStringValueAndCommit("data", data1);
		}
		Log.i("data", "setdata==>"+data);
	}
	
	/**
	 * Drains the queue into the outgoing string and resets it to "NULL". Example: queue "A|B" and
	 * data "C" return "A|B|C"; with an empty queue, "C" is returned unchanged.
	 */
	private synchronized String getdata(String data){
		String data1=mWrapper.getStringValue("data", "NULL");
		if("NULL".endsWith(data1)){
			Log.i("data", "getdata==>"+data);
			return data;
		} else {
			StringBuilder mBuilder=new StringBuilder();
			mBuilder.append(data1);
			mBuilder.append("|");
			mBuilder.append(data);
			mWrapper.setStringValueAndCommit("data", "NULL");
			Log.i("data", "getdata==>"+mBuilder.toString());
			return mBuilder.toString();
		}
	}
	
	/**
	 * Type 0 record. As a side effect it saves the current time as start_time before building.
	 * Counters missing from preferences are written as 0.
	 */
	private String initStartData(int Notifi){
		long play_time=System.currentTimeMillis();
		mWrapper.setLongValueAndCommit("start_time", play_time);
		StringBuilder mBuilder=new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(0);
		mBuilder.append(",");
		mBuilder.append("\"time\"");
		mBuilder.append(":");
		mBuilder.append(play_time);
		mBuilder.append(",");
		mBuilder.append("\"ice\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("ice", 0));
		mBuilder.append(",");        
		mBuilder.append("\"wave\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("wave", 0));
		mBuilder.append(",");
		mBuilder.append("\"magic\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("magic", 0));
		mBuilder.append(",");
		mBuilder.append("\"levelnum\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("maxLevelNum", 0));
		mBuilder.append(",");
		mBuilder.append("\"notifi\"");
		mBuilder.append(":");
		mBuilder.append(Notifi);
		mBuilder.append("}");
		Log.e("startmsg",mBuilder.toString());
		return mBuilder.toString();
		
	}
	
	/**
	 * Type 1 record. game_time is the elapsed time since the stored start_time. The infiniteLevel
	 * value is read from the preference key "InfiniteLevel".
	 */
	private String initExiteData(){
		long play_time=System.currentTimeMillis();
		
		StringBuilder mBuilder=new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(1);
		mBuilder.append(",");
		mBuilder.append("\"time\"");
		mBuilder.append(":");
		mBuilder.append(play_time);
		mBuilder.append(",");
		mBuilder.append("\"ice\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("ice", 0));
		mBuilder.append(",");
		mBuilder.append("\"wave\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("wave", 0));
		mBuilder.append(",");
		mBuilder.append("\"magic\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("magic", 0));
		mBuilder.append(",");
		mBuilder.append("\"normalLevel\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("normalLevel", 0));
		mBuilder.append(",");	
		mBuilder.append("\"infiniteLevel\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("InfiniteLevel", 0));
		mBuilder.append(",");
		mBuilder.append("\"levelnum\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("maxLevelNum", 0));
		mBuilder.append(",");
		mBuilder.append("\"game_time\"");
		mBuilder.append(":");
		mBuilder.append(System.currentTimeMillis()-mWrapper.getLongvalue("start_time", 0L));
		mBuilder.append("}");
		Log.e("exitmsg",mBuilder.toString());
		return mBuilder.toString();
	}
	
	/**
	 * Type 4 record. gameType 0 is sent as 2 with no levelNum. A positive gameType is sent as 1
	 * and also as levelNum, so 5 gives "gameType":1 and "levelNum":5. A negative value gives 1
	 * with no levelNum.
	 */
	private String initLevelFinishdata(int gameType,int useIce,int useWave,int useMagic,int openProp){
		
		StringBuilder mBuilder=new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(4);
		mBuilder.append(",");
		if(gameType==0)
		{
			mBuilder.append("\"gameType\"");
			mBuilder.append(":");
			mBuilder.append(2);
			mBuilder.append(",");
		}
		else
		{
			mBuilder.append("\"gameType\"");
			mBuilder.append(":");
			mBuilder.append(1);
			mBuilder.append(",");
		}
		mBuilder.append("\"time\"");
		mBuilder.append(":");
		mBuilder.append(System.currentTimeMillis());
		mBuilder.append(",");
		mBuilder.append("\"ice\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("ice", 0));
		mBuilder.append(",");
		mBuilder.append("\"wave\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("wave", 0));
		mBuilder.append(",");
		mBuilder.append("\"magic\"");
		mBuilder.append(":");
		mBuilder.append(mWrapper.getIntValue("magic", 0));
		mBuilder.append(",");
		mBuilder.append("\"useice\"");
		mBuilder.append(":");
		mBuilder.append(useIce);
		mBuilder.append(",");
		mBuilder.append("\"usewave\"");
		mBuilder.append(":");
		mBuilder.append(useWave);
		mBuilder.append(",");
		mBuilder.append("\"usemagic\"");
		mBuilder.append(":");
		mBuilder.append(useMagic);
		mBuilder.append(",");
		mBuilder.append("\"openNum\"");
		mBuilder.append(":");
		mBuilder.append(openProp);
		
		// openNum is the last fixed field, so the comma is added only when levelNum follows it.
		if(gameType>0)
		{
			mBuilder.append(",");
			mBuilder.append("\"levelNum\"");
			mBuilder.append(":");
			mBuilder.append(gameType);
		}
		mBuilder.append("}");
		Log.e("levelFinishMsg",mBuilder.toString());
		return mBuilder.toString();
	}
	
	/**
	 * Type 3 record. The sdk name comes from CommonBParameter.PHONEINFO, and levelNum is appended
	 * only for a positive level.
	 */
	private String initCancledata(int time,String location,int level){
		
		StringBuilder mBuilder=new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(3);
		mBuilder.append(",");
		mBuilder.append("\"paytime\"");
		mBuilder.append(":");
		mBuilder.append(System.currentTimeMillis());
		mBuilder.append(",");
		mBuilder.append("\"dialogshowtime\"");
		mBuilder.append(":");
		mBuilder.append(time);
		mBuilder.append(",");
		mBuilder.append("\"point\"");
		mBuilder.append(":");
		mBuilder.append(location);
		mBuilder.append(",");
		mBuilder.append("\"sdk\"");
		mBuilder.append(":");
		mBuilder.append("\""+CommonBParameter.PHONEINFO.sdk+"\"");
		mBuilder.append(",");
		mBuilder.append("\"location\"");
		mBuilder.append(":");
		mBuilder.append(location);
		
		if(level >  0)
		{
			mBuilder.append(",");
			mBuilder.append("\"levelNum\"");
			mBuilder.append(":");
			mBuilder.append(level);
		}
		mBuilder.append("}");
		Log.e("cancelMsg",mBuilder.toString());
		return mBuilder.toString();
	}
	
	
	/**
	 * Type 2 record. point and location are inserted without quotes. errorCode is quoted but not
	 * escaped, so it must contain no quote or backslash for the result to stay valid JSON.
	 */
	private String initBuydata(String point,int Status,int location,int time,int level,String errorCode,int sdk){
		StringBuilder mBuilder=new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(2);
		mBuilder.append(",");
		mBuilder.append("\"point\"");
		mBuilder.append(":");
		mBuilder.append(point);
		mBuilder.append(",");
		mBuilder.append("\"status\"");
		mBuilder.append(":");
		mBuilder.append(Status);
		mBuilder.append(",");
		mBuilder.append("\"paytime\"");
		mBuilder.append(":");
		mBuilder.append(System.currentTimeMillis());
		mBuilder.append(",");
		mBuilder.append("\"location\"");
		mBuilder.append(":");
		mBuilder.append(location);
		mBuilder.append(",");
		mBuilder.append("\"sdk\"");
		mBuilder.append(":");
		if(sdk==1)
		mBuilder.append("\"dianxin\"");
		else
		mBuilder.append("\"dianxin\"");
		mBuilder.append(",");
		mBuilder.append("\"dialogshowtime\"");
		mBuilder.append(":");
		mBuilder.append(time);
		mBuilder.append(",");
		
		// The trailing comma is needed because errorCode always comes next.
		if(level > 0)
		{
			mBuilder.append("\"levelNum\"");
			mBuilder.append(":");
			mBuilder.append(level);
			mBuilder.append(",");
		}
		
		mBuilder.append("\"errorCode\"");
		mBuilder.append(":");
		mBuilder.append("\"");
		mBuilder.append(errorCode);
		mBuilder.append("\"");
		mBuilder.append("}");
		
		return mBuilder.toString();
	}
	
	
	/**
	 * Subtracts each grade's cost, starting from grade 1, until the remaining gold is at most 0.
	 * Grade 1 costs 1440 and grade 2 costs 1488. So gold 1000 returns 1, gold 2000 returns 2 (560
	 * left after grade 1), and zero or negative gold returns 1.
	 */
	public int getGrade(int gold){
		if(gold==0)
			return 1;
		
		int checkpoint=1;
		while(true){
			
			// gold needed for this grade: ((n-1)^3+60)/5 * ((n-1)*2+60) * 2
			int part1=checkpoint-1;
			part1=part1*part1*part1;
			part1=60+part1;
			part1=part1/5;
			part1=part1*((checkpoint-1)*2+60);
			gold-=(part1*2);
			if(gold<=0){
				break;
			}
			checkpoint++;
			
		}			
		return checkpoint;
	}
}
