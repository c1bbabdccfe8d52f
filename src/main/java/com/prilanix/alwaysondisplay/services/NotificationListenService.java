/*
 * Watches the notification stream to keep two things current. The first is the de-duplicated list
 * of apps with active notifications, leaving out system-prefixed packages and this app. The second
 * is the most recent media session token carried by a notification. refreshActivePackages rebuilds
 * the list on connect, post and removal, and only when the list changed does it launch a
 * NotificationBroadcaster on the service's main-thread scope. handleMediaSession sends a found
 * token by local broadcast and stores it with its package in ListenerRegistry. onListenerConnected
 * also records one pending permission request in preferences, and onDestroy cancels the scope and
 * resets the registry singleton.
 */
package com.prilanix.alwaysondisplay.services;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

import android.app.Notification;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import sheet.AppPreferences;

import media.MediaSessionInfo;

import kotlinx.coroutines.CoroutineScope;

import app.battery.monitor.ListenerRegistry;
import monitor.ServiceErrorHandler;
import app.battery.monitor.NotificationBroadcaster;

public final class NotificationListenService extends NotificationListenerService {
    /**
     * Last published package list, in order of first appearance. It starts empty, so a first scan
     * that finds no packages does not count as a change and launches no broadcast.
     */
    public List<String> packageNames = Collections.emptyList();

    /**
     * SupervisorJob keeps one failed broadcast coroutine from cancelling the whole scope, so later
     * changes can still launch; the scope lives until onDestroy cancels it.
     */
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    public void handleMediaSession(StatusBarNotification sbn) {
        try {
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;
            Intrinsics.checkNotNullExpressionValue(extras, "extras");
            // A notification without a session token, or with a value of another type, leaves
            // sessionToken null and is skipped with no side effects.
            Object token = extras.getParcelable("android.mediaSession");
            MediaSession.Token sessionToken = null;
            if (token instanceof MediaSession.Token) {
                sessionToken = (MediaSession.Token) token;
            }

            if (sessionToken != null) {
                // LocalBroadcastManager delivers the token only within this process, to receivers
                // registered for this action.
                Intent intent = new Intent("com.prilanix.batterymeter.TRACK_INFO");
                intent.putExtra("sessionToken", sessionToken);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                String packageName = sbn.getPackageName();
                ListenerRegistry registry = ListenerRegistry.getInstance();
                Intrinsics.checkNotNull(packageName);

                // Each notification carrying a token overwrites the previous entry, so the
                // registry holds only the most recently seen session.
                registry.sessionInfo = new MediaSessionInfo(sessionToken, packageName);
            }
        } catch (Exception exception1) {
            // Failures, including the null checks above, are printed and swallowed so one bad
            // notification does not abort the callback.
            exception1.printStackTrace();
        }
    }

    public void refreshActivePackages() {
        try {
            StatusBarNotification[] activeNotifications = getActiveNotifications();
            Intrinsics.checkNotNullExpressionValue(activeNotifications, "getActiveNotifications(...)");

            List<StatusBarNotification> list = new ArrayList<>();
            for (StatusBarNotification sbn : activeNotifications) {
                String packageName = sbn.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                // The prefix test drops "android" itself but keeps "com.android.systemui", since
                // only names starting with "android" match; this app's own notifications are also
                // dropped.
                if (!packageName.startsWith("android")) {
                    String qualifiedName = sbn.getPackageName();
                    String packageName2 = getPackageName();
                    if (!Intrinsics.areEqual(qualifiedName, packageName2)) {
                        list.add(sbn);
                    }
                }
            }

            // Keeps the first notification per package while preserving order, so packages [a, b,
            // a] become [a, b].
            Set<Object> seen = new HashSet<>();
            ArrayList<StatusBarNotification> unique = new ArrayList<>();
            for (Object element : list) {
                StatusBarNotification it = (StatusBarNotification) element;
                String packageName = it.getPackageName();

                if (seen.add(packageName)) {
                    unique.add((StatusBarNotification) element);
                }
            }

            ArrayList<String> packageNames = new ArrayList<>(unique.size());
            for (StatusBarNotification notificationToMap : unique) {
                String packageNameToMap = notificationToMap.getPackageName();
                packageNames.add(packageNameToMap);
            }

            var distinctList = CollectionsKt.toList(packageNames);

            // equals compares element by element and in order, so the same packages in a different
            // order count as a change and trigger a broadcast.
            if (distinctList.equals(this.packageNames)) return;

            this.packageNames = distinctList;

            // Errors thrown inside the broadcast go to the ServiceErrorHandler installed on this
            // coroutine; the catch below only covers the launch itself.
            BuildersKt.launch(this.scope, new ServiceErrorHandler(CoroutineExceptionHandler.Key), CoroutineStart.DEFAULT, (scope, continuation) -> new NotificationBroadcaster(this).broadcast(continuation));
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the scope stops any broadcast still running, and the shared ListenerRegistry
        // singleton is reset to null.
        CoroutineScopeKt.cancel(this.scope, null);
        ListenerRegistry.instance = null;
    }

    @Override
    public void onListenerConnected() {
        // The package refresh runs first. Then every active notification is scanned for a media
        // session, so a session already playing when the listener connects is picked up.
        refreshActivePackages();

        try {
            StatusBarNotification[] statusBarNotifications = getActiveNotifications();
            Intrinsics.checkNotNullExpressionValue(statusBarNotifications, "getActiveNotifications(...)");

            StatusBarNotification[] notificationsToScan = statusBarNotifications;
            for (StatusBarNotification sbn : notificationsToScan) {
                Intrinsics.checkNotNull(sbn);
                handleMediaSession(sbn);
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }

        // Only one pending flag is used per connect. Primary wins when both are set, and secondary
        // then stays pending for a later connect.
        if (AppPreferences.primaryListenerRequestPending) {
            AppPreferences.primaryListenerRequestPending = false;
            AppPreferences.mPref.edit().putBoolean("gewedsjljfdslkgjskgj", true).apply();
        } else if (AppPreferences.secondaryListenerRequestPending) {
            AppPreferences.secondaryListenerRequestPending = false;
            AppPreferences.mPref.edit().putBoolean("5j5l34kj534lk534", true).apply();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Intrinsics.checkNotNullParameter(sbn, "sbn");
        try {
            // Both calls catch their own errors, so this outer catch only covers what escapes
            // them.
            refreshActivePackages();
            handleMediaSession(sbn);
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removal only refreshes the package list; the stored session info is not cleared here.
        refreshActivePackages();
    }
}
