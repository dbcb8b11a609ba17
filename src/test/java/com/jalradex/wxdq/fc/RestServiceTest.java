/*
 * Checks the channel-list calls through the proxy server. One test pairs each section prefix with
 * its call by index, answers with a one-item reply, and checks the request path, the form fields
 * and the parsed model. The other test checks that a server error gives null.
 */
package com.jalradex.wxdq.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalradex.wxdq.ProxyServerTest;
import com.jalradex.wxdq.common.model.BaseDataModel;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestServiceTest extends ProxyServerTest {

	@Test
	public void eachNewsSectionPostsToItsOwnChannelList() throws Exception {
		// This order must match the calls list below, since the index i links each prefix to its
		// call.
		String[] sections = { "nx", "xf", "jj", "fc", "qc", "ms", "tc", "mov", "dl", "sw" };
		List<Supplier<BaseDataModel<List<EasyChannelModel>>>> calls = List.of(RestService::getNxChannel,
				RestService::getXfChannel, RestService::getJjChannel, RestService::getFcChannel,
				RestService::getQcChannel, RestService::getMsChannel, RestService::getTcChannel,
				RestService::getMovChannel, RestService::getDlChannel, RestService::getSwChannel);
		for (int i = 0; i < sections.length; i++) {
			// The item id is the loop index, so each parsed model can be tied to its own reply.
			answer("{\"errormsg\":\"\",\"detail\":[{\"id\":\"" + i + "\",\"name\":\"要闻\"}]}");
			BaseDataModel<List<EasyChannelModel>> model = calls.get(i).get();
			// The path is the section prefix followed by "news/main/channellist"; for example,
			// "nx" gives "nxnews/main/channellist".
			Map<String, String> form = fields(request("POST http://app.wxdq.example/" + sections[i]
					+ "news/main/channellist HTTP/1.1"));
			// Every section is expected to send the same two fields, with newstype "1" and
			// platform "2".
			assertEquals("1", form.get("newstype"));
			assertEquals("2", form.get("platform"));
			assertEquals("", model.getErrormsg());
			assertEquals(String.valueOf(i), model.getDetail().get(0).getId());
			assertEquals("要闻", model.getDetail().get(0).getName());
		}
	}

	@Test
	public void failedRequestGivesNull() {
		// A 500 status makes HttpClientUtil throw, and the test expects RestService to turn that
		// into null.
		server.enqueue(new MockResponse().setResponseCode(500));
		assertNull(RestService.getNxChannel());
	}
}
