/*
 * Server reply whose payload is a list of skin pictures, each with a name and an image URL string.
 */
package com.jalradex.wxdq.mainPage;

import com.jalradex.wxdq.common.model.BaseDataModel;

import java.util.List;

/**
 * 皮肤的图片列表
 */
public class SkinProgramListImpl extends BaseDataModel<List<SkinProgramListImpl.SkinProgram>> {

	public static class SkinProgram {

		private String name;

		private String imageurl;

		public String getName() {
			return name;
		}

		public String getImageurl() {
			return imageurl;
		}
	}
}
