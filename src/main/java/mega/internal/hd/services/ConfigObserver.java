/*
 * Handles the result of the config request started by TaskConfigIntentService. The received config
 * is cached, its ad settings and target messages are saved through the service's context, and a
 * once-a-day analytics event may be logged. onNext posts a sticky success or error
 * ConfigDataEventBus based on the HTTP status, then a TargetMessageEventBus. onError posts a
 * sticky error event that carries the throwable.
 */
package mega.internal.hd.services;

import android.text.TextUtils;

import com.fabric.legacy.MyCrashlytics;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import java.net.UnknownHostException;

import brameno.library.base.MyApplication;
import brameno.library.dao.TargetMessageDAO;
import brameno.library.eventbus.EnumEventBus;
import brameno.library.eventbus.TargetMessageEventBus;
import brameno.library.model.CountryCode;
import brameno.library.model.SettingApp;
import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.CountryCodeUtil;
import brameno.library.utils.Log;

import mega.internal.hd.eventbus.ConfigDataEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.request.RequestConfigPage;
import mega.internal.hd.network.response.ResponseConfig;
import mega.internal.hd.network.task.TaskConfig;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

class ConfigObserver extends BaseNetwork<RequestConfigPage, Response, ResponseConfig>.SimpleObserver {

    /**
     * Supplies the Context (mContext) that every cache write in this observer uses.
     */
    final TaskConfigIntentService service;

    ConfigObserver(TaskConfigIntentService service, TaskConfig taskConfig) {
        // SimpleObserver is an inner class of BaseNetwork, so this qualified super call passes the
        // task in as its enclosing instance.
        taskConfig.super();
        this.service = service;
    }

    @Override
    public void onReceiveResult(RequestConfigPage request, Response response) throws Exception {
        super.onReceiveResult(request, response);

        // Read only after the superclass handling has run; a null response object or result throws
        // here and fails the whole method.
        Config config = getResponseObject().getResult();
        Log.i("LOG >> onReceiveResult >> result : " + config.toPrettyJson());

        Config.saveToCache(config);


        // The new ad configuration and the splash-ready flag go into the same settings object, so
        // one saveToCache call persists both.
        MyApplication.getSettingApp().setAdConfigure(config.getAdConfigure()).setSplashScreenReady(true).saveToCache(service.mContext);

        //TargetMessage
        TargetMessageDAO.saveDataTargetMessageCache(service.mContext, config.getTargetMessage());

        SettingApp settingApp = MyApplication.getSettingApp();
        // Runs at most once a day. The day is marked only after the event is logged, so if no
        // country name is known the check runs again on the next config result.
        if(settingApp.isNewDayGoogleTrack() && config.getApp().isGoogleReview()){
            CountryCode countryCode = CountryCodeUtil.getCountryCode(service.mContext);
            if(countryCode != null && !TextUtils.isEmpty(countryCode.getCountryName())) {
                CustomEvent event = new CustomEvent("Google Review From Server").putCustomAttribute("Country", countryCode.getCountryName());
                Answers.getInstance().logCustom(event);
                settingApp.setGoogleTrackToday().saveToCache(service.mContext);
            }
        }

    }

    @Override
    public void onError(Throwable result) {
        // Host-resolution failures, as when offline, are left out of crash reports, but every
        // error is still posted to subscribers.
        if(!(result instanceof UnknownHostException)){
            MyCrashlytics.logException(result);
        }
        EventBus.getDefault().postSticky(ConfigDataEventBus.newInstance(EnumEventBus.ERROR).setException(result));

        Log.i("LOG >> onError >> result : " + result);
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);


        // Sticky posts keep the latest status for subscribers that register later. The status
        // depends only on the HTTP code, not on the body.
        if (result.isSuccessful()) {
            EventBus.getDefault().postSticky(ConfigDataEventBus.newInstance(EnumEventBus.SUCCESS));
        }else{
            EventBus.getDefault().postSticky(ConfigDataEventBus.newInstance(EnumEventBus.ERROR));
        }

        EventBus.getDefault().postSticky(new TargetMessageEventBus());

    }
}
