/*
 * Shared constants for the statistics code: message kinds, log file suffixes and directory, the
 * DataStore keys under which StatServiceManage saves its configuration, the defaults it falls back
 * on, and the status-flag values.
 */
package com.android.statistics;

import android.os.Environment;

public class StatConst {
	
	public static final String SPLITPATH = "@";

	
    public static final String Transaction = "transaction";
    public static final String Event = "event";
    public static final String Page = "page";

	public static final String LOGTYPE = ".log";
	public static final String ZIP = ".zip";
	/**
	 * Resolved once, when the class loads, from the external storage directory.
	 */
	public static final String path = Environment.getExternalStorageDirectory()
			.getPath() + "/pridador/stat/";

	// 存储 key
    public static final String STAT_UUID = "stat_uuid";//用户唯一标识
    public static final String STAT_FLAG = "stat_flag";
    public static final String STAT_INTERVEL = "stat_intervel";// 区间
    public final static String STAT_MessageCount = "stat_messagecount";// messagecount最大值
    public final static String STAT_PAGESIZE = "stat_pagesize";// 页面Size
    
    
    // 默认配置值
    public final static int STAT_INTERVAL = 5;
    /**
     * Together with STAT_INTERVAL (minutes between sessions), these are the fallbacks checkFlag
     * uses when a stored key reads -2; STAT_MASSAGE_SIZE caps queued messages and STAT_PAGE_COUNT
     * is the page serial at which onDestroy sends.
     */
    public final static int STAT_MASSAGE_SIZE = 30;
    public final static int STAT_PAGE_COUNT = 10;
    
    public static final int STAT_LOG_CNT = 5;
    public final static String STAT_SPLIT = "a98e0bcf816454e2cbb581fbf792cb3bfz"; 
    
    public static final String STAT_TYPE = "Android";

    /**
     * Type argument to setStatConfig: CREATE stores and applies the new config, while OLD only
     * fills in a config when none is loaded.
     */
    public static final String STAT_CONFIG_CREATE = "1";
    public static final String STAT_CONFIG_OLD = "2";
    
    public static final String STAT_S_SEARCH = "search";
    public static final String STAT_S_DETAIL = "detail";
    public static final String STAT_S_FLIP = "flip";
    
	/**
	 * statusFlag values; only OPEN enables collection, and a stored CLOSE stops checkFlag from
	 * rebuilding the config.
	 */
	public static final int STAT_FLAG_OPEN = 1;
	public static final int STAT_FLAG_CLOSE = -1;
	public static final int STAT_FLAG_FAIL = 0;
}
