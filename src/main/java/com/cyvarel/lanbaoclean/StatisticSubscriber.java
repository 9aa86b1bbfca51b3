/*
 * Receives the app list from a Flowable for StatisticActivity. onSubscribe stores the Subscription
 * on the activity. Each onNext shows the list size in a toast and gives the list to the activity's
 * adapter, while errors show a toast with the message.
 */
package com.cyvarel.lanbaoclean;

import android.widget.Toast;

import com.cyvarel.lanbaoclean.unistall.applist.AppInfo;

import io.reactivex.FlowableSubscriber;

import java.util.List;

import org.reactivestreams.Subscription;

public class StatisticSubscriber implements FlowableSubscriber<List<AppInfo>> {
    public final StatisticActivity activity;

    public StatisticSubscriber(StatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<AppInfo> appInfos) {
        if (appInfos != null && !appInfos.isEmpty()) {
            Toast.makeText(activity, "大小 " + appInfos.size(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "大小为空 ", Toast.LENGTH_SHORT).show();
        }

        // Also runs for a null or empty list, so the adapter receives it unchanged.
        StatisticActivity.getAdapter(activity).setData(appInfos);
    }

    @Override
    public void onSubscribe(Subscription s) {
        activity.subscription = s;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        Toast.makeText(activity, "加载失败 " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
