/*
 * Server reply whose payload is a list of skins, each with a pid and a name read through getters.
 */
package com.jalradex.wxdq.mainPage;

import com.jalradex.wxdq.common.model.BaseDataModel;

import java.util.List;

/**
 * 皮肤列表
 */
public class SkinListImpl extends BaseDataModel<List<SkinListImpl.Skin>> {

	public static class Skin {

		private String pid;

		private String name;

		public String getPid() {
			return pid;
		}

		public String getName() {
			return name;
		}
	}
}
