/*
 * Static helpers that send form requests to several remote services and turn the JSON replies into
 * model objects. Most methods build a fresh HashMap of parameters, hand it to one of the HTTP
 * helper classes together with the shared timeout constants, and parse the returned string with
 * JSONUtils.fromJson and a Gson TypeToken. The only shared state is the constant URLs and
 * timeouts, so the methods can be called in any order. Most network and parse failures are caught
 * inside the method: fetch methods then return null and the logging methods return nothing, so
 * callers must check results for null.
 */
package com.jalradex.wxdq.subway.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jalradex.wxdq.common.model.BaseDataModel;
import com.jalradex.wxdq.gamecenter.utils.AppUtils;
import com.jalradex.wxdq.mainPage.SkinListImpl;
import com.jalradex.wxdq.mainPage.SkinProgramListImpl;
import com.jalradex.wxdq.subway.entity.BusStopMessageImp;
import com.jalradex.wxdq.subway.entity.ExitMessageImp;
import com.jalradex.wxdq.subway.entity.ListVoteidImp;
import com.jalradex.wxdq.subway.entity.LogImage;
import com.jalradex.wxdq.subway.entity.MobileVoteImp;
import com.jalradex.wxdq.subway.entity.NewMetroLineImpl;
import com.jalradex.wxdq.subway.entity.ShopMessageImp;
import com.jalradex.wxdq.subway.entity.StationImp;
import com.jalradex.wxdq.util.Constant;
import com.jalradex.wxdq.util.HttpClientPost;
import com.jalradex.wxdq.util.HttpClientUtil;
import com.jalradex.wxdq.util.MapBarHttpClientPost;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class RestService {
	private static final String TAG = "RestService";
	/**
	 * Base address for the station, exit, bus stop and shop lookups; each of those methods appends
	 * its endpoint name and posts through HttpClientContext.
	 */
	private static final String url = "http://webservice.metro-info.example:80/service/gettraininfo.asmx/";
	private static final String logimage="http://webservice.metro-info.example/service/GetLoadingImg.asmx/";
	/**
	 * Passed, together with readTimeout, as the connect and read timeout arguments of every POST
	 * helper call that takes them.
	 */
	private static final int connectTimeout = 20000;
	private static final int readTimeout = 20000;
    /**
     * Base address used only by mapBarGetPoiByKeyword, which appends the endpoint name.
     */
    private static final String MAPBARURL="http://203.0.113.10/api/map/map/";
    /**
     * Base address for the three skin calls: getSkinList, checkSkinStatus and getSkinProgram.
     */
    private static final String changeImagUrl="http://203.0.113.10/api/bike/skin/";
    //换肤
	
    public static void mapBarGetPoiByKeyword(String Lat,String Lng){
    	// Every posted field is a fixed value, the response is discarded and any exception is
    	// dropped, so the caller sees no result.
    	try {
    		   HashMap<String, String> PostData = new HashMap<String, String>();
               PostData.put("keyword", "东吴塔");
               PostData.put("city", "大庆");
               PostData.put("type", "公交车站");
               PostData.put("width", "600");
               PostData.put("height", "400");
               PostData.put("nlimit", "10");
               PostData.put("pn", "2");
               PostData.put("cn", "1");
               PostData.put("customer", "2");
               PostData.put("encode", "UTF-8");
               
               // The Lat and Lng arguments are not read; only the fixed map above is posted.
               MapBarHttpClientPost.executePost(MAPBARURL+"getPoiNameByKeyword",
                            PostData, connectTimeout, readTimeout);

           } catch (Exception e) {

           }
    }
	/**
	 * Posts one log record to the writelog endpoint; it is the only writelog variant that also
	 * sends a source field. appName is always "1" and the app version comes from Constant.
	 */
	public static void writelog01(String mid,String deviceId,String Lat,String Lng,String userId,String source){
         HashMap<String, String> PostData = new HashMap<String, String>();
         PostData.put("mid", mid);
         PostData.put("deviceId", deviceId);
         PostData.put("appVersion", Constant.appVersion);
         PostData.put("appName", "1");
         PostData.put("Lat", Lat);
         PostData.put("Lng", Lng);
         PostData.put("userId", userId);
         PostData.put("source", source);
         try {
        	 HttpClientPost.executePost(Constant.sztvURL+"writelog", PostData, connectTimeout, readTimeout);
 		
 		} catch (Exception e) {
 			
 			
 		}
	}
	/**
	 * Same record as writelog01 without the source field.
	 */
	public static void writelog02(String mid,String deviceId,String Lat,String Lng,String userId){
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", mid);
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		try {
			HttpClientPost.executePost(Constant.sztvURL+"writelog", PostData, connectTimeout, readTimeout);
			
		} catch (Exception e) {
			
			
		}
	}
	/**
	 * Sends nid and fid as empty strings, so the record carries the same keys as the six-argument
	 * overload, which fills them in.
	 */
	public static void writelog03(String mid,String deviceId,String Lat,String Lng,String userId){
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", mid);
		PostData.put("nid", "");
		PostData.put("fid", "");
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		try {
			HttpClientPost.executePost(Constant.sztvURL+"writelog", PostData, connectTimeout, readTimeout);
			
		} catch (Exception e) {
			
			
		}
	}
	/**
	 * 上报模块点击统计
	 * @param context
	 * @param module
	 */
	public static void statmoduleclick(Context context,String module){
		// The version comes from getVersion and is null when the package lookup fails; platform is
		// fixed at "2", and os and device come from the running device's Build values.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("module", module);
		params.put("version", getVersion(context));
		params.put("platform", "2");
		params.put("os", Build.VERSION.RELEASE);
		params.put("device", Build.MODEL);
		try {
			HttpClientUtil.executeGet(Constant.IP+"stat/main/statmoduleclick", params);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 得到版本
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
	       // Reads versionName of the app's own package through PackageManager; returns null when
	       // the lookup throws NameNotFoundException.
	       String version = null;
	       try {
	           PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	           version = pi.versionName;
	       } catch (PackageManager.NameNotFoundException e) {
	           e.printStackTrace();
	       }
	       return version;
	}
	/**
	 * Java picks this overload by argument count: six arguments land here, five go to the other
	 * writelog03. Here mid is fixed at "18" and nid and fid come from the caller.
	 */
	public static void writelog03(String nid, String fid,String deviceId,String Lat,String Lng,String userId){
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", "18");
		PostData.put("nid", nid);
		PostData.put("fid", fid);
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		try {
			HttpClientPost.executePost(Constant.sztvURL+"writelog", PostData, connectTimeout, readTimeout);
			
		} catch (Exception e) {
			
			
		}
	}
	
	public static BaseDataModel<LogImage> getLoadingImage(){
		BaseDataModel<LogImage> mt = null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		try {
			// Posts an empty parameter map, so the request carries no fields.
			String getDataStr = HttpClientUtil.executePost(Constant.IP+"main/startupImage/getimage",PostData);
			// The anonymous TypeToken subclass keeps the full generic type, which lets Gson build
			// the nested BaseDataModel<LogImage> rather than a raw map.
			mt = JSONUtils.fromJson(getDataStr, new TypeToken<BaseDataModel<LogImage>>() {
			});
			Log.e("main111", "LogImage:"+getDataStr);
		} catch (Exception e) {
			// Appending "" turns a null exception message into the text "null", so the log call
			// always receives a string; the method then returns null.
			Log.e("main121", e.getMessage()+"");
		}
		return mt;
	}
	
	/**
	 * 换肤Start
	 * @param hvga
	 * @return
	 */
	public static SkinListImpl getSkinList(String hvga){
		// Stays null if the request or the parse fails, and that null is what the caller receives.
		SkinListImpl mt=null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("hvga", hvga);
		PostData.put("version",Constant.appVersion);
		 try {

			 String getDataStr = HttpClientPost.executePost(changeImagUrl+"getSkinList",PostData, connectTimeout, readTimeout);
			 mt=JSONUtils.fromJson(getDataStr, new TypeToken<SkinListImpl>() {});
		 } catch (Exception e) {
			 Log.v("TAG", e.getMessage()+"");
		 }
		 return mt;
	}
	/**
	 * Unlike its neighbours, returns the raw response text without parsing it; the result is null
	 * when the request throws.
	 */
	public static String checkSkinStatus(String hvga){
		 String getDataStr =null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("hvga", hvga);
		PostData.put("version",Constant.appVersion);
		try {
			 getDataStr = HttpClientPost.executePost(changeImagUrl+"checkSkinStatus",PostData, connectTimeout, readTimeout);
		 } catch (Exception e) {
			 Log.v("TAG", e.getMessage()+"");
			 getDataStr = null;
		 }
		return getDataStr;
	}
	/**
	 * Same request as getSkinList plus the pid field; returns the parsed list or null on failure.
	 */
	public static SkinProgramListImpl getSkinProgram(String pid,String hvga){
		SkinProgramListImpl mt=null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("pid",pid);
		PostData.put("hvga", hvga);
		PostData.put("version",Constant.appVersion);
		
		try {

			String getDataStr = HttpClientPost.executePost(changeImagUrl+"getSkinProgram",PostData, connectTimeout, readTimeout);
			mt=JSONUtils.fromJson(getDataStr, new TypeToken<SkinProgramListImpl>() {});
			} catch (Exception e) {
				Log.v("TAG", e.getMessage()+"");

			}
			return mt;
	}
	/**
	 * 换肤End
	 */
	
    
    public static NewMetroLineImpl getNewMetroLine(){
    	NewMetroLineImpl mt = null;
    	try {		
    		// Passes null instead of a parameter map, so no fields are supplied to the helper.
    		String getDataStr = HttpClientPost.executePost(Constant.sztvURL+"getTrainNews", null,
    				connectTimeout, readTimeout);
    		mt=JSONUtils.fromJson(getDataStr, new TypeToken<NewMetroLineImpl>() {});
			} catch (Exception e) {
				Log.v("TAG", e.getMessage()+"");
			}
			return mt;
    }
    /**
	 * 上下行选择
	 * @param LineID
	 * @param Lat
	 * @param Lng
	 * @param ReverOrder
	 * @return
	 */
	public static List<StationImp> getStation(String LineID,String Lat,String Lng ,String ReverOrder){
		List<StationImp> model= null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("F_LineID", LineID);
		// 无有效定位时使用默认坐标
		if("0.0".equals(Lat)||AppUtils.isBlank(Lat)){
			Lat="31.2988611";
			Lng="120.5853194";
		}
		PostData.put("F_Lat", Lat);
		PostData.put("F_Lng", Lng);
		// ReverOrder is passed through unchanged and selects the direction of travel on the line.
		PostData.put("ReverOrder", ReverOrder);		
		try {
			String getDataStr = HttpClientContext.executePost(url+"getRealBaiduStation",PostData, connectTimeout, readTimeout);
             // The reply is a JSON array, hence a List TypeToken; on any failure model stays null.
             model = JSONUtils.fromJson(getDataStr, new TypeToken<List<StationImp>>() {});
             Log.v(TAG, "StationImp:"+getDataStr);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage()+"");
		}
         return model;
     }
    
    /**
	 * 进出站口信息
	 * @param station_id
	 * @return
	 */
	public static List<ExitMessageImp> getExitMessage(String station_id){
		List<ExitMessageImp> model= null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		// getExitMessage, getBusStopMessage and getShopMessage all send the same single
		// F_StationID field and differ only in endpoint and result type.
		PostData.put("F_StationID", station_id);
		try {
			String getDataStr = HttpClientContext.executePost(url+"getExits",PostData, connectTimeout, readTimeout);
             model = JSONUtils.fromJson(getDataStr, new TypeToken<List<ExitMessageImp>>() {});
             Log.v(TAG, "StationImp:"+getDataStr);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage()+"");
		}
         return model;
     }
	/**
	 * 站点周边车站
	 * 
	 * @param station_id
	 * @return
	 */
	public static List<BusStopMessageImp> getBusStopMessage(String station_id) {
		List<BusStopMessageImp> model = null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("F_StationID", station_id);
		try {
			String getDataStr = HttpClientContext.executePost(url+ "getBusStopMessage", PostData, connectTimeout,readTimeout);
			model = JSONUtils.fromJson(getDataStr, new TypeToken<List<BusStopMessageImp>>() {});
			Log.v(TAG, "StationImp:" + getDataStr);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return model;
	}
	/**
	 * 
	 * 站点周边商户信息
	 * @param station_id
	 * @return
	 */
	public static List<ShopMessageImp> getShopMessage(String station_id) {
		List<ShopMessageImp> model = null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("F_StationID", station_id);
		try {
			String getDataStr = HttpClientContext.executePost(url+ "getShopMessage", PostData, connectTimeout,readTimeout);
			model = JSONUtils.fromJson(getDataStr, new TypeToken<List<ShopMessageImp>>() {});
			Log.v(TAG, "StationImp:" + getDataStr);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return model;
	}
	/**
	 * 投票Start
	 */
	private static final  String BicycleUrl =Constant.IP+"api/bike/bike/";
	/**
	 * Shared base for the poll list and vote endpoints used by the three methods below.
	 */
	private static final  String voitedUrl =Constant.IP+"zixun/main/";
	private static final  String BicycleAppName="android";
	private static final  String BicycleAppVersion="1.0";
	
	/**
	 * Fetches the poll list with a GET through HttpClientContext, sending only the device id and
	 * density; returns null on failure.
	 */
	public static ListVoteidImp getListVoteid(String deviceId,String density){
    	ListVoteidImp mt = null;
    	HashMap<String, String> PostData = new HashMap<String, String>();
    	PostData.put("deviceid", deviceId);
		PostData.put("density", density);
    	try {
			String getDataStr = HttpClientContext.executeGet(voitedUrl+"pollNewsList", PostData);
			mt = JSONUtils.fromJson(getDataStr, new TypeToken<ListVoteidImp>() {
			});
		} catch (Exception e) {
			Log.v("TAG", e.getMessage()+"");
		}
		return mt;
    }
	
	/**
	 * synchronized on the RestService class, so concurrent calls to this method run one at a time;
	 * the other static methods are not synchronized and do not wait for it.
	 */
	public static synchronized  ListVoteidImp getVoteid(String deviceid,String density,String voteid){
    	ListVoteidImp mt = null;
    	HashMap<String, String> PostData = new HashMap<String, String>();
    	PostData.put("deviceid", deviceid);
    	PostData.put("density", density);
    	PostData.put("voteid", voteid);
    	try {
    		// Hits the same pollNewsList endpoint as getListVoteid, but as a POST through
    		// executeAllPost with the extra voteid field.
    		String getDataStr = HttpClientContext.executeAllPost(voitedUrl+"pollNewsList",PostData, connectTimeout, readTimeout);
    		mt = JSONUtils.fromJson(getDataStr, new TypeToken<ListVoteidImp>() {});
    		
		} catch (Exception e) {
			Log.v("TAG", e.getMessage()+"");
		}
		return mt;
    }
	
	/**
	 * Submits one vote, made up of the vote id, the chosen item and the device id, and returns the
	 * parsed reply, or null when the request or the parse throws.
	 */
	public static MobileVoteImp getmobileVote(String voteid,String voteitemid,String deviceid){
		MobileVoteImp mt = null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("voteid", voteid);
		PostData.put("voteitemid", voteitemid);
		PostData.put("deviceid", deviceid);
		try {
			String getDataStr = HttpClientContext.executeAllPost(voitedUrl+"vote",PostData, connectTimeout, readTimeout);
			mt = JSONUtils.fromJson(getDataStr, new TypeToken<MobileVoteImp>() {});
		} catch (Exception e) {
			Log.v("TAG", e.getMessage()+"");
		}
		return mt;
	}
	
	
	/**
	 * 投票End
	 */
}
