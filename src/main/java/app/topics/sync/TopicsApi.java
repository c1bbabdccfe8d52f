/*
 * Chooses a topics backend from the ad services extension version and exposes one asynchronous
 * fetch that answers with a future. create reads the extension version, treating anything below
 * Android R as version 0. It wraps the system TopicsManager in a TopicsRequestSource with flag 1
 * for version 5 and above or flag 0 for exactly version 4, and returns null for lower versions.
 * fetchTopics starts a coroutine in a scope on the main dispatcher that runs a TopicsFetchTask for
 * this instance, and converts it to a PendingResult.
 */
package app.topics.sync;

import adservices.AdServicesVersion;
import app.topics.TopicsRequest;
import app.topics.TopicsRequestSource;
import app.topics.TopicsSource;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import checks.KotlinChecks;

import coroutines.CoroutineBuilders;
import coroutines.DispatcherRegistry;

import dispatch.MainDispatcherHolder;

import futures.PendingResult;

import scheduling.SchedulerDispatcher;

import util.CommonUtils;

/**
 * Wraps the topics API so that requests are answered with a future.
 */
public final class TopicsApi {

  public final TopicsSource impl;

  public TopicsApi(TopicsSource impl) {
    this.impl = impl;
  }

  /**
   * Returns an instance for the installed ad services version, or null if topics are not available.
   */
  public static final TopicsApi create(Context context) {
    TopicsSource impl = null;
    final AdServicesVersion sdkExtensions = AdServicesVersion.INSTANCE;
    // Extension versions are only queried on R or later, so older releases count as 0 and create
    // returns null for them.
    int sdkVer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? sdkExtensions.version() : 0;
    if (sdkVer >= 5) {
      Object systemService = context.getSystemService(TopicsManager.class);
      KotlinChecks.checkExpressionNotNull(systemService, "context.getSystemService…opicsManager::class.java)");
      impl = new TopicsRequestSource((TopicsManager) systemService, 1);
    } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? sdkExtensions.version() : 0) == 4) {
      Object systemService = context.getSystemService(TopicsManager.class);
      KotlinChecks.checkExpressionNotNull(systemService, "context.getSystemService…opicsManager::class.java)");
      impl = new TopicsRequestSource((TopicsManager) systemService, 0);
    }
    // Callers must handle null, which means neither supported version was found.
    return impl != null ? new TopicsApi(impl) : null;
  }

  /**
   * Send a request for topics, returning the response (if any).
   */
  public PendingResult fetchTopics(TopicsRequest request) {
    KotlinChecks.checkParameterNotNull(request, "request");
    SchedulerDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
    return CommonUtils.toFuture(CoroutineBuilders.startAsync(
            CoroutineBuilders.scopeOf(MainDispatcherHolder.dispatcher), null,
            new TopicsFetchTask(this, request, null), 3));
  }

}
