/*
 * Shows the user-installed apps in a list that fills the page. AppInfo.loadUserApps builds the
 * list on an io thread, and the list is delivered through the shared handler to
 * StatisticSubscriber. getAdapter exposes the adapter to code outside the activity. The
 * subscription is asked for one item in onCreate and cancelled in onDestroy.
 */
package com.cyvarel.lanbaoclean;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvarel.lanbaoclean.unistall.applist.AppInfo;
import com.cyvarel.lanbaoclean.unistall.applist.AppListAdapter;
import com.cyvarel.lanbaoclean.utils.HandlerUtils;

import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the installed apps off the main thread and lists them.
 */
public class StatisticActivity extends AppCompatActivity {

    public AppListAdapter adapter;
    public Subscription subscription;

    public static AppListAdapter getAdapter(StatisticActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = AppListAdapter.showIn(this);
        // A Flowable emits nothing until its subscriber requests; fromCallable then emits the
        // single list.
        Flowable.fromCallable(() -> AppInfo.loadUserApps(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(HandlerUtils.getHandler()::post))
                .subscribe(new StatisticSubscriber(this));
        // One request is enough, because fromCallable produces exactly one item.
        subscription.request(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.cancel();
    }
}
