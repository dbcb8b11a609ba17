/*
 * Server reply whose payload is a list of metro news items, each with a title and content.
 */
package com.jalradex.wxdq.subway.entity;

import com.jalradex.wxdq.common.model.BaseDataModel;

import java.util.List;

/**
 * 地铁线路资讯
 */
public class NewMetroLineImpl extends BaseDataModel<List<NewMetroLineImpl.MetroNews>> {

	public static class MetroNews {

		private String title;

		private String content;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}
	}
}
