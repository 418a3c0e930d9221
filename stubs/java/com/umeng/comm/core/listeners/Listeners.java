/*
 * Stand-in for the community SDK's listener holder, with the nested types the app uses:
 * - SimpleFetchListener<T>: subclassed anonymously with onStart() (calling super) and onComplete(T)
 *   (PerfectActivity, PersonalFragment for updateUserProtrait);
 * - CommListener: implemented anonymously with onStart() and onComplete(Response) (PersonalFragment
 *   for updateUserProfile);
 * - FetchListener<T>: the common form of both;
 * - OnResultListener: onResult(int) (the community screens' presenters and fragments);
 * - LoginOnViewClickListener: a click listener that runs doAfterLogin(view) once a community user is
 *   logged in, asking CommunitySDK.login (and so the app's login hook) first when none is.
 */
package com.umeng.comm.core.listeners;

import android.view.View;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;

public final class Listeners {

    private Listeners() {
    }

    public interface FetchListener<T> {
        void onStart();

        void onComplete(T response);
    }

    public abstract static class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }

        @Override
        public abstract void onComplete(T response);
    }

    public interface CommListener extends FetchListener<Response> {
    }

    public interface OnResultListener {
        void onResult(int status);
    }

    public abstract static class LoginOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (CommConfig.getConfig().loginedUser != null) {
                doAfterLogin(v);
                return;
            }
            CommunityFactory.getCommSDK(v.getContext()).login(v.getContext(), new LoginListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int stCode, CommUser user) {
                    if (stCode == 0) {
                        doAfterLogin(v);
                    }
                }
            });
        }

        protected abstract void doAfterLogin(View v);
    }
}
