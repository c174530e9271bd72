package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTNotificationMessage (com.igexin.sdk.message), which no registry serves: a notification message, which the app only takes.
 */
public class GTNotificationMessage {
}
