/*
 * Fetches channel lists for several news sections from the backend. Each public method posts the
 * form parameter newstype=1 to Constant.IP plus a section-specific "...news/main/channellist"
 * path. All of them use the same two timeouts and a fixed "2" as the last argument, then parse the
 * JSON reply into a BaseDataModel wrapping a list of EasyChannelModel. The methods share no
 * mutable state and can be called in any order. Any exception is printed and turns into a null
 * result.
 */
package com.jalradex.wxdq.fc;

import com.jalradex.wxdq.common.model.BaseDataModel;
import com.jalradex.wxdq.subway.util.JSONUtils;
import com.jalradex.wxdq.util.Constant;
import com.jalradex.wxdq.violation.util.HttpClientPost;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestService {
	
	private static final String URL = Constant.IP + "urecord/bus/";
	/**
	 * 1000 * 20 = 20000, handed to HttpClientPost.executePost as the connect timeout of every
	 * request in this class.
	 */
	private static final int CONNECTIMEOUT = 1000 * 20;
	/**
	 * The same 20000 value is passed as the read timeout, so changing it affects all ten channel
	 * methods at once.
	 */
	private static final int READTIMEOUT = 1000 * 20;
	
	/**
	 * Returns the "nxnews" channel list, or null if the post or the parse throws, so callers must
	 * check for null before reading the model.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getNxChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		// newstype is "1" in every method here, so each section is asked for the same kind of
		// list.
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "nxnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			// The anonymous TypeToken subclass keeps the full generic type
			// BaseDataModel<List<EasyChannelModel>> readable at runtime, so list elements are
			// built as EasyChannelModel.
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request as getNxChannel, sent to the "xfnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getXfChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "xfnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "jjnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getJjChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "jjnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "fcnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getFcChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "fcnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "qcnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getQcChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "qcnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "msnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getMsChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "msnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "tcnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getTcChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "tcnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the three-letter "movnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getMovChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "movnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "dlnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getDlChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "dlnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
	
	/**
	 * Same request, sent to the "swnews" path.
	 */
	public static BaseDataModel<List<EasyChannelModel>> getSwChannel() {
		BaseDataModel<List<EasyChannelModel>> recordModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("newstype", "1");
		try {
			String response = HttpClientPost.executePost(Constant.IP + "swnews/main/channellist", params, CONNECTIMEOUT, READTIMEOUT, "2");
			recordModel = JSONUtils.fromJson(response, new TypeToken<BaseDataModel<List<EasyChannelModel>>>() {});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordModel;
	}
}
