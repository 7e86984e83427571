package com.fennotra.framex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.app.Service;

import org.robolectric.RuntimeEnvironment;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.SplashActivityNew;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * Issue 14, the background jobs: the hourly worker App enqueues with WorkManager (J36), run as
 * WorkManager runs it, and a push message handed to the service the
 * manifest registers (J37). The user is signed in through the Auth stand-in; the server
 * replacement serves the trailers.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Launcher.hostMedia();
        server = StubServer.start(StubServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J36: a signed-in user who has not opened the app for a day gets "recommendations ready". */
    @Test
    public void hourlyWorkerPostsRecommendationsReady() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        assertEquals(ListenableWorker.Result.success(), runEnqueuedWorker());
        Notification notification = shadowOf(notificationManager()).getNotification(2);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notif_story_ready_title),
            String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertNotNull(notification.getLargeIcon());
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    /** J36: the app was opened just now, nothing is watched: the newest trailer on the server (by its time). */
    @Test
    public void hourlyWorkerPostsNewTrailer() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putLong("key_app_open_time", System.currentTimeMillis()).commit();
        assertEquals(ListenableWorker.Result.success(), runEnqueuedWorker());
        Notification notification = shadowOf(notificationManager()).getNotification(1);
        assertNotNull(notification);
        assertEquals("The Seventh Tide | Official Trailer",
            String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    /**
     * J36: the user opened the app just now (the dashboard stamps the open time) and watched a title
     * six hours ago without rating it: the worker reminds them to rate it, and not again on the next run.
     */
    @Test
    public void hourlyWorkerRemindsOfAnUnratedWatchedTitle() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        JsonObject me = new JsonObject();
        me.addProperty("user_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
        server.backend().setEntry(server.backend().user(me, null), "WATCHING", "41037", "",
            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(6));
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Intent next = Launcher.nextStarted(splash, 15_000);
        assertEquals(HomeActivityNew.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivityNew.class, next).setup();
        Launcher.settle(3_000);

        assertEquals(ListenableWorker.Result.success(), runEnqueuedWorker());
        Notification notification = shadowOf(notificationManager()).getNotification(3);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notif_reminder_ti_watched_title, "Paper Moons Over Halden"),
            String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertNotNull(notification.getLargeIcon());
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());

        notificationManager().cancelAll();
        runEnqueuedWorker();
        assertNull(shadowOf(notificationManager()).getNotification(3));
    }

    /** J37: the service the manifest registers for push messages runs the update on a data message. */
    @Test
    public void pushMessageRunsTheUpdate() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service for push messages in the manifest", info);
        intent.putExtra("type", "update");
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        Notification notification = shadowOf(notificationManager()).getNotification(2);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notif_rec_ready_text),
            String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** J37: a new token is logged (without its value). */
    @Test
    public void newTokenIsLogged() throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(
            new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()), 0);
        intent.putExtra("token", "tok-123");
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains("AppFCMService onnewtoken token") && !item.msg.contains("tok-123");
        }
        assertTrue(logged);
    }

    /**
     * Runs the work App enqueued the way WorkManager runs it: the worker class named by the work's
     * tags, built by WorkManager's default factory, started on a background executor, while the
     * main looper turns (the trailers arrive there).
     */
    private ListenableWorker.Result runEnqueuedWorker() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("bg_service_launch_worker").get();
        assertEquals(1, infos.size());
        WorkInfo info = infos.get(0);
        String workerClass = null;
        for (String tag : info.getTags()) {
            if (tag.endsWith("Worker")) workerClass = tag;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            WorkerParameters params = new WorkerParameters(info.getId(), Data.EMPTY, info.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, executor, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
            ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, workerClass, params);
            Future<ListenableWorker.Result> result = worker.startWork();
            long end = System.currentTimeMillis() + 30_000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the worker did not end", result.isDone());
            return result.get();
        } finally {
            executor.shutdownNow();
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
