/*
 * Thin wrappers around fastjson that turn objects into JSON text and parse text back into objects,
 * lists or maps. toJson, parseObject and parseArray catch exceptions and return null, while
 * parseArrayField and parseMap let parse errors reach the caller.
 */
package com.android.benlai.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class JsonUtil {
	
	/**
	 * Returns null when serialization throws, so callers must handle a null string.
	 */
	public static String toJson(Object obj) {
        String result = null;
        try {
        	result = JSON.toJSONString(obj);
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * 将Json字符串解析为T对象
     * 
     * @return 如果json为空或parse异常，则返回null
     */
    public static <T> T parseObject(String json, Class<T> cls) {
        T obj = null;

        try {
            // Empty json skips parsing and leaves obj null; a parse failure is logged and also
            // yields null.
            if (StringUtils.isNotEmpty(json))
            	obj = JSON.parseObject(json, cls);
        } catch (Exception e) {
        	e.printStackTrace();
            LogUtil.warn("parseObject-------------------", e + " .");
            return obj;
        }

        return obj;
    }

    /**
     * 将Json字符串解析为T对象列表
     * 
     * @return 如果json为空或parse异常，则返回null
     */
    public static <T> List<T> parseArray(String json, Class<T> cls) {
        List<T> list = null;

        try {
            // The input is trimmed first, so surrounding whitespace or newlines do not fail the
            // parse.
            if (StringUtils.isNotEmpty(json))
            	list = JSON.parseArray(json.trim(), cls);
        } catch (Exception e) {
            LogUtil.warn("parseArray-------------------", e + " .");
            return list;
        }

        return list;
    }

    public static <T> List<T> parseList(String json, Class<T> cls) { return parseArray(json, cls); }

    public static <T> List<T> parseArrayField(String json, String field, Class<T> cls) {
    	List<T> list = null;
    	
    	// Parses in two steps: the whole text as an object, then the named field's string as an
    	// array, so {"items":[...]} with field "items" gives the list; there is no catch here.
    	if (StringUtils.isNotEmpty(json)) {
    		JSONObject obj = JSON.parseObject(json);
    		list = JSON.parseArray(obj.getString(field), cls);
    	}
    	return list;
    }

    /**
     * 解析键值对
     */
    public static Map<String, Object> parseMap(String json) {
    	Map<String, Object> map = JSON.parseObject(json, new TypeReference<Map<String, Object>>() {});
        return map;
    }
}
