/*
 * Runs one of many unrelated jobs on whatever thread executes it, choosing the job from kind and
 * reading its inputs from the three untyped slots subject, argument and owner. Each constructor
 * either fixes kind for one job or takes it from the caller, so whoever builds the task must put
 * objects of the types that branch casts to. A wrong type only fails with ClassCastException when
 * run() reaches that branch. The jobs include cookie-aware request building, measurement event,
 * property and default-parameter handling, an HTTP fetch that reports back through onHttpResult
 * and the client's queue, instance-id lookup, consent-form actions and loading, an app bar fling
 * step, constraint-proxy toggling, rate-limited report sending and a few plain delegations.
 */
package app.tasks;

import ui.LayoutState;
import ui.PurchaseVerifier;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import analytics.AppLogger;
import analytics.AppMeasurement;
import analytics.AppMetadata;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.ConsentType;
import analytics.DatabaseHelper;
import analytics.DebugLogger;
import analytics.EventConverter;
import analytics.EventNameUtil;
import analytics.EventParams;
import analytics.EventProcessor;
import analytics.EventQueue;
import analytics.JobRunner;
import analytics.LogLabel;
import analytics.MeasurementClient;
import analytics.MeasurementCore;
import analytics.MeasurementEvent;
import analytics.MeasurementService;
import analytics.NetworkClient;
import analytics.ParamHelper;
import analytics.QueueMessage;
import analytics.UploadListener;
import analytics.UserPropertyEvent;

import async.Computation;
import async.Target;

import behavior.HeaderBehavior;

import callbacks.CallbackRunnable;

import collection.LookupMap;

import com.google.android.gms.internal.ads.Qn;
import com.google.android.gms.internal.ads.ch;
import com.google.android.gms.internal.ads.ie;
import com.google.android.gms.internal.ads.jK;
import com.google.android.gms.internal.ads.sc;
import com.google.android.gms.internal.consent_sdk.A2_2;
import com.google.android.gms.internal.consent_sdk.d3_2;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.Y0_2;
import com.google.android.gms.internal.measurement.Z0_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.appbar.AppBarLayout;

import common.ReportRecord;
import common.WebViewCookies;

import completion.CompletionSignal;

import config.RequestConfig;

import consent.ConsentFormProvider;

import core.AppContext;

import dispatch.Dispatcher;
import dispatch.Options;
import dispatch.ResponseHandler;

import events.EventCallback;

import forms.FormComponent;

import helpers.Flag;
import helpers.Format;

import holders.Holder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import listeners.ResultListener;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import preconditions.Checks;

import proxies.ProxyUtils;

import ratelimit.RateLimiter;

import registry.Registration;
import registry.Registry;
import registry.Session;

import requests.CookieRequest;
import requests.RequestBuilder;

import app.display.jobs.ResultCallback;

import upload.UploadScheduler;

import work.Request;
import work.TokenManager;

