/*
 * Collects statistics messages in one static StatAllInfo buffer and uploads it through
 * MobstatIntentService. Page lifecycle calls drive it: setTMStart4onResume caches a transaction
 * and bumps the page serial, setTMComplete finishes one and queues it, and onDestroy,
 * onBackground, onFinish and the message-count limit trigger sends. Unfinished transactions wait
 * in transactionCacheList until they are completed or flushed by onFinish. Collection is gated by
 * checkFlag, which rebuilds the configuration from DataStore when none is loaded. Public entry
 * points are synchronized on the class and share mobstat, lastTime and the cache.
 */
package com.android.statistics;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.android.benlai.basic.BasicActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.statistics.bean.DeviceInfo;
import com.android.statistics.bean.EventMessage;
import com.android.statistics.bean.MessageBase;
import com.android.statistics.bean.StatAllInfo;
import com.android.statistics.bean.StatConfigInfo;
import com.android.statistics.bean.TransactionMessage;
import com.android.statistics.request.StatRequest;
import com.android.statistics.service.MobstatIntentService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StatServiceManage {
	private static String TAG = "statistics";
	/**
	 * Single buffer of queued messages, device info and page serial shared by every method; it is
	 * emptied after sends by clearList or clearAll.
	 */
	private static StatAllInfo mobstat = new StatAllInfo();
	private static String fileName = null;
	/**
	 * Once set, only a CREATE call to setStatConfig replaces it.
	 */
	private static StatConfigInfo statConfigInfo = null; //空表示尚未加载配置信息
	public static float[] scrollCoordinate = new float[3];

	private static List<TransactionMessage> transactionCacheList = new ArrayList<TransactionMessage>(); // 未完成的事务消息
	//最后一次交互时间
	private static long lastTime = 0;
	// 发送方式标记
	private static int MOBSTATTAG = 1;
	

	/**
	 * 
	 * 设置统计信息
	 * @param statConfigInfo
	 * @param type 1：创建，2：已有配置
	 */
	public synchronized static void setStatConfig(StatConfigInfo statConfigInfo, String type){
		// CREATE replaces the config and saves each field under its StatConst key; any other type
		// only fills in a config when none is loaded, so an OLD call never overrides one that is
		// already set.
		if(StatConst.STAT_CONFIG_CREATE.equals(type)){
			StatServiceManage.statConfigInfo = statConfigInfo;
			//存储配置信息
			DataStore.putInt(StatConst.STAT_FLAG, StatServiceManage.statConfigInfo.getStatusFlag());
			DataStore.putInt(StatConst.STAT_INTERVEL, StatServiceManage.statConfigInfo.getSessionInterval());
			DataStore.putInt(StatConst.STAT_MessageCount, StatServiceManage.statConfigInfo.getMaxMessageCount());
			DataStore.putInt(StatConst.STAT_PAGESIZE, StatServiceManage.statConfigInfo.getStaPageCount());
			//如果不统计，清除缓存数据
			if(StatConst.STAT_FLAG_OPEN!=StatServiceManage.statConfigInfo.getStatusFlag() ){
				// Any flag other than OPEN, including FAIL, drops the buffered messages and cached
				// transactions.
				clear();
			}
			
		}else {
			if(StatServiceManage.statConfigInfo ==null ){
				StatServiceManage.statConfigInfo = statConfigInfo;
			}
		}
		
	}
	
	/**
	 * 设置设备信息
	 */
	private static void setDeviceInfo(BasicApplication app) {
		
		// Runs on every send, so the visit time and session id reflect the moment of sending.
		mobstat.setVisitTime(System.currentTimeMillis()+"");
		mobstat.setSessionId(UserSession.getInstance().getSessionId());
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setSite_id("15");
		deviceInfo.setUuid(ScreenUtil.getUuid());
		deviceInfo.setOsName(ScreenUtil.getOsName());
		deviceInfo.setOsVersion(ScreenUtil.getOsVersion());
		deviceInfo.setScreenPoint(ScreenUtil.getScreenPoint());
		deviceInfo.setJpushID(JPushInterface.getRegistrationID(app));
		deviceInfo.setNetModel(ScreenUtil.getNetworkType()+"");
		deviceInfo.setSource("3");
		deviceInfo.setDevBrand(ScreenUtil.getDeviceBrand());
		deviceInfo.setAppChannel(ScreenUtil.getAppChannel());
		deviceInfo.setAppVersion(ScreenUtil.getAppVersion());
		Timestamp stateTime=null;
		Object data=DataStore.get("installTime");
		// installTime is stored as a Timestamp on the first call and read back afterwards; it is
		// always sent as epoch millis.
		if(data!=null && data instanceof Timestamp){
			if(data instanceof Timestamp){
				stateTime=(Timestamp)data;
				deviceInfo.setAppInstallTime(stateTime.getTime()+"");
			}else{
				deviceInfo.setAppInstallTime(data.toString());
			}
		}else{
			stateTime=StringUtils.getCurrentTimestamp();
			DataStore.put("installTime",stateTime);
			deviceInfo.setAppInstallTime(stateTime.getTime()+"");
		}
			
		mobstat.setDevice(deviceInfo);
	}
	
	private synchronized static String getFileName(){
		if(StringUtils.isEmpty(fileName)){
			// Built once and kept until clear resets it: "A", then the yyyyMMddHHmmss time, then
			// ".log".
			fileName ="A"+new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()))+ StatConst.LOGTYPE;
		}
		return fileName;
	}

	public  synchronized static int getPageSerial(){
        return mobstat.getPageSerial();
    }
    public  synchronized static void setPageSerial(int pageSerial){
    	mobstat.setPageSerial(pageSerial);
    }
	
	
	/**
	 * 
	 * 页面数量达到阈值时发送统计数据并清理
	 */
	public synchronized static void onDestroy(Context mContext){
		// Records the interaction time for the session timeout, then sends and clears everything
		// only once the page serial reaches the configured page count; with the default of 10, the
		// tenth page triggers the send.
		if(checkFlag() && mContext!=null){
			//记录最后那次交互时间
			lastTime=StringUtils.getCurrentTimestamp().getTime();
			// statConfigInfo is non-null here because checkFlag returned true.
			if (mobstat.getPageSerial() >= statConfigInfo.getStaPageCount()) {
				try {
					LogUtil.warn(TAG,"onPause  "+mobstat.getPageSerial() );
					toSendStatData(mContext,MOBSTATTAG);
					//清理数据
					mobstat
								.clearAll();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		
	}
	
	
	/**
	 * 
	 * 进入后台时发送统计数据
	 */
	public synchronized static void onBackground(Context mContext){
		// Unlike onDestroy, this sends whatever page count has been reached and then calls
		// clearList rather than clearAll.
		if(checkFlag() && mContext!=null){
			LogUtil.warn(TAG,"onbackground"  );
			//记录最后那次交互时间
			lastTime=StringUtils.getCurrentTimestamp().getTime();
			toSendStatData(mContext,MOBSTATTAG);
			mobstat.clearList();
		}
	}
	
	/**
	 * 在onresume开始调用
	 * 超过会话间隔则结束本次统计，页面序号为0时重新请求配置
	 */
	private synchronized static void checkFinish(Context mContext){
		//消息列表大小为0并且 过了页面startup 1
		if ((mobstat.getMessages().size() == 0)&&mobstat.pageSerial>=1&&
				(lastTime!=0)){
			// Reached only when the buffer is empty, at least one page has started and an
			// interaction was recorded; when that does not hold and the serial is 0, the config is
			// requested again instead. The context must be a BasicActivity because of the cast
			// below.
			long nowTime=StringUtils.getCurrentTimestamp().getTime();
			int sessionInterval=StatConst.STAT_INTERVAL;
			// 0 设置为默认值
			if(statConfigInfo!=null && statConfigInfo.getSessionInterval()>0 ){
				sessionInterval=statConfigInfo.getSessionInterval();				
			} 
			
			// The timeout is minutes times 60000; the default 5 gives 300000 ms, so a resume five
			// minutes after the last interaction ends the session.
			if(nowTime-lastTime>=sessionInterval*60*1000){
				//post服务数据到服务器
				onFinish(((BasicActivity)mContext).getApplication(),0);
				// onFinish with type 0 moves cached transactions into the buffer and refreshes the
				// device info, but it neither posts nor clears, because only MOBSTATTAG does that.
				FileUtils.deleteOldLogs();
				
			}
			
		}else if(mobstat.pageSerial==0){
			//重新配置请求
			new StatRequest(BasicApplication.getThis()).getStatConfig();
		}
	}
	
	/**
	 * 防止系统崩溃造成数据丢失。
	 */
	public synchronized static void onException(Context context,Thread thread,Throwable ex){
		// The stack trace becomes the Bundle summary, the crash event is queued, and onFinish with
		// 1, the value of MOBSTATTAG, flushes transactions, sends and clears before the process
		// ends.
		if(checkFlag() && context!=null){
			Bundle bundle= new Bundle();
	        try{
	            Writer writer = new StringWriter();
	            PrintWriter printWriter = new PrintWriter(writer);
	            if (ex != null) {
	                ex.printStackTrace(printWriter);
	            } else {
	                printWriter.write("未捕获到异常信息");
	            }
	            bundle.putString("summary",writer.toString());
	            printWriter.close();
	            writer.close();
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
			//设置错误信息
			EventMessage eventMessage = new EventMessage(
					StatConst.Event,"crash","creash", context.getClass().getName(), bundle);
			mobstat.addMessagesInfo(eventMessage, 0);
			onFinish(context,1);
		}
	}
	
	
	
	/**
	 * 设置页面信息，如果有特殊要求不想用到页面的公用数据,请在这里自己写方法
	 */
	public synchronized static void setEventMessageInfo(Context context, String type,
			String pageType, String pageKey, String from, Bundle data) {
			EventMessage em = new EventMessage(type, pageType, pageKey, from,
					data);
			setMessageInfo(context, em);
	}
	
	/**
	 * Behaves exactly as setEventMessageInfo does, as does setEMI4MainClick.
	 */
	public synchronized static void setEMI4MainShow(Context context, String type,
			String pageType, String pageKey, String from, Bundle data) {
			EventMessage em = new EventMessage(type, pageType, pageKey, from,
					data);
			setMessageInfo(context, em);
	}
	public synchronized static void setEMI4MainClick(Context context, String type,
			String pageType, String pageKey, String from, Bundle data) {
		EventMessage em = new EventMessage(type, pageType, pageKey, from,
				data);
		setMessageInfo(context, em);
	}
	
	private synchronized static void setMessageInfo(Context context, MessageBase message) {
		setMessageInfo(context, message, 0);
	}

	private synchronized static void setMessageInfo(Context context, final MessageBase message,
			int isApp) {
		LogUtil.warn(TAG, "setMessageInfo======checkFlag"+checkFlag()+"_"+message);
		if(checkFlag() && message!=null){
			LogUtil.warn(TAG, "setMessageInfo======"+mobstat.getSerialNo());
		    
			mobstat.addMessagesInfo(message, isApp);
			
			// Without a context the application instance is used for sending. Either way the
			// buffer is sent and cleared once it holds more than the max count; with the default
			// of 30, adding the 31st message sends all 31.
			if(context==null){
				if(BasicApplication.getThis()!=null && mobstat.getMessages().size() > statConfigInfo.getMaxMessageCount()){
					toSendStatData(BasicApplication.getThis(),MOBSTATTAG);
					mobstat.clearList();
					//把数据清空
				}
			}else{
				if ( mobstat.getMessages().size() > statConfigInfo.getMaxMessageCount()) {
					toSendStatData(context,MOBSTATTAG);
					mobstat.clearList();
				}
			}
			
		}
	}
	
	/**
	 * 设置页面id后把事务消息放入缓存列表
	 */
	public synchronized static void setTransactionCacheList(final TransactionMessage transactionMessage,int isSkipped){
		if(transactionMessage!=null){
			if (isSkipped == 1) {
				transactionMessage.setPageId((mobstat.getPageSerial()+1)+"");
			}else{
				transactionMessage.setPageId(mobstat.getPageSerial()+"");
			}
			// This runs after either branch, so the stored page id is always the serial minus one;
			// serial 4 gives "3".
			transactionMessage.setPageId((mobstat.getPageSerial()-1)+"");
			transactionCacheList.add(transactionMessage);
		}
	}
	/**
	 * 将对象取放到messageslist
	 */
	public synchronized static void getTransactionCacheList(Context context){
		// Completes each cached transaction at the current time and queues it, and setMessageInfo
		// may send partway through the loop if the limit is passed. The cache is emptied
		// afterwards.
		if(transactionCacheList!=null && transactionCacheList.size()>0){
			int size = transactionCacheList.size();
			for (int i = 0; i < size; i++) {
				 TransactionMessage transactionMessage = transactionCacheList.get(i);
				if(transactionMessage!=null){
					// 提前结束补全信息
					transactionMessage.completedAt();
					setMessageInfo(context, transactionMessage);
				}
			}
			transactionCacheList.clear();
		}
	}
	
	/**
	 * 开始一个事务，放入缓存时isSkipped为1
	 */
	public synchronized static TransactionMessage setTMStartSpecial(String type,
			String pageType,  String pageKey,String data, Bundle extra) {
		TransactionMessage tm = new TransactionMessage(type, pageType, pageKey,
				data, extra);
		setTransactionCacheList(tm,1);
		return tm;
	}
	
	// 页面修改========================================================= start
	public synchronized static TransactionMessage setTMStart4onResume(Context context, String type,
			String pageType, String pageKey, String data, Bundle extra) {
		// The page id is taken before addPageNub increments the serial, and checkFinish then sees
		// the new serial.
		TransactionMessage tm = new TransactionMessage(type, pageType, pageKey,
				data, extra);
		setTransactionCacheList(tm,0);
		//开始页面加一
		mobstat.addPageNub();
		LogUtil.warn(TAG, "setTMStart4onResume======"+mobstat.getPageSerial());
		checkFinish(context);
		return tm;
	}
	
	/**
	 * Same as setTMStart4onResume but without checkFinish, so no session-timeout check or config
	 * refetch happens.
	 */
	public synchronized static TransactionMessage setTMStart4onResumeFragment(Context context, String type,
			String pageType, String pageKey, String data, Bundle extra) {
		TransactionMessage tm = new TransactionMessage(type, pageType, pageKey,
				data, extra);
		setTransactionCacheList(tm,0);
		//开始页面加一
		mobstat.addPageNub();
		LogUtil.warn(TAG, "setTMStart4onResume   Fragment======"+mobstat.getPageSerial());
		return tm;
	}
	
	
	// 页面修改========================================================= end
	/**
	 * 页面开始动作
	 */
	public synchronized static TransactionMessage setTMStart(String type, String pageType,
			String pageKey, String data, Bundle extra) {
		TransactionMessage tm = new TransactionMessage(type, pageType, pageKey,
				data, extra);
		setTransactionCacheList(tm,0);
		return tm;
	}

	/**
	 * 
	 * 说明：调用这个方法没有data和originalPageID
	 */
	public synchronized static void setTMComplete(Context context,TransactionMessage transactionMessage) {
		setTMComplete(context, transactionMessage, 0);
	}

	public synchronized static void setTMComplete(Context context,
			TransactionMessage transactionMessage, Bundle data) {
		// Each completion counts as an interaction for the session timeout in checkFinish.
		lastTime=StringUtils.getCurrentTimestamp().getTime();
		if (transactionMessage != null) {
			transactionMessage.completedAt(data);
			// Removed from the cache so that getTransactionCacheList cannot complete and queue it
			// a second time.
			transactionCacheList.remove(transactionMessage);
			setMessageInfo(context, transactionMessage);

		}
	}
	
	/**
	 * isSkipped=0是正常交互
	 */
	public synchronized static void setTMComplete(Context context,
			TransactionMessage transactionMessage, int isSkipped) {
		lastTime=StringUtils.getCurrentTimestamp().getTime();
		if (transactionMessage != null) {
			transactionMessage.completedAt();
			transactionCacheList.remove(transactionMessage);
			setMessageInfo(context, transactionMessage, isSkipped);
		}
	}

	/**
	 * 结束统计并发送数据，STYPE为MOBSTATTAG时清空数据
	 */
	public synchronized static void onFinish(Context mContext, int STYPE) {
		// Cached transactions are moved into the buffer first, so the send includes them.
		if(checkFlag()&& mContext!=null){
			// 把转移数据中的数据取出
			getTransactionCacheList(mContext);
			LogUtil.warn(TAG, "onFinish");
			
			toSendStatData(mContext,STYPE);
			if(STYPE==MOBSTATTAG){
				clear();
			}
		}
		
	}

	/**
	 * 
	 * 单独发送统计数据，只有STYPE == MOBSTATTAG且有消息时才发送
	 */
	private synchronized static void toSendStatData(Context mContext,int STYPE){
		// The application is taken from the context itself or, for a BasicActivity, from its
		// application context; any other context type sends nothing.
		BasicApplication application = null;
		//设置不同的上下文
		if(mContext instanceof BasicApplication){
			
			application = (BasicApplication)mContext;
		}else if(mContext instanceof BasicActivity){
			application = (BasicApplication)mContext.getApplicationContext();
		}
		
		if(application!=null){
			//完善信息
			setDeviceInfo(application);
			try{
				// If building the JSON or starting the service throws, a logerror event is
				// appended to the buffer in its place.
				if(STYPE == MOBSTATTAG && mobstat.getMessages().size() > 0){
					LogUtil.warn(TAG, "MOBSTATTAG"+"====开始发数据===:"+mobstat.getMessages().size());
					MobstatIntentService.startActionPost(mContext,JsonUtil.toJson(mobstat));
				}
			}catch(Exception e){
				LogUtil.warn(TAG, "MOBSTATTAG"+"====数据异常了");
				mobstat.addMessagesInfo(new EventMessage(StatConst.Event, "logerror", "jsonSerializationError", mContext.getClass().getName(), (Bundle) null), 0);
				e.printStackTrace();
			}
			
		}else{
			LogUtil.warn(TAG, "MOBSTATTAG=application is null");
		}
	}
	
	public synchronized static void clear(){
		// lastTime 0 makes checkFinish skip the timeout until the next interaction is recorded.
		LogUtil.warn(TAG, "MOBSTATTAG=====clear  clear==");
		fileName=null;
		lastTime=0;
		transactionCacheList.clear();
		mobstat.clearAll();
	}
	
	private static boolean checkFlag(){
		boolean t=false;
		// A loaded config enables collection only when it is OPEN. With none loaded and a stored
		// flag other than CLOSE, a config is rebuilt from DataStore and collection is enabled; if
		// every key reads -2, it becomes status 1, interval 5, max 30 and page count 10, and later
		// calls then take this first branch.
		if(null != statConfigInfo && StatConst.STAT_FLAG_OPEN == statConfigInfo.getStatusFlag()){
			t= true;
		}else if(null == statConfigInfo && StatConst.STAT_FLAG_CLOSE!= DataStore.getInt(StatConst.STAT_FLAG)){
			int interval=DataStore.getInt(StatConst.STAT_INTERVEL);
	    	int maxMessageCount=DataStore.getInt(StatConst.STAT_MessageCount);
	    	int pageSize=DataStore.getInt(StatConst.STAT_PAGESIZE);
	    	
	    	//检查参数是否出错，-2 表示未取到值
	    	interval=interval==-2?StatConst.STAT_INTERVAL:interval;
	    	maxMessageCount=maxMessageCount==-2?StatConst.STAT_MASSAGE_SIZE:maxMessageCount;
	    	pageSize=pageSize==-2?StatConst.STAT_PAGE_COUNT:pageSize;
	    	setStatConfig(new StatConfigInfo(1, interval, maxMessageCount, pageSize), StatConst.STAT_CONFIG_OLD);
			t= true;
		}
		
		return t;
	}

	

}
