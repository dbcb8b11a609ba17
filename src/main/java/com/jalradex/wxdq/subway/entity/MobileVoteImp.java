package com.jalradex.wxdq.subway.entity;

import com.jalradex.wxdq.common.model.BaseDataModel;

/**
 * 投票结果:投票项的新票数
 */
public class MobileVoteImp extends BaseDataModel<Integer> {
}