/**
 * Runnable whose work is chosen by {@code kind}; the three slots carry that task's arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). It is final, so a task keeps one job for its whole life. Values
     * 0 to 24 have their own case, and any other value, negative ones included, goes to the
     * default branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind, as do argument and owner below. All three are public, so a task
     * built with the kind-only constructor gets its inputs by direct field assignment.
     */
    public Object subject;
    public Object argument;
    public Object owner;

    /**
     * Leaves all three slots null. The caller must assign the ones the chosen branch reads before
     * the task runs, or run() fails on the first cast-and-use.
     */
    public TaskRunnable(int i) {
        this.kind = i;
    }

    /**
     * Fixed to kind 5. The view goes in subject, the E1_2 in argument and the animator in owner,
     * which is the layout case 5 reads.
     */
    public TaskRunnable(View view, LayoutState layoutState, E1_2 e1_2, ValueAnimator valueAnimator) {
        this.kind = 5;
        this.subject = view;
        this.argument = e1_2;
        this.owner = valueAnimator;
    }

    /**
     * Rotates the inputs: the first goes to owner, the second to subject and the third to
     * argument. For example, (dispatcher, session, options) stores the same layout as the
     * four-argument form called with (session, options, dispatcher).
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.kind = i;
        this.subject = obj2;
        this.argument = obj3;
        this.owner = obj;
    }

    /**
     * Stores the inputs in slot order: subject, argument, owner.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.subject = obj;
        this.argument = obj2;
        this.owner = obj3;
    }

    /**
     * Fixed to kind 21, which calls tokenManager.start(request, resultListener) when run.
     */
    public TaskRunnable(TokenManager tokenManager, Request request, ResultListener resultListener) {
        this.kind = 21;
        this.subject = tokenManager;
        this.argument = request;
        this.owner = resultListener;
    }

    /**
     * Fixed to kind 11. str must pass Checks.requireNotEmpty. The client goes in owner, because
     * both case 11 and onHttpResult read it from there, and the URL goes in subject.
     */
    public TaskRunnable(NetworkClient networkClient, String str, URL url, UploadListener uploadListener) {
        this.kind = 11;
        this.owner = networkClient;
        Checks.requireNotEmpty(str);
        this.subject = url;
        this.argument = uploadListener;
    }

    /**
     * Sends an HTTP outcome back through the client's event queue instead of handling it on the
     * calling thread. The message carries this task as source, along with the status code, any
     * IOException and the body bytes.
     */
    public void onHttpResult(int i, IOException iOException, byte[] bArr, Map map) {
        // The owner slot must hold the NetworkClient. That holds for tasks built by the kind-11
        // constructor.
        EventQueue queue = ((NetworkClient) this.owner).queue();
        // A message is posted for every outcome case 11 reaches: success, IOException, or another
        // Throwable just before it is rethrown.
        QueueMessage queueMessage = new QueueMessage(0);
        queueMessage.source = this;
        queueMessage.status = i;
        queueMessage.error = iOException;
        queueMessage.body = bArr;
        queue.post(queueMessage);
    }

    @Override
    public final void run() {
        // Every case ends in return, so no branch falls through into the next.
        switch (this.kind) {
            // Records whether the main WebView accepts third-party cookies into the caller's
            // bundle under "accept_3p_cookie". It then builds a cookie request from that bundle
            // and submits it with the callback from owner. The bundle in argument is changed in
            // place.
            case 0: {
                MainBinding main = (MainBinding) this.subject;
                main.getClass();
                // getClass() makes the branch fail with NullPointerException before any work when
                // the shared cookie support object is absent.
                AppContext.instance.cookieSupport.getClass();
                CookieManager cookieManager = WebViewCookies.getCookieManager();
                // A missing CookieManager is treated as not accepting third-party cookies.
                boolean acceptThirdPartyCookies = cookieManager != null ? cookieManager.acceptThirdPartyCookies(main.webView) : false;
                Bundle bundle = (Bundle) this.argument;
                bundle.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
                RequestBuilder requestBuilder = (RequestBuilder) new RequestBuilder(4).addExtras(bundle);
                CookieRequest cookieRequest = new CookieRequest(requestBuilder);
                ClientCallback callback = (ClientCallback) this.owner;
                UploadScheduler.submit(main.context, cookieRequest, callback);
                return;
            }
            // Answers a request from a cache keyed by the target's third-party-cookie flag. A
            // fresh entry is delivered at once. Otherwise the request pair is queued in the
            // pending list under the same key.
            case 1: {
                MainViewModel mainViewModel = (MainViewModel) this.subject;
                mainViewModel.getClass();
                Object target = this.argument;
                // Targets that are not a WebView always use the false key.
                boolean isWebView = target instanceof WebView;
                boolean acceptThirdPartyCookies = false;
                if (isWebView) {
                    AppContext.instance.cookieSupport.getClass();
                    CookieManager cookieManager = WebViewCookies.getCookieManager();
                    if (cookieManager != null) {
                        acceptThirdPartyCookies = cookieManager.acceptThirdPartyCookies((WebView) target);
                    }
                }
                HashMap hashMap = mainViewModel.cache;
                Boolean valueOf = acceptThirdPartyCookies;
                CacheEntry cacheEntry = (CacheEntry) hashMap.get(valueOf);
                Pair pair = (Pair) this.owner;
                if (cacheEntry != null) {
                    AppContext.instance.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The comparison is strict. An entry with expiresAt 1000 is delivered when the
                    // clock reads 999, but at 1000 it counts as expired and the pair is queued
                    // instead.
                    if (cacheEntry.expiresAt > currentTimeMillis) {
                        mainViewModel.deliver(cacheEntry, pair, true);
                        return;
                    }
                }
                HashMap hashMap2 = mainViewModel.pending;
                List list = (List) hashMap2.get(valueOf);
                // The pending list for a key is created on first use, so later requests with the
                // same flag append to the same list.
                if (list == null) {
                    list = new ArrayList<>();
                    hashMap2.put(valueOf, list);
                }
                list.add(pair);
                return;
            }
            // Builds a parameter map and passes it to qn.b. It starts from a copy of qn.a, adds
            // "action" when the argument is non-empty, then adds each key/value pair from the
            // owner array.
            case 2: {
                Qn qn = (Qn) this.subject;
                qn.getClass();
                // The ConcurrentHashMap copy constructor copies the mappings, so the puts below do
                // not change qn.a.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap<>(qn.a);
                String action = (String) this.argument;
                // TextUtils.isEmpty is true for null as well as "". The check therefore also keeps
                // nulls out of ConcurrentHashMap, which rejects null keys and values.
                if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                    concurrentHashMap.put("action", action);
                }
                int index = 0;
                while (true) {
                    Pair[] pairArr = (Pair[]) this.owner;
                    if (index >= pairArr.length) {
                        break;
                    }
                    // Pairs are applied in array order, so a later pair wins over an earlier one
                    // with the same key. A pair keyed "action" also replaces the action set above.
                    // For example, ("action","a") then pairs ("k","1"),("k","2") give k=2.
                    Pair pair = pairArr[index];
                    String key = (String) pair.first;
                    String value = (String) pair.second;
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        concurrentHashMap.put(key, value);
                    }
                    index++;
                }
                qn.b(concurrentHashMap);
                return;
            }
            case 3: {
                // Builds an ie from the context, 0 and the request's config, then calls its j
                // method with the event callback in owner.
                CookieRequest cookieRequest = (CookieRequest) this.argument;
                Context context = (Context) this.subject;
                RequestConfig config = cookieRequest.config;
                new ie(context, 0, config).j((EventCallback) this.owner);
                return;
            }
            // Runs the computation on the current thread and posts its result to the handler,
            // wrapped in a kind-9 CallbackRunnable for the target.
            case 4: {
                Object result = null;
                try {
                    result = ((Computation) this.subject).call();
                } catch (Exception unused) {
                }
                CallbackRunnable callbackRunnable = new CallbackRunnable((Target) this.argument, 9, result);
                ((Handler) this.owner).post(callbackRunnable);
                return;
            }
            // PurchaseVerifier.apply runs before the animator starts, so the animation begins from
            // the view as apply left it.
            case 5: {
                E1_2 e1_2 = (E1_2) this.argument;
                PurchaseVerifier.apply((View) this.subject, e1_2);
                ((ValueAnimator) this.owner).start();
                return;
            }
            // Saves default event parameters for the app id in owner. It validates and normalizes
            // a copy of the bundle, turns the surviving entries into one byte array, and writes
            // that to the default_event_params table under app_id.
            case 6: {
                DatabaseHelper databaseHelper = ((EventProcessor) this.subject).core.storage;
                // These checks run before any database access, so the branch stops early if
                // storage is not ready or this is the wrong thread.
                MeasurementCore.checkInitialized(databaseHelper);
                databaseHelper.verifyThread();
                databaseHelper.verifyInitialized();
                String appId = (String) this.owner;
                Checks.requireNotEmpty(appId);
                Checks.requireNotEmpty("dep");
                TextUtils.isEmpty("");
                Bundle bundle = (Bundle) this.argument;
                AppMeasurement appMeasurement = (AppMeasurement) databaseHelper.app;
                EventParams eventParams;
                // A null or empty bundle still writes a row, holding a message with no parameters.
                if (bundle != null && !bundle.isEmpty()) {
                    // The work is done on a copy, so iterator removals and rewritten values never
                    // reach the caller's bundle.
                    Bundle bundleCopy = new Bundle(bundle);
                    Iterator<String> it = bundleCopy.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        // A null key is logged as an error and dropped. The loop then moves to the
                        // next key.
                        if (key == null) {
                            AppLogger logger = appMeasurement.logger;
                            AppMeasurement.checkInitialized(logger);
                            logger.error.log("Param name can't be null");
                            it.remove();
                            continue;
                        }
                        ParamHelper paramHelper = appMeasurement.params;
                        AppMeasurement.checkCreated(paramHelper);
                        // normalize can reject a value by returning null. That entry is logged as
                        // a warning with its formatted name and removed. Otherwise putParam writes
                        // the normalized value back under the same key.
                        Object value = paramHelper.normalize(bundleCopy.get(key), key);
                        if (value == null) {
                            AppLogger logger = appMeasurement.logger;
                            AppMeasurement.checkInitialized(logger);
                            String paramName = appMeasurement.formatter.formatParam(key);
                            logger.warn.logValue(paramName, "Param value can't be null");
                            it.remove();
                            continue;
                        }
                        ParamHelper paramHelper2 = appMeasurement.params;
                        AppMeasurement.checkCreated(paramHelper2);
                        paramHelper2.putParam(bundleCopy, key, value);
                    }
                    eventParams = new EventParams(bundleCopy);
                } else {
                    Bundle emptyBundle = new Bundle();
                    eventParams = new EventParams(emptyBundle);
                }
                EventConverter eventConverter = databaseHelper.converter();
                // Builds the stored message through the Y0_2 builder, after c() and Z0_2.z(0L,
                // ...). The loop then adds one c1_2 entry per remaining key, named by the key,
                // with EventConverter.setValue filling its value.
                Y0_2 y0 = Z0_2.C();
                y0.c();
                Z0_2.z(0L, (Z0_2) y0.B);
                BaseBundle baseBundle = eventParams.bundle;
                for (String key : baseBundle.keySet()) {
                    b1_2 param = c1_2.D();
                    param.f(key);
                    Object value = baseBundle.get(key);
                    // Values reaching this point passed normalize as non-null, so this check
                    // matches the filtering above.
                    Checks.requireNotNull(value);
                    eventConverter.setValue(param, value);
                    y0.e(param);
                }
                // The byte array from c() on the built message is exactly what goes into the
                // parameters column.
                byte[] data = ((Z0_2) y0.a()).c();
                AppLogger logger = databaseHelper.logger();
                String formattedAppId = appMeasurement.formatter.formatId(appId);
                logger.verbose.logValues(formattedAppId, Integer.valueOf(data.length), "Saving default event parameters, appId, data size");
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", data);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // clashes on a unique constraint is replaced rather than rejected. A -1 return
                    // signals a failed insert and is only logged.
                    if (databaseHelper.database().insertWithOnConflict("default_event_params", (String) null, contentValues, 5) == -1L) {
                        LogLabel label = AppLogger.labelFor(appId);
                        databaseHelper.logger().error.logValue(label, "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    LogLabel label2 = AppLogger.labelFor(appId);
                    databaseHelper.logger().error.logValues(label2, e, "Error storing default event parameters. appId");
                }
                return;
            }
            case 7: {
                // Sets the conditional property for the app when its value is non-null, and clears
                // it when the value is null. The core must have started first.
                EventProcessor eventProcessor = (EventProcessor) this.owner;
                eventProcessor.core.verifyStarted();
                ConditionalProperty conditionalProperty = (ConditionalProperty) this.subject;
                Object value = conditionalProperty.property.value();
                AppMetadata appMetadata = (AppMetadata) this.argument;
                if (value == null) {
                    eventProcessor.core.clearConditionalProperty(conditionalProperty, appMetadata);
                } else {
                    eventProcessor.core.setConditionalProperty(conditionalProperty, appMetadata);
                }
                return;
            }
            case 8: {
                // Passes the event and the string from argument to the core's logEvent, after the
                // core start check.
                EventProcessor eventProcessor = (EventProcessor) this.owner;
                eventProcessor.core.verifyStarted();
                eventProcessor.core.logEvent((MeasurementEvent) this.subject, (String) this.argument);
                return;
            }
            // Processes a measurement event, with two adjustments. A campaign event whose _cis
            // source is a referrer broadcast or the referrer API is renamed to _cmpx. When the app
            // has a non-empty EES config and a loaded runtime, that runtime may edit the event or
            // add new ones.
            case 9: {
                EventProcessor eventProcessor = (EventProcessor) this.owner;
                eventProcessor.getClass();
                MeasurementEvent measurementEvent = (MeasurementEvent) this.subject;
                boolean isCampaign = "_cmp".equals(measurementEvent.name);
                MeasurementCore measurementCore = eventProcessor.core;
                if (isCampaign) {
                    EventParams eventParams = measurementEvent.params;
                    if (eventParams != null) {
                        BaseBundle baseBundle = eventParams.bundle;
                        if (baseBundle.size() != 0) {
                            String string = baseBundle.getString("_cis");
                            // Only these two _cis values trigger renaming. A _cmp event with
                            // another or missing _cis, or with no parameters, keeps its name.
                            if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                                AppLogger logger = measurementCore.logger();
                                String description = measurementEvent.toString();
                                logger.debug.logValue(description, "Event has been filtered ");
                                // The renamed event keeps the original params, origin and
                                // timestamp. Because it replaces the local variable, every later
                                // step, including the fallback at the end, uses _cmpx.
                                measurementEvent = new MeasurementEvent("_cmpx", measurementEvent.params, measurementEvent.origin, measurementEvent.timestamp);
                            }
                        }
                    }
                }
                String eventName = measurementEvent.name;
                ConfigStore configStore = measurementCore.config;
                EventConverter eventConverter = measurementCore.converter;
                MeasurementCore.checkInitialized(configStore);
                AppMetadata appMetadata = (AppMetadata) this.argument;
                String packageName = appMetadata.packageName;
                // An empty package name skips the EES path and goes straight to plain processing
                // at the end of the case.
                if (!TextUtils.isEmpty(packageName)) {
                    LookupMap configs = configStore.configs;
                    com.google.android.gms.internal.measurement.w_2 runtime = null;
                    L0_2 eesConfig = (L0_2) configs.getOrDefault(packageName, null);
                    // A config whose p() is 0 also falls through to plain processing.
                    if (eesConfig != null && eesConfig.p() != 0) {
                        DebugLogger verbose = measurementCore.logger().verbose;
                        String configId = appMetadata.packageName;
                        verbose.logValue(configId, "EES config found for");
                        ConfigStore configStore2 = measurementCore.config;
                        MeasurementCore.checkInitialized(configStore2);
                        if (!TextUtils.isEmpty(configId)) {
                            runtime = (com.google.android.gms.internal.measurement.w_2) configStore2.runtimes.lookup(configId);
                        }
                        // A config without a loaded runtime processes the event unchanged.
                        if (runtime == null) {
                            measurementCore.logger().verbose.logValue(configId, "EES not loaded for");
                            eventProcessor.processEvent(measurementEvent, appMetadata);
                            return;
                        }
                        boolean applied;
                        try {
                            MeasurementCore.checkInitialized(eventConverter);
                            // The runtime sees the event under its translated name when
                            // EventNameUtil has a mapping for it, and under its own name
                            // otherwise. Params are converted to a map and passed with the
                            // timestamp.
                            HashMap paramMap = EventConverter.toMap(measurementEvent.params.toBundle(), true);
                            String mappedName = EventNameUtil.translate(eventName, EventNameUtil.sourceNames, EventNameUtil.targetNames);
                            String runtimeName = mappedName == null ? eventName : mappedName;
                            applied = runtime.b(new com.google.android.gms.internal.measurement.d_2(runtimeName, measurementEvent.timestamp, paramMap));
                        } catch (com.google.android.gms.internal.measurement.J_2 e) {
                            AppLogger logger = measurementCore.logger();
                            String appId = appMetadata.appId;
                            logger.error.logValues(appId, eventName, "EES error. appId, eventName");
                            applied = false;
                        }
                        if (!applied) {
                            measurementCore.logger().verbose.logValue(eventName, "EES was not applied to event");
                            eventProcessor.processEvent(measurementEvent, appMetadata);
                            return;
                        }
                        com.google.android.gms.internal.measurement.c_2 changes = runtime.c;
                        // The event counts as edited only when c.b no longer equals c.a. Then the
                        // edited form from c.b is processed instead of the original.
                        boolean unchanged = changes.b.equals(changes.a);
                        com.google.android.gms.internal.measurement.c_2 latest = runtime.c;
                        if (!unchanged) {
                            measurementCore.logger().verbose.logValue(eventName, "EES edited event");
                            MeasurementCore.checkInitialized(eventConverter);
                            eventProcessor.processEvent(EventConverter.toEvent(latest.b), appMetadata);
                        } else {
                            eventProcessor.processEvent(measurementEvent, appMetadata);
                        }
                        // Events the runtime created are processed after the main event, in list
                        // order. For example, a run that edits the event and creates two more
                        // causes three processEvent calls.
                        if (!runtime.c.c.isEmpty()) {
                            for (com.google.android.gms.internal.measurement.d_2 createdEvent : (ArrayList<com.google.android.gms.internal.measurement.d_2>) latest.c) {
                                AppLogger logger = measurementCore.logger();
                                String createdName = createdEvent.a;
                                logger.verbose.logValue(createdName, "EES logging created event");
                                MeasurementCore.checkInitialized(eventConverter);
                                eventProcessor.processEvent(EventConverter.toEvent(createdEvent), appMetadata);
                            }
                        }
                        return;
                    }
                }
                eventProcessor.processEvent(measurementEvent, appMetadata);
                return;
            }
            case 10: {
                // Sets the user property when its value is non-null, and clears it by name when
                // the value is null. The core must have started first.
                EventProcessor eventProcessor = (EventProcessor) this.owner;
                eventProcessor.core.verifyStarted();
                UserPropertyEvent userPropertyEvent = (UserPropertyEvent) this.subject;
                Object value = userPropertyEvent.value();
                AppMetadata appMetadata = (AppMetadata) this.argument;
                if (value == null) {
                    eventProcessor.core.clearUserProperty(userPropertyEvent.name, appMetadata);
                } else {
                    eventProcessor.core.setUserProperty(userPropertyEvent, appMetadata);
                }
                return;
            }
            case 11: {
                // Performs the upload request and hands the outcome to onHttpResult.
                EventQueue queue = ((AppMeasurement) ((NetworkClient) this.owner).app).queue;
                // The fetch must run on the measurement queue's thread, and checkOnThread enforces
                // that before any network work.
                AppMeasurement.checkInitialized(queue);
                queue.checkOnThread();
                // responseCode stays 0 when the connection fails before getResponseCode returns.
                // In that case the reported status is 0.
                int responseCode = 0;
                HttpURLConnection connection = null;
                Map<String, List<String>> headerFields = null;
                byte[] body;
                try {
                    URL url = (URL) this.subject;
                    synchronized (O_2.class) {
                    }
                    URLConnection urlConnection = url.openConnection();
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    connection = (HttpURLConnection) urlConnection;
                    connection.setDefaultUseCaches(false);
                    // Connect and read timeouts are 60 and 61 seconds. Redirects are not followed,
                    // so a 3xx status is reported as the response itself.
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(61000);
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    // getResponseCode sends the request and waits for the status line, so most
                    // network failures surface as an IOException here.
                    responseCode = connection.getResponseCode();
                    headerFields = connection.getHeaderFields();
                    body = NetworkClient.readResponse(connection);
                } catch (IOException e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    onHttpResult(responseCode, e, (byte[]) null, headerFields);
                    return;
                } catch (Throwable th) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    onHttpResult(responseCode, (IOException) null, (byte[]) null, headerFields);
                    throw th;
                }
                connection.disconnect();
                onHttpResult(responseCode, (IOException) null, body, headerFields);
                return;
            }
            case 12: {
                // Fetches the app instance id into the shared AtomicReference while holding its
                // monitor. Threads waiting on that reference are woken by the notify in finally.
                AtomicReference atomicReference = (AtomicReference) this.subject;
                synchronized (atomicReference) {
                    try {
                        // Without analytics-storage consent, the id is cleared in identity, in
                        // settings and in the reference itself, and no remote call is made.
                        if (((MeasurementService) this.owner).settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementService measurementService = (MeasurementService) this.owner;
                            MeasurementClient measurementClient = measurementService.client;
                            // With no connected client, this returns with the reference unchanged.
                            // The finally block still runs notify, so a waiter wakes and finds the
                            // old value.
                            if (measurementClient == null) {
                                measurementService.logger().error.log("Failed to get app instance id");
                                return;
                            }
                            AppMetadata appMetadata = (AppMetadata) this.argument;
                            ((AtomicReference) this.subject).set(measurementClient.getAppInstanceId(appMetadata));
                            String instanceId = (String) ((AtomicReference) this.subject).get();
                            // A null id from the client is stored in the reference but not copied
                            // into identity or settings. refresh() runs either way.
                            if (instanceId != null) {
                                ((MeasurementService) this.owner).identity().setInstanceId(instanceId);
                                ((MeasurementService) this.owner).settings().instanceId.set(instanceId);
                            }
                            ((MeasurementService) this.owner).refresh();
                        } else {
                            ((MeasurementService) this.owner).logger().info.log("Analytics storage consent denied; will not get app instance id");
                            ((MeasurementService) this.owner).identity().setInstanceId((String) null);
                            ((MeasurementService) this.owner).settings().instanceId.set((String) null);
                            ((AtomicReference) this.subject).set((Object) null);
                        }
                    } catch (RemoteException e) {
                        ((MeasurementService) this.owner).logger().error.logValue(e, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference) this.subject).notify();
                    }
                }
                return;
            }
            case 13: {
                // Same lookup as case 12, but the answer goes to the result receiver rather than
                // into a shared reference.
                AppMetadata appMetadata = (AppMetadata) this.subject;
                com.google.android.gms.internal.measurement.T_2 resultReceiver = (com.google.android.gms.internal.measurement.T_2) this.argument;
                MeasurementService measurementService = (MeasurementService) this.owner;
                String instanceId = null;
                try {
                    if (measurementService.settings().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        MeasurementClient measurementClient = measurementService.client;
                        if (measurementClient == null) {
                            measurementService.logger().error.log("Failed to get app instance id");
                            return;
                        }
                        instanceId = measurementClient.getAppInstanceId(appMetadata);
                        // The id is copied into identity and settings only when non-null.
                        if (instanceId != null) {
                            measurementService.identity().setInstanceId(instanceId);
                            measurementService.settings().instanceId.set(instanceId);
                        }
                        measurementService.refresh();
                    } else {
                        measurementService.logger().info.log("Analytics storage consent denied; will not get app instance id");
                        measurementService.identity().setInstanceId((String) null);
                        measurementService.settings().instanceId.set((String) null);
                    }
                } catch (RemoteException e) {
                    measurementService.logger().error.logValue(e, "Failed to get app instance id");
                } finally {
                    // Runs on every path, including the early return. The receiver always gets a
                    // reply, which is null when consent is denied, the client is missing or the
                    // remote call fails.
                    measurementService.callbacks().sendString(instanceId, resultReceiver);
                }
                return;
            }
            case 14: {
                // Forwards the bundle in argument to the connected client as default event
                // parameters. A missing client or a RemoteException is only logged.
                AppMetadata appMetadata = (AppMetadata) this.subject;
                MeasurementService measurementService = (MeasurementService) this.owner;
                MeasurementClient measurementClient = measurementService.client;
                if (measurementClient == null) {
                    measurementService.logger().error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        measurementClient.setDefaultEventParameters((Bundle) this.argument, appMetadata);
                    } catch (RemoteException e) {
                        measurementService.logger().error.logValue(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 15: {
                // Logs the processed upload, then finishes the job with the JobParameters from
                // owner through the scheduler's service.
                UploadScheduler uploadScheduler = (UploadScheduler) this.subject;
                ((AppLogger) this.argument).verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobRunner) (Service) uploadScheduler.service).finishJob((JobParameters) this.owner);
                return;
            }
            case 16: {
                // Runs a named consent action with JSON arguments against the handler array in
                // owner. Handlers are tried in order until one returns true.
                String actionName = (String) this.subject;
                if (!TextUtils.isEmpty(actionName)) {
                    // The name is lowercased before logging and before being handed to the
                    // handlers.
                    String lowerCase = actionName.toLowerCase();
                    String args = (String) this.argument;
                    JSONObject jSONObject;
                    // An empty or null argument string becomes an empty JSON object. Unparsable
                    // JSON is logged and ends the branch without calling any handler.
                    if (TextUtils.isEmpty(args)) {
                        jSONObject = new JSONObject();
                    } else {
                        try {
                            jSONObject = new JSONObject(args);
                        } catch (JSONException unused) {
                            Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + args);
                            return;
                        }
                    }
                    Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + jSONObject.toString());
                    int index = 0;
                    while (true) {
                        com.google.android.gms.internal.consent_sdk.D_2[] handlers = (com.google.android.gms.internal.consent_sdk.D_2[]) this.owner;
                        if (index >= handlers.length) {
                            return;
                        }
                        com.google.android.gms.internal.consent_sdk.D_2 handler = handlers[index];
                        ActionTask actionTask = new ActionTask(handler, lowerCase, jSONObject, 5);
                        // Each handler's task runs on that handler's own executor, but get()
                        // blocks this thread until it finishes. The handlers therefore run one
                        // after another.
                        FutureTask futureTask = new FutureTask<>(actionTask);
                        handler.a().execute(futureTask);
                        try {
                            // A true result stops the search. A false result or a failure moves to
                            // the next handler. For example, with handlers answering false,
                            // throwing, then true, the third one handles the action.
                            if ((Boolean) futureTask.get()) {
                                return;
                            }
                        } catch (ExecutionException e) {
                            Log.d("UserMessagingPlatform", Format.concat("Failed to run Action[", lowerCase, "]: "), e.getCause());
                        } catch (InterruptedException e) {
                            Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", e);
                        }
                        index++;
                    }
                }
                // Reached only when the action name is null or empty.
                Log.d("UserMessagingPlatform", "Error on action: empty action name");
                return;
            }
            case 17: {
                // First posts an h_2 wrapping the result callback to the loader's handler. Then,
                // unless the flag state is 2, it wires up a form from the cached consent form
                // resources and posts it to formCache.
                ResultCallback resultCallback = (ResultCallback) this.argument;
                com.google.android.gms.internal.consent_sdk.h_2 callbackTask = new com.google.android.gms.internal.consent_sdk.h_2(2, resultCallback);
                com.google.android.gms.internal.consent_sdk.b_2 consentLoader = (com.google.android.gms.internal.consent_sdk.b_2) this.subject;
                ((Handler) consentLoader.C).post(callbackTask);
                if (((Flag) this.owner).state != 2) {
                    com.google.android.gms.internal.consent_sdk.n_2 formCache = (com.google.android.gms.internal.consent_sdk.n_2) consentLoader.F;
                    com.google.android.gms.internal.consent_sdk.o_2 formResources = (com.google.android.gms.internal.consent_sdk.o_2) formCache.b.get();
                    // Without cached resources no form is built. The error is only logged, and the
                    // callback posted above still runs.
                    if (formResources == null) {
                        Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                    } else {
                        com.google.android.gms.internal.consent_sdk.c_2 componentFactory = (com.google.android.gms.internal.consent_sdk.c_2) formCache.a.c();
                        componentFactory.getClass();
                        com.google.android.gms.internal.consent_sdk.b_2 component = componentFactory.a;
                        A2_2 module = (A2_2) component.C;
                        d3_2 scopedProvider = d3_2.a(new com.google.android.gms.internal.consent_sdk.e_2(module, 2));
                        A2_2 resourcesFactory = new A2_2(8, formResources);
                        A2_2 delegateFactory = new A2_2(7);
                        A2_2 applicationModule = (A2_2) component.C;
                        d3_2 loaderProvider = (d3_2) component.G;
                        com.google.android.gms.internal.consent_sdk.f_2 formFactory = (com.google.android.gms.internal.consent_sdk.f_2) component.J;
                        d3_2 handlerProvider = (d3_2) component.D;
                        FormComponent formComponent = new FormComponent(applicationModule, scopedProvider, loaderProvider, formFactory, delegateFactory, handlerProvider);
                        com.google.android.gms.internal.consent_sdk.m_2 formModuleProvider = new com.google.android.gms.internal.consent_sdk.m_2(scopedProvider, formComponent);
                        d3_2 consentProvider = (d3_2) component.E;
                        d3_2 settingsProvider = (d3_2) component.H;
                        d3_2 formProvider = d3_2.a(new ConsentFormProvider(applicationModule, consentProvider, scopedProvider, handlerProvider, resourcesFactory, formModuleProvider, settingsProvider));
                        // The delegate's B slot must be unset before formProvider is wired in. A
                        // fresh A2_2(7) passes this check, and c() then yields the form.
                        if ((d3_2) delegateFactory.B != null) {
                            throw new IllegalStateException();
                        }
                        delegateFactory.B = formProvider;
                        com.google.android.gms.internal.consent_sdk.k form = (com.google.android.gms.internal.consent_sdk.k) delegateFactory.c();
                        form.m = true;
                        com.google.android.gms.internal.consent_sdk.C_2.a.post(new com.google.android.gms.internal.consent_sdk.l_2(formCache, 0, form));
                    }
                }
                return;
            }
            case 18:
                updateProxies();
                return;
            case 19: {
                // Advances one frame of a header fling. While the scroller is still moving, it
                // sets the offset to the scroller's current Y and reposts itself for the next
                // animation frame. When the scroller stops, it finishes on the app bar.
                View view = (View) this.argument;
                // A null view or a null scroller ends the loop without reposting.
                if (view != null) {
                    HeaderBehavior headerBehavior = (HeaderBehavior) this.owner;
                    OverScroller overScroller = headerBehavior.scroller;
                    if (overScroller != null) {
                        boolean computeScrollOffset = overScroller.computeScrollOffset();
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.subject;
                        if (computeScrollOffset) {
                            headerBehavior.setOffset(coordinatorLayout, view, headerBehavior.scroller.getCurrY());
                            // The repost reuses this same task, so the loop continues with no new
                            // objects until computeScrollOffset returns false.
                            view.postOnAnimation(this);
                        } else {
                            // The finishing path casts to AppBarLayout types, so it only works
                            // when the behavior and view are the app bar's own.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) headerBehavior;
                            AppBarLayout appBarLayout = (AppBarLayout) view;
                            baseBehavior.G(coordinatorLayout, appBarLayout);
                            if (appBarLayout.L) {
                                appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                            }
                        }
                    }
                }
                return;
            }
            case 20: {
                // Removes the registration from the list only if it is still there, and then calls
                // jK.a with its container and item. Running the task again after removal does
                // nothing.
                ArrayList arrayList = (ArrayList) this.subject;
                Registration registration = (Registration) this.argument;
                if (arrayList.contains(registration)) {
                    arrayList.remove(registration);
                    ((Registry) this.owner).getClass();
                    jK.a(registration.owner.container, registration.item);
                }
                return;
            }
            case 21: {
                // Starts the token manager's request, with results going to the listener in owner.
                Request request = (Request) this.argument;
                ResultListener resultListener = (ResultListener) this.owner;
                ((TokenManager) this.subject).start(request, resultListener);
                return;
            }
            case 22:
                delayForReport();
                return;
            case 23: {
                // Hands the session and options to the dispatcher in subject.
                Session session = (Session) this.argument;
                Options options = (Options) this.owner;
                ((Dispatcher) this.subject).handle(session, options);
                return;
            }
            case 24:
                dispatch();
                return;
            default: {
                // Used for every kind without its own case. It calls the holder's listener with
                // the string and map when a listener is set, and does nothing otherwise.
                sc scVar = (ch) ((Holder) this.subject).listener;
                if (scVar != null) {
                    scVar.a((String) this.argument, (HashMap) this.owner);
                }
                return;
            }
        }
    }

    /**
     * Enables or disables the four constraint proxy receivers from boolean extras on the intent. A
     * missing extra counts as false and disables that proxy.
     */
    private final void updateProxies() {
        BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.owner;
        Context context = (Context) this.argument;
        // subject holds the intent, argument the context and owner the pending broadcast result,
        // as a kind-18 task must be built.
        Intent intent = (Intent) this.subject;
        try {
            boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
            boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
            boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
            boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
            Logger logger = Logger.get();
            String tag = ConstraintProxyUpdateReceiver.a;
            logger.debug(tag, "Updating proxies: " + "(BatteryNotLowProxy (" + booleanExtra + "), BatteryChargingProxy (" + booleanExtra2 + "), " + "StorageNotLowProxy (" + booleanExtra3 + "), " + "NetworkStateProxy (" + booleanExtra4 + "), ");
            ProxyUtils.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
            ProxyUtils.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
            ProxyUtils.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
            ProxyUtils.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
            // finish() is called once on both paths, so the asynchronous broadcast is always
            // released. Any error is rethrown after releasing it.
            pendingResult.finish();
        } catch (Throwable th) {
            pendingResult.finish();
            throw th;
        }
    }

    /**
     * Sends the report, resets the failure counter, then sleeps this thread for the computed
     * delay.
     */
    private final void delayForReport() {
        RateLimiter rateLimiter = (RateLimiter) this.owner;
        ReportRecord reportRecord = (ReportRecord) this.subject;
        rateLimiter.send(reportRecord, (CompletionSignal) this.argument);
        ((AtomicInteger) rateLimiter.state.failures).set(0);
        // The delay in ms is 60000 / ratePerMinute × backoffBase^step, capped at one hour. For
        // example, a rate of 10 per minute gives 6000 ms, and with base 2 and step 3 that becomes
        // 48000 ms, logged as "48.00 s".
        double d = 60000.0d / rateLimiter.ratePerMinute;
        double step = rateLimiter.backoffStep();
        // A rate of 0 makes d infinite in double division, so the cap limits the delay to
        // 3,600,000 ms.
        double min = Math.min(3600000.0d, d * Math.pow(rateLimiter.backoffBase, step));
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        String str = "Delay for: " + String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(min / 1000.0d)}) + " s for report: " + reportRecord.reportId;
        // Level 3 is Log.DEBUG, so the message is only built into a log line when debug logging is
        // on for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", str, (Throwable) null);
        }
        try {
            // An interrupt ends the sleep early, and the exception is swallowed.
            Thread.sleep((long) min);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Passes the acknowledge parameters and response handler to the dispatcher's acknowledge.
     */
    private final void dispatch() {
        ((Dispatcher) this.subject).acknowledge((AcknowledgeParams) this.argument, (ResponseHandler) this.owner);
    }
}
