package ixlezo.com.renata.renata;

/**
 * Declared as a field type by the pre-appointment adapters, which call nothing on it.
 */
public interface YourInterface {
}
