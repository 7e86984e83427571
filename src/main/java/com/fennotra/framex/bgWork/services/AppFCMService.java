/*
 * This messaging service turns each incoming push message into the same notifier update that the
 * hourly worker triggers. It also logs the data payload through the notifier's logger. A new token
 * is only logged.
 */
package com.fennotra.framex.bgWork.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.di.AppComponent;

import java.util.Map;

import logging.Logger2;

import com.google.firebase.messaging.RemoteMessage;

import app.notify.UpdateNotifier;

import registry.ComponentRegistry;

public final class AppFCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        UpdateNotifier appBgService = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).movieStatus.get();

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // Only a null map stops the update. An empty map is still logged and still triggers
        // updateAndNotify.
        if (data != null) {
            data.isEmpty();
            appBgService.logger.log("AppFCMService Message data payload: " + remoteMessage.getData());
            appBgService.updateAndNotify();
        }
    }

    @Override
    public void onNewToken(String s) {
        Logger2.e("AppFCMService onnewtoken token : [redacted]");
    }
}
