package com.jx.cmcc.ict.ibelieve.fragment.nocmcc;

import com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord.RecommendRecordFragment;

/**
 * The recommend-record page of the other networks' coin records: the same list of rewards for
 * recommending friends (1.16.1 GetRewardRecordInfo) that the operator users' record page shows.
 */
public class ExRecommendRecordFragment extends RecommendRecordFragment {
}
