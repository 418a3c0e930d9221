package com.solrevo.hunpopo.IM.DB;

/**
 * 本地保存的聊天联系人：userId 为对方的 IM id（小写），meId 为当前登录用户的 IM id。
 * 删除帮手时按这两列清掉对应的行。
 */
public class IMPerson {

    private int id;
    private String userId;
    private String meId;
}
