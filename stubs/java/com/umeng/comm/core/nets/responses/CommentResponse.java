/*
 * Stand-in for the community SDK's answer with a list of the comments of a post (fetchFeedComments).
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class CommentResponse extends Response {

    public List<Comment> result = new ArrayList<Comment>();
}
