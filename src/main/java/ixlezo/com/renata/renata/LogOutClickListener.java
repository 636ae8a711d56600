package ixlezo.com.renata.renata;

/**
 * Told which visitor's row asked to log out, by the visitor's mobile.
 */
public interface LogOutClickListener {

    void mLogoutClickListener(String mobile);
}
