/*
 * Constants that name the kinds of source a device identifier may come from.
 */
package unnamed;

public enum IdSource {
    SIM_SERIAL_NUMBER, SUBSCRIBER_ID, DEVICE_ID, ANDROID_ID, RANDOM_ID, HASH_DEVICE_ID,
}
