package com.stfalcon.smsverifycatcher;

/**
 * Stand-in for the SmsVerifyCatcher class of com.stfalcon:smsverifycatcher, which no registry
 * serves here. The app only declares a field of this type and calls nothing on it.
 */
public class SmsVerifyCatcher {
}
