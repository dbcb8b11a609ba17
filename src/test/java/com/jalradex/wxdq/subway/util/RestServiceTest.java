/*
 * Exercises RestService against a mock web server under Robolectric. Each test queues a canned
 * JSON reply where the call needs one, invokes a RestService method and checks the parsed result.
 * It then reads the recorded request by its method and URL and checks the decoded form or query
 * fields. Replies and requests share one server queue, so each reply must be queued before the
 * call that reads it, and requests are read in the order they were sent. The last test checks that
 * an HTTP error or an unparsable body makes a call return null.
 */
package com.jalradex.wxdq.subway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.jalradex.wxdq.ProxyServerTest;
import com.jalradex.wxdq.disclosure.model.DisClosureColumns;
import com.jalradex.wxdq.mainPage.SkinListImpl;
import com.jalradex.wxdq.mainPage.SkinProgramListImpl;
import com.jalradex.wxdq.subway.entity.ListVoteidImp;
import com.jalradex.wxdq.subway.entity.StationImp;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android classes these calls touch, such as Build and the application
 * context that statmoduleclick takes.
 */
@RunWith(RobolectricTestRunner.class)
public class RestServiceTest extends ProxyServerTest {
	/**
	 * Ends in a slash so each station method name can be appended directly.
	 */
	private static final String METRO = "http://webservice.metro-info.example:80/service/gettraininfo.asmx/";

	@Test
	public void usageLogsPostTheirFields() throws Exception {
		// No reply is queued for the log calls and only the posted form is checked; appVersion and
		// appName are filled in by RestService, not by the caller.
		RestService.writelog01("3", "dev", "46.5", "125.1", "u1", "push");
		Map<String, String> form = fields(request("POST http://webservice.metro-info.example/service/writelog HTTP/1.1"));
		assertEquals("3", form.get("mid"));
		assertEquals("push", form.get("source"));
		assertEquals("1.0", form.get("appVersion"));
		assertEquals("1", form.get("appName"));
		assertEquals("46.5", form.get("Lat"));

		RestService.writelog02("4", "dev", "46.5", "125.1", "u1");
		form = fields(request("POST http://webservice.metro-info.example/service/writelog HTTP/1.1"));
		assertEquals("4", form.get("mid"));
		// writelog02 takes no source argument and sends no source field at all.
		assertFalse(form.containsKey("source"));

		RestService.writelog03("5", "dev", "46.5", "125.1", "u1");
		form = fields(request("POST http://webservice.metro-info.example/service/writelog HTTP/1.1"));
		assertEquals("5", form.get("mid"));
		// The five-argument writelog03 still sends nid, as an empty string.
		assertEquals("", form.get("nid"));

		// This overload takes nid and fid first, and the form shows mid as 18 no matter which
		// arguments are passed.
		RestService.writelog03("n9", "f9", "dev", "46.5", "125.1", "u1");
		form = fields(request("POST http://webservice.metro-info.example/service/writelog HTTP/1.1"));
		assertEquals("18", form.get("mid"));
		assertEquals("n9", form.get("nid"));
		assertEquals("f9", form.get("fid"));
		assertEquals("u1", form.get("userId"));
	}

	@Test
	public void moduleClickIsCountedWithAGet() throws Exception {
		// fields must return decoded values, so the non-ASCII module name compares equal after
		// travelling in the query string.
		RestService.statmoduleclick(RuntimeEnvironment.getApplication(), "地铁");
		Map<String, String> query = fields(request("GET http://app.wxdq.example/stat/main/statmoduleclick HTTP/1.1"));
		assertEquals("地铁", query.get("module"));
		assertEquals("1.0", query.get("version"));
		assertEquals("2", query.get("platform"));
		// The expected device value is whatever model Robolectric reports, so the check holds on
		// any runner configuration.
		assertEquals(Build.MODEL, query.get("device"));
	}

	@Test
	public void startupImageAndMetroNews() throws Exception {
		answer("{\"errormsg\":\"\",\"detail\":{\"imageurl\":\"http://app.wxdq.example/start.png\"}}");
		assertEquals("http://app.wxdq.example/start.png", RestService.getLoadingImage().getDetail().getImageurl());
		// Reading the request only confirms that a POST went to this path; its body is not
		// checked.
		request("POST http://app.wxdq.example/main/startupImage/getimage HTTP/1.1");

		answer("{\"errormsg\":\"\",\"detail\":[{\"title\":\"1号线\",\"content\":\"正常运营\"}]}");
		assertEquals("正常运营", RestService.getNewMetroLine().getDetail().get(0).getContent());
		// getTrainNews posts with an empty body.
		assertEquals(0, request("POST http://webservice.metro-info.example/service/getTrainNews HTTP/1.1").getBodySize());
	}

	@Test
	public void skins() throws Exception {
		answer("{\"errormsg\":\"\",\"detail\":[{\"pid\":\"2\",\"name\":\"春节\"}]}");
		SkinListImpl skins = RestService.getSkinList("480x800");
		assertEquals("2", skins.getDetail().get(0).getPid());
		// The screen-size argument travels as the hvga field.
		assertEquals("480x800", fields(request("POST http://203.0.113.10/api/bike/skin/getSkinList HTTP/1.1")).get("hvga"));

		answer("{\"detail\":1}");
		// checkSkinStatus returns the raw response body, unparsed.
		assertEquals("{\"detail\":1}", RestService.checkSkinStatus("480x800"));
		request("POST http://203.0.113.10/api/bike/skin/checkSkinStatus HTTP/1.1");

		answer("{\"errormsg\":\"\",\"detail\":[{\"name\":\"首页\",\"imageurl\":\"http://203.0.113.10/s/2.png\"}]}");
		SkinProgramListImpl programs = RestService.getSkinProgram("2", "480x800");
		assertEquals("http://203.0.113.10/s/2.png", programs.getDetail().get(0).getImageurl());
		Map<String, String> form = fields(request("POST http://203.0.113.10/api/bike/skin/getSkinProgram HTTP/1.1"));
		assertEquals("2", form.get("pid"));
		assertEquals("1.0", form.get("version"));
	}

