/*
 * Builds request parameters for search, page-flip and product-detail statistics and hands them to
 * MobstatIntentService.startActionSearch. Each method returns without action while the static
 * closeStat flag is true. Each request carries a random token made of the device uuid, an
 * underscore and the current epoch millis, plus a site number read from DataStore. All public
 * methods are synchronized on the class.
 */
package com.android.statistics;

import com.android.benlai.data.DataStore;
import com.android.benlai.request.request.RequestParams;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.UserUtils;
import com.android.statistics.service.MobstatIntentService;

public class StatSearchManage {
	
	//true 关闭统计数据； false 开启统计数据
	private static boolean closeStat = true;
	
	/**
	 * 
	 * @param searchKey			搜索关键字
	 * @param productCount		搜索结果条数
	 */
	public synchronized static void onSearchInfo(String searchKey,int productCount){
		if(!closeStat){
			// Example: uuid abc at millis 123 gives the token abc_123.
			String random=ScreenUtil.getUuid().concat("_").concat(String.valueOf(System.currentTimeMillis()));
			RequestParams params=new RequestParams();
			params.put("KeyWords",searchKey);
			params.put("WebSite",getSit());
			params.put("ClientSource",48);
			params.put("ProductCount",productCount);
			params.put("random",random);
			
			MobstatIntentService.startActionSearch(params);
		}
	}
	
	
	public synchronized static void onSearchInfo(long intervalTime,int productCount,String tp,String searchKey,int page,int sort){
		if(!closeStat){
			// rt is the current time minus intervalTime, so intervalTime must be an epoch-millis
			// start time; for example, now 5000 and start 3200 give rt 1800.
			long rt= StringUtils.getCurrentTimestamp().getTime() -intervalTime;
			String random=ScreenUtil.getUuid().concat("_").concat(String.valueOf(System.currentTimeMillis()));
			RequestParams params=new RequestParams();
			params.put("vk",UserUtils.getVisitKey());
			params.put("usk",random);
			params.put("rt",String.valueOf(rt));
			params.put("cp",String.valueOf(productCount));
			// The sku field carries the tp argument, while the tp field itself is sent empty.
			params.put("sku",tp);
			params.put("sk",searchKey);
			// page is zero-based here and is sent one-based, so page 0 goes out as "1".
			params.put("p",String.valueOf(page + 1));
			params.put("tp","");
			params.put("site",getSit());
			params.put("src","3");
			params.put("v",ScreenUtil.getAppVersion());
			params.put("s",StatConst.STAT_S_SEARCH);
			params.put("sort",String.valueOf(sort));
			params.put("random",random);
			
			MobstatIntentService.startActionSearch(params);
		}
	}
	
	
	public synchronized static void onFlipInfo(long intervalTime,int productCount,String searchKey,int sort){
		if(!closeStat){
			// Same fields and rt calculation as the search variant, but without sku and page, and
			// with s set to flip.
			long rt= StringUtils.getCurrentTimestamp().getTime() -intervalTime;
			String random=ScreenUtil.getUuid().concat("_").concat(String.valueOf(System.currentTimeMillis()));
			RequestParams params=new RequestParams();
			params.put("vk",UserUtils.getVisitKey());
			params.put("usk",random);
			params.put("rt",String.valueOf(rt));
			params.put("cp",String.valueOf(productCount));
			params.put("sk",searchKey);
			params.put("tp","");
			params.put("site",getSit());
			params.put("src","3");
			params.put("v",ScreenUtil.getAppVersion());
			params.put("s",StatConst.STAT_S_FLIP);
			params.put("sort",String.valueOf(sort));
			params.put("random",random);
			
			MobstatIntentService.startActionSearch(params);
		}
	}
	
	private static String getSit(){
		// Returns the stored webSiteSysNo as text, or an empty string when StringUtils.isNotEmpty
		// rejects it.
		Object sit=DataStore.get("webSiteSysNo");
		if(StringUtils.isNotEmpty(sit)){
			return sit.toString();
		}else{
			return "";
		}
	}
	
	/**
	 * 
	 * @param sku			访问的商品
	 * @param ref			未使用
	 * @param referType		来源类型
	 */
	public synchronized static void onDetailInfo(String sku,String ref,String referType){
		if(!closeStat){
			// ref is ignored and refer is always sent empty; the random token goes under pvk
			// instead of usk.
			String random=ScreenUtil.getUuid().concat("_").concat(String.valueOf(System.currentTimeMillis()));
			RequestParams params=new RequestParams();
			params.put("vk",UserUtils.getVisitKey());
			params.put("pvk",random);
			params.put("sku",sku);
			params.put("refer","");
			params.put("site",getSit());
			params.put("src","3");
			params.put("v",ScreenUtil.getAppVersion());
			params.put("s",StatConst.STAT_S_DETAIL);
			params.put("referType",referType);
			params.put("random",random);
			
			MobstatIntentService.startActionSearch(params);
		}
	}
}
