package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (com.igexin.sdk.message), which no registry serves: the result of a command, which the app only takes.
 */
public class GTCmdMessage {
}