	@Test
	public void stationsOfALineUseDefaultCoordinatesWithoutAFix() throws Exception {
		answer("[{\"F_StationID\":\"11\",\"F_StationName\":\"火车站\"}]");
		List<StationImp> stations = RestService.getStation("1", "46.6", "125.0", "1");
		assertEquals("火车站", stations.get(0).getF_StationName());
		Map<String, String> form = fields(request("POST " + METRO + "getRealBaiduStation HTTP/1.1"));
		assertEquals("1", form.get("F_LineID"));
		assertEquals("46.6", form.get("F_Lat"));
		assertEquals("1", form.get("ReverOrder"));

		// An empty array is queued only so that the second call gets a reply.
		answer("[]");
		// With both coordinates at 0.0, RestService substitutes fixed defaults, so F_Lat becomes
		// 31.2988611 and F_Lng becomes 120.5853194.
		RestService.getStation("1", "0.0", "0.0", "0");
		form = fields(request("POST " + METRO + "getRealBaiduStation HTTP/1.1"));
		assertEquals("31.2988611", form.get("F_Lat"));
		assertEquals("120.5853194", form.get("F_Lng"));
	}

	@Test
	public void aroundAStation() throws Exception {
		// Each lookup posts to its own method, and only the exits call has its F_StationID field
		// checked.
		answer("[{\"F_ExitName\":\"A口\",\"F_Address\":\"中街\"}]");
		assertEquals("A口", RestService.getExitMessage("11").get(0).getF_ExitName());
		assertEquals("11", fields(request("POST " + METRO + "getExits HTTP/1.1")).get("F_StationID"));

		answer("[{\"F_BusStopName\":\"火车站北\",\"F_BusLines\":\"1路\"}]");
		assertEquals("1路", RestService.getBusStopMessage("11").get(0).getF_BusLines());
		request("POST " + METRO + "getBusStopMessage HTTP/1.1");

		answer("[{\"F_ShopName\":\"书店\",\"F_Address\":\"中街\"}]");
		assertEquals("书店", RestService.getShopMessage("11").get(0).getF_ShopName());
		request("POST " + METRO + "getShopMessage HTTP/1.1");
	}

	@Test
	public void votes() throws Exception {
		// The same reply is queued twice because a queued MockWebServer response is consumed by a
		// single request.
		String items = "{\"errormsg\":\"\",\"detail\":[{\"voteid\":\"1\",\"voteitemid\":\"2\",\"name\":\"好\",\"count\":3}]}";
		answer(items);
		ListVoteidImp list = RestService.getListVoteid("dev", "1.5");
		assertEquals(3, list.getDetail().get(0).getCount());
		// The vote list is fetched with a GET, while getVoteid below uses a POST to the same path
		// and adds voteid.
		assertEquals("dev", fields(request("GET http://app.wxdq.example/zixun/main/pollNewsList HTTP/1.1")).get("deviceid"));

		answer(items);
		assertEquals("2", RestService.getVoteid("dev", "1.5", "1").getDetail().get(0).getVoteitemid());
		assertEquals("1", fields(request("POST http://app.wxdq.example/zixun/main/pollNewsList HTTP/1.1")).get("voteid"));

		answer("{\"errormsg\":\"\",\"detail\":4}");
		// A numeric detail is parsed into an Integer.
		assertEquals(Integer.valueOf(4), RestService.getmobileVote("1", "2", "dev").getDetail());
		assertEquals("2", fields(request("POST http://app.wxdq.example/zixun/main/vote HTTP/1.1")).get("voteitemid"));
	}

	@Test
	public void mapKeywordSearchPostsItsFields() throws Exception {
		// Only the coordinates are passed in; keyword, city and pn are fixed inside RestService.
		// No reply is queued.
		RestService.mapBarGetPoiByKeyword("46.6", "125.0");
		Map<String, String> form = fields(request("POST http://203.0.113.10/api/map/map/getPoiNameByKeyword HTTP/1.1"));
		assertEquals("东吴塔", form.get("keyword"));
		assertEquals("大庆", form.get("city"));
		assertEquals("2", form.get("pn"));
	}

	@Test
	public void disclosureColumnsParse() {
		// The anonymous TypeToken subclass captures the full target type, and parsing here never
		// touches the server.
		DisClosureColumns columns = JSONUtils.fromJson("{\"errormsg\":\"ok\",\"detail\":[{\"id\":\"5\",\"name\":\"公示\"}]}",
				new TypeToken<DisClosureColumns>() {});
		assertEquals("ok", columns.getErrormsg());
		assertEquals("公示", columns.getDetail().get(0).getName());
	}

	@Test
	public void failedRequestGivesNull() {
		// An HTTP 500 and a body that is not JSON both make the call return null instead of
		// throwing.
		server.enqueue(new MockResponse().setResponseCode(500));
		assertNull(RestService.getStation("1", "46.6", "125.0", "0"));
		server.enqueue(new MockResponse().setBody("not json"));
		assertNull(RestService.getSkinList("480x800"));
	}
}
