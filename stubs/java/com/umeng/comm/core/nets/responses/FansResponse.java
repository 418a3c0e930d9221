/*
 * Stand-in for the community SDK's answer with a list of users (fetchFollowedUser, fetchFans).
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class FansResponse extends Response {

    public List<CommUser> result = new ArrayList<CommUser>();
}
