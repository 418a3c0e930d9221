/*
 * Static helpers, each of which sends one community action to the app server: post read, follow,
 * favorite, report, like, new post, and reply. Each method builds a small key-value map and
 * serialises it to JSON. It encodes the JSON with EncryptUtils and signs the encoded string with
 * MD5Utils. It then posts serviceId, data and sign along with the stored token through one shared
 * BaseRequest. The IMRequestCallback subclass parses the response body into a GBase envelope and
 * logs it, and on failure the base class shows the network toast.
 */
package com.solrevo.hunpopo.community.comm;

import android.content.Context;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.Log;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.callback.IMRequestCallback;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommitFeedReadCount {

    /**
     * This single static BaseRequest is shared by every method here, so all the requests go
     * through one instance.
     */
    private static BaseRequest request = new BaseRequest();
    public static void  commitFeedCount(String s,Context c){
        // A LinkedHashMap keeps insertion order, so the key order in the JSON is fixed, and the
        // signature computed over the encoded JSON depends on exactly that text.
        Map<String,String> map=new LinkedHashMap<String,String>();
        map.put("postUmengId",s);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        // The signature is computed over the encoded string and not over the raw JSON. The server
        // receives the same data value that was signed.
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");

       // When no token is stored, the "" default is used and the request is still sent.
       final String token = (String) MySPUtils.get(c,"token","");
        Params params = new Params();
        // S_04_02 selects the read-count action on the server. The other methods differ mainly in
        // this id and in their map keys.
        params.put("serviceId", "S_04_02");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {

                // super.onComplete logs the whole result before the body is used below.
                super.onComplete(result);
                // The body string was stored under "result" by IMRequestCallback.onParseCallback.
                String data = (String) result.get("result");

                // The response is read as a GBase envelope whose data and sign fields are then
                // checked and decoded with the same key used for signing.
                GBase gBase = new Gson().fromJson(data,GBase.class);
                // Verification is the reverse of the signing step in the request: it checks the
                // envelope's sign against its data.
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0402","帖子阅读数量提交 ");
            }
        });
    }


    /**
     * 关注用户提交服务器
     * @param f
     * @param c
     */
    public static void  followUserToServer(CommUser f,Context c) {
        final String token = (String) MySPUtils.get(c,"token","");
        final Map<String,String> map=new LinkedHashMap<String,String>();
        map.put("followUser",f.id);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        // S_04_04 is the follow action.
        params.put("serviceId", "S_04_04");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");

                GBase gBase = new Gson().fromJson(data,GBase.class);
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0404","关注取消关注 ");
            }
        });
    }

    /**
     * 收藏帖子
     * @param c
     */
    public static void  commitFavoriteFeed(FeedItem f, Context c) {
        // The token is read first, but it is only used at the post call.
        final String token = (String) MySPUtils.get(c,"token","");
        final Map<String,String> map=new LinkedHashMap<String,String>();
        // The post is identified by its FeedItem id, under the key postId.
        map.put("postId",f.id);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        // S_04_07 is the favorite action. Its payload has the same shape as report and like, and
        // only the serviceId differs.
        params.put("serviceId", "S_04_07");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");

                GBase gBase = new Gson().fromJson(data,GBase.class);
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0407","收藏帖子 ");
            }
        });
    }

    /**
     * 提交被举报的帖子
     * @param c
     */
    public static void  commitReportFeedItem(FeedItem f, Context c) {
        final String token = (String) MySPUtils.get(c,"token","");
        final Map<String,String> map=new LinkedHashMap<String,String>();
        map.put("postId",f.id);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        // S_04_05 is the report action.
        params.put("serviceId", "S_04_05");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");

                GBase gBase = new Gson().fromJson(data,GBase.class);
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0405","举报帖子 ");
            }
        });
    }

    /**
     * 赞一个帖子提交服务器
     * @param f
     * @param c
     */
    public static void commitLikeFeedItem(FeedItem f, Context c) {
        final String token = (String) MySPUtils.get(c,"token","");
        final Map<String,String> map=new LinkedHashMap<String,String>();
        // Like, favorite and report all send the same single postId field.
        map.put("postId",f.id);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        // S_04_08 is the like action.
        params.put("serviceId", "S_04_08");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");

                GBase gBase = new Gson().fromJson(data,GBase.class);
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0408","点赞 ");
            }
        });
    }

    /**
     * 新增帖子
     * @param f
     */
    public static void commitPostFeedItem(FeedItem f,Context c) {
        // This user object is filled from stored preferences: id from "userId", and name from
        // "username" or else "mobile".
        CommUser user = new CommUser();
        user.id = (String) MySPUtils.get(c,"userId","");
        String username = (String) MySPUtils.get(c,"username","");
        String mobile = (String) MySPUtils.get(c,"mobile","");
        if (username!=null) {
            user.name=username;
        }else{
            user.name=mobile;
        }
        final String token = (String) MySPUtils.get(c,"token","");
        // The values are typed Object because postArray is a String array and not a String.
        final Map<String,Object> map=new LinkedHashMap<String,Object>();
        // The array has one slot per image and is filled in list order with each thumbnail's
        // string form. An item with no images sends an empty array.
        String[] arr = new String[f.imageUrls.size()];
        for (int i=0;i<f.imageUrls.size();i++){
            arr[i]=f.imageUrls.get(i).thumbnail.toString();
        }
        map.put("userId",user.id);
        map.put("postTitle",f.title);
        map.put("postContent",f.text);
        // Only the first topic's id is sent. f.topics must have at least one entry, or get(0)
        // throws IndexOutOfBoundsException.
        map.put("classId",f.topics.get(0).id);
        // The FeedItem id goes under postUmengId here, whereas the other methods send it as
        // postId.
        map.put("postUmengId",f.id);
        map.put("postArray", arr);
        map.put("createTime",f.publishTime);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        // S_04_01 is the new-post action, and it has the largest payload in this class.
        params.put("serviceId", "S_04_01");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");

                GBase gBase = new Gson().fromJson(data,GBase.class);
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0401","新增帖子 ");
            }
        });
    }

    /**
     * 提交发帖回复
     * @param f
     */
    public static void commitCommentFeedItem(FeedItem f, String text, String replyCommentId,Context c) {
        final String token = (String) MySPUtils.get(c,"token","");
        final Map<String,String> map=new LinkedHashMap<String,String>();
        map.put("postId",f.id);
        // The replying user is the stored "userId", not a field of the FeedItem.
        map.put("replyUser",(String) MySPUtils.get(c,"userId",""));
        map.put("replyContent",text);

        // replyCommentId is passed through as given, under the key replyUmengId.
        map.put("replyUmengId",replyCommentId);
        String json = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(json);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        // S_04_09 is the reply action.
        params.put("serviceId", "S_04_09");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept",token,params, new IMRequestCallback(c) {
            @Override
            protected void onStart(String url, int method, Params params) {
                super.onStart(url, method, params);

            }

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                GBase gBase = new Gson().fromJson(data, GBase.class);
                MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                // The decoded data goes no further than this call. The only remaining step logs a
                // fixed message.
                EncryptUtils.decodeStr(gBase.getData());
                Log.i("0409", "回复帖子 ");
            }
        });
    }
}
