/*
 * Stand-in for the community SDK's listener holder, with the nested types the app uses:
 * - SimpleFetchListener<T>: subclassed anonymously with onStart() (calling super) and onComplete(T)
 *   (PerfectActivity, PersonalFragment for updateUserProtrait);
 * - CommListener: implemented anonymously with onStart() and onComplete(Response) (PersonalFragment
 *   for updateUserProfile);
 * - FetchListener<T>: the common form of both.
 */
package com.umeng.comm.core.listeners;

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
}
