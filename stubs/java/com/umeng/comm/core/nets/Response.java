/*
 * Stand-in for the community SDK's base answer. The callers read the public int errCode; 0 means
 * success (see CommunitySDK's STATUS_* constants for the other values this stand-in gives).
 */
package com.umeng.comm.core.nets;

public class Response {

    public int errCode;

    public Response() {
    }

    public Response(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errCode=" + errCode + "}";
    }
}
