/*
 * Holds comment totals split into bad, good and neutral counts. The fields are public, so the
 * getters and setters are optional paths to the same values, and nothing here computes or checks
 * any count.
 */
package com.lorrera.xiyouji.model;

public class CommentCountInfo {
	/*
	 * "comment_count": 114, //总评论数 "comment_count_bad": 2,//差评 
	 * "comment_count_good": 8, //好评 "comment_count_middle": 7, //中性评论
	 */

	public int comment_count;
	/**
	 * The sub-counts need not sum to the total: in the sample above, 2 + 8 + 7 = 17, against a
	 * total of 114.
	 */
	public int comment_count_bad;
	public int comment_count_good;
	public int comment_count_middle;

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public int getComment_count_bad() {
		return comment_count_bad;
	}

	public void setComment_count_bad(int comment_count_bad) {
		this.comment_count_bad = comment_count_bad;
	}

	public int getComment_count_good() {
		return comment_count_good;
	}

	public void setComment_count_good(int comment_count_good) {
		this.comment_count_good = comment_count_good;
	}

	public int getComment_count_middle() {
		return comment_count_middle;
	}

	public void setComment_count_middle(int comment_count_middle) {
		this.comment_count_middle = comment_count_middle;
	}

}
