/*
 * Stand-in for the e-social-security-card SDK (a third-party identity service that cannot be had
 * here). Only the members the app calls; see stubs/README in the project README.
 */
package essclib.pingan.ai.request.biap;

/**
 * Addresses of the identity service's pages.
 */
public class Biap {
    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    /**
     * The password page; the stand-in lives on this machine.
     */
    public String getPwdValidate() {
        return "http://127.0.0.1:18766/essc/pwdValidate";
    }
}
