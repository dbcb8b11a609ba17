/*
 * Server reply that lists vote items; each item carries its vote id, its own item id, a name and a
 * count.
 */
package com.jalradex.wxdq.subway.entity;

import com.jalradex.wxdq.common.model.BaseDataModel;

import java.util.List;

/**
 * 投票项列表
 */
public class ListVoteidImp extends BaseDataModel<List<ListVoteidImp.VoteItem>> {

	public static class VoteItem {

		private String voteid;

		private String voteitemid;

		private String name;

		/**
		 * count stays 0 when the reply leaves it out.
		 */
		private int count;

		public String getVoteid() {
			return voteid;
		}

		public String getVoteitemid() {
			return voteitemid;
		}

		public String getName() {
			return name;
		}

		public int getCount() {
			return count;
		}
	}
}
